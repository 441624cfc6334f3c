/*
 * Shows option groups as a vertical list. Each row holds the group name, underlined, and a nested
 * RecyclerView of the group's options laid out by FlowLayoutManager. Every bind of an outer row
 * builds a fresh ChoiceItemAdapter for that group, passing the group's level as the section id
 * along with the shared SortListener. Selected options get a rounded background from a configured
 * color, others a drawable resource. The three colors are resolved once in the constructor, before
 * any holder reads them, and getSelectedItem lets callers look up the current choice by group
 * level.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.activity.view.flowLayout.FlowLayoutManager;
import com.vallevel.activity.view.flowLayout.SpaceItemDecoration;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.AppConfig;
import com.vallevel.domain.OptionGroup;
import com.vallevel.domain.OptionItem;
import com.vallevel.standard.activity.ResourceIds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.SortHeaderHolder> {
    private Context context;
    private List<OptionGroup> sections;
    private SortListener listener;
    int sortMode = 0;
    int sortTitleColor;
    int sortItemTitleColor;
    int selectedBgColor;

    public interface SortListener {
        void onSortSelected(int sectionId, String label);
    }

    public ChoiceAdapter(Context context, List<OptionGroup> sections, SortListener listener) {
        this.context = context;
        this.sections = sections;
        this.listener = listener;

        AppConfig config = EQLApplication.getInstance().getConfig();

        // Each color takes the config value when it is non-empty and a color resource otherwise.
        // Color.parseColor throws IllegalArgumentException on a value it cannot parse.
        String sortAreaTextColor = config.getValue("AppMyStuffColorConfig", "sortAreaTextColor");
        if (!sortAreaTextColor.equals("")) {
            sortTitleColor = Color.parseColor(sortAreaTextColor);
        } else {
            sortTitleColor = context.getResources().getColor(ResourceIds.ColorIds.sort_layout_body_title_color);
        }

        // Item text reads the same sortAreaTextColor key as the title, so a configured value
        // colors both; only the fallback resources differ.
        String sortAreaItemTextColor = config.getValue("AppMyStuffColorConfig", "sortAreaTextColor");
        if (!sortAreaItemTextColor.equals("")) {
            sortItemTitleColor = Color.parseColor(sortAreaItemTextColor);
        } else {
            sortItemTitleColor = context.getResources().getColor(ResourceIds.ColorIds.sort_layout_body_item_title_color);
        }

        String sortSelectedColor = config.getValue("AppMyStuffColorConfig", "sortAreaSelectedBgColor");
        if (!sortSelectedColor.equals("")) {
            selectedBgColor = Color.parseColor(sortSelectedColor);
        } else {
            selectedBgColor = context.getResources().getColor(ResourceIds.ColorIds.sort_layout_body_item_bg_color);
        }
    }

    /**
     * Converts density-independent pixels to pixels and truncates the result; for example, 2 dp at
     * a density of 1.5 gives 3.
     */
    private int dpToPx(float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return px;
    }

    /**
     * Scans every group whose level equals sectionId and returns the first option flagged
     * selected, or null when there is none. If an earlier matching group has no selection, a later
     * group with the same level is still checked.
     */
    public OptionItem getSelectedItem(int sectionId) {
        Iterator<OptionGroup> iterator = sections.iterator();
        while (iterator.hasNext()) {
            final OptionGroup section = iterator.next();
            if (section.level == sectionId) {
                Iterator<OptionItem> iterator1 = section.options.iterator();
                while (iterator1.hasNext()) {
                    final OptionItem item = iterator1.next();
                    if (item.selected) {
                        return item;
                    }
                }
            }
        }

        return null;
    }

    public OptionItem findSelectedOption(int sectionId) { return getSelectedItem(sectionId); }

    @Override
    public void onBindViewHolder(final SortHeaderHolder holder, int position) {
        OptionGroup section = sections.get(position);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        holder.titleView.setText(section.name);
        // The decoration is added only once per recycled view
        if (holder.itemView.getTag() == null) {
            holder.itemList.addItemDecoration(new SpaceItemDecoration(dpToPx(0)));
            holder.itemView.setTag("item");
        }
        // A new layout manager and adapter are set on every bind, so a recycled row shows only the
        // current group's options. The decoration added above has spacing dpToPx(0), which is 0
        // px.
        holder.itemList.setLayoutManager(flowLayoutManager);
        holder.itemList.setAdapter(new ChoiceItemAdapter(section.level, section.options, listener));
    }

    /**
     * Replaces the contents of the existing list, creating one if none was given, then redraws all
     * rows.
     */
    public void addAll(List<OptionGroup> list) {
        if (sections == null) {
            sections = new ArrayList<>();
        }
        sections.clear();
        sections.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Passes the color and 0.6 to AppUtils.adjustColor and fills a shape whose corner radius comes
     * from the sort_layout_body_item_bg_radius dimension.
     */
    GradientDrawable createSelectedBackground(int color) {
        float alpha = 0.6f;
        int c = AppUtils.adjustColor(color, alpha);
        GradientDrawable gradientDrawable = new GradientDrawable();
        float radius = context.getResources().getDimension(ResourceIds.DimenIds.sort_layout_body_item_bg_radius);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(c);
        return gradientDrawable;
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public SortHeaderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so the root's parent-specific layout attributes
        // from the XML are not applied.
        View view = View.inflate(context, ResourceIds.LayoutIds.sort_list_item, null);
        return new SortHeaderHolder(view);
    }

    class SortHeaderHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private RecyclerView itemList;

        public SortHeaderHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(ResourceIds.ViewIds.title);
            // setFlags replaces every paint flag, which clears anti-aliasing, so the next line
            // turns it back on.
            titleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            titleView.getPaint().setAntiAlias(true);

            // Reads the outer adapter's color, which its constructor set before any holder could
            // be created.
            titleView.setTextColor(sortTitleColor);
            itemList = (RecyclerView) itemView.findViewById(ResourceIds.ViewIds.itemList);
        }
    }

    class ChoiceItemAdapter extends RecyclerView.Adapter<ChoiceItemAdapter.FlowItemHolder> {
        private List<OptionItem> items;
        SortListener listener;
        int sectionId;

        class FlowItemHolder extends RecyclerView.ViewHolder {
            TextView textView;
            View container;

            public FlowItemHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(ResourceIds.ViewIds.flow_text);
                textView.setTextColor(sortItemTitleColor);
                container = itemView.findViewById(ResourceIds.ViewIds.flow_layout);
            }
        }

        /**
         * The first option flagged selected when this adapter was built; binds do not update it.
         */
        OptionItem selectedItem;

        public ChoiceItemAdapter(int sectionId, List<OptionItem> items, SortListener listener) {
            this.sectionId = sectionId;
            this.items = items;
            this.listener = listener;
            // A null items list skips the scan and leaves selectedItem null.
            if (items != null) {
                Iterator<OptionItem> iterator = items.iterator();
                while (iterator.hasNext()) {
                    final OptionItem item = iterator.next();
                    if (item.selected) {
                        this.selectedItem = item;
                        break;
                    }
                }
            }
        }

        @Override
        public void onBindViewHolder(FlowItemHolder holder, int position) {
            TextView textView = holder.textView;
            OptionItem item = items.get(position);

            if (item.selected) {
                GradientDrawable gradientDrawable = createSelectedBackground(selectedBgColor);
                textView.setBackground(gradientDrawable);
            } else {
                textView.setBackgroundResource(ResourceIds.DrawableIds.sort_flow_item_unselect_bg);
            }

            textView.setText(item.label);
            // A new listener on every bind ties the clicked view to the option now shown and to
            // this adapter.
            holder.itemView.setOnClickListener(new SingleChoiceClickListener(this, item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public FlowItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(context, ResourceIds.LayoutIds.sort_list_flow_item, null);
            FlowItemHolder holder = new FlowItemHolder(view);
            return holder;
        }
    }
}
