/*
 * Feeds a sticky-header list of certificates. setData turns each CertificateStudentResponse into a
 * CertificateItem and puts it in a CertificateGroup keyed by a status code: 2 when the status
 * matches the certificate_list_earn string, 1 for certificate_list_unearn, and 4 otherwise. It
 * then flattens the groups in ascending key order into the items list that getCount, getView and
 * the header and section methods all index. Row and header colors come from two ColorStyle objects
 * built in the constructor, and enabledStatuses picks which one a status uses. A new filter only
 * applies on the next setData, and setData does not notify the list, so callers refresh it
 * afterward.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.vallevel.activity.view.StickyHeadersListView;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.AppConfig;
import com.vallevel.domain.CertificateStudentResponse;
import com.vallevel.standard.activity.ResourceIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CertificateAdapter extends BaseAdapter implements StickyHeadersListView.HeaderAdapter, SectionIndexer {
    /**
     * Maps a status code to its group. Every setData call rebuilds it, and getSortedKeys derives
     * the section order from its keys.
     */
    Map<Integer, CertificateGroup> groups;
    /**
     * Flat rows in group order; after setData each item's position equals its index here.
     */
    List<CertificateItem> items;
    /**
     * -1 means no filter: every status is kept and headers show at full height. Any other value
     * keeps only that status plus status 4 items in the next setData.
     */
    int filterStatus;
    /**
     * setData resets this to -1, and setSelectedId stores it truncated to an int.
     */
    int selectedId;
    boolean compact;
    final Context context;
    private LayoutInflater inflater;
    Typeface latoHeavy;
    Typeface latoLightItalic;
    Typeface latoRegular;
    Typeface latoItalic;
    int downloadTextColor;
    int uploadTextColor;
    int uploadedTextColor;
    ColorStyle selectedStyle;
    ColorStyle defaultStyle;
    /**
     * Statuses drawn with selectedStyle; the constructor puts only status 1 here.
     */
    List<Integer> enabledStatuses;

    public CertificateAdapter(Context context) {
        filterStatus = -1;
        selectedId = -1;
        compact = false;
        this.context = context;
        inflater = LayoutInflater.from(context);
        latoHeavy = Typeface.createFromAsset(context.getAssets(), "fonts/LatoHeavy.ttf");
        latoLightItalic = Typeface.createFromAsset(context.getAssets(), "fonts/LatoLightItalic.ttf");
        latoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/LatoRegular.ttf");
        latoItalic = Typeface.createFromAsset(context.getAssets(), "fonts/LatoItalic.ttf");
        downloadTextColor = this.context.getResources().getColor(ResourceIds.ColorIds.session_download_text_color);
        uploadTextColor = this.context.getResources().getColor(ResourceIds.ColorIds.session_upload_text_color);
        uploadedTextColor = this.context.getResources().getColor(ResourceIds.ColorIds.session_uploaded_text_color);
        selectedStyle = new ColorStyle();
        defaultStyle = new ColorStyle();

        // Each color below starts from a resource and is replaced by the config value when that
        // value is not empty. Color.parseColor throws IllegalArgumentException on a string it
        // cannot parse.
        AppConfig config = EQLApplication.getInstance().getConfig();

        // Main background color
        selectedStyle.hasCustomColors = true;
        selectedStyle.mainBgColor = context.getResources().getColor(ResourceIds.ColorIds.session_list_v5_main_bg_color);
        String mainBgColor = config.getValue("AppMyStuffColorConfig", "mainBgColor");
        if (!mainBgColor.equals("")) {
            selectedStyle.mainBgColor = Color.parseColor(mainBgColor);
        }
        // Both styles read the same resource and the same config key, so they start with the same
        // background color.
        defaultStyle.hasCustomColors = true;
        defaultStyle.mainBgColor = context.getResources().getColor(ResourceIds.ColorIds.session_list_v5_main_bg_color);
        String mainBgColor2 = config.getValue("AppMyStuffColorConfig", "mainBgColor");
        if (!mainBgColor2.equals("")) {
            defaultStyle.mainBgColor = Color.parseColor(mainBgColor2);
        }

        // Session text color
        selectedStyle.sessionTextColor = context.getResources().getColor(ResourceIds.ColorIds.session_list_v5_session_text_color);
        defaultStyle.sessionTextColor = context.getResources().getColor(ResourceIds.ColorIds.session_list_v5_session_text_color);
        String sessionTextColor = config.getValue("AppMyStuffColorConfig", "sessionTextColor");
        if (!sessionTextColor.equals("")) {
            // The chained assignment gives both styles the same override.
            defaultStyle.sessionTextColor = selectedStyle.sessionTextColor = Color.parseColor(sessionTextColor);
        }

        // Title text color
        selectedStyle.titleTextColor = context.getResources().getColor(ResourceIds.ColorIds.session_list_v5_session_text_color);
        defaultStyle.titleTextColor = context.getResources().getColor(ResourceIds.ColorIds.session_list_v5_session_text_color);
        // Titles reuse the sessionTextColor resource and key, so row titles and header text get
        // one color from the same source.
        String titleTextColor = config.getValue("AppMyStuffColorConfig", "sessionTextColor");
        if (!titleTextColor.equals("")) {
            defaultStyle.titleTextColor = selectedStyle.titleTextColor = Color.parseColor(titleTextColor);
        }

        // Percentage text color
        selectedStyle.percentageTextColor = context.getResources().getColor(ResourceIds.ColorIds.session_list_v5_progress_text_color);
        defaultStyle.percentageTextColor = context.getResources().getColor(ResourceIds.ColorIds.session_list_v5_progress_text_color);
        String percentageTextColor = config.getValue("AppMyStuffColorConfig", "percentageTextColor");
        if (!percentageTextColor.equals("")) {
            defaultStyle.percentageTextColor = selectedStyle.percentageTextColor = Color.parseColor(percentageTextColor);
        }
        // Only status 1 uses selectedStyle; statuses 2 and 4 use defaultStyle.
        enabledStatuses = new ArrayList<>();
        enabledStatuses.add(1);
        // An empty setData creates groups and items, so getCount and the section methods work
        // before real data arrives.
        setData(new ArrayList<CertificateStudentResponse>());
    }

    /**
     * The style is chosen from the filter, not from any row: with filter 1 this returns
     * selectedStyle's background, and with -1 or 2 it returns defaultStyle's.
     */
    public int getMainBgColor() {
        ColorStyle style;
        if (enabledStatuses.contains(filterStatus)) {
            style = selectedStyle;
        } else {
            style = defaultStyle;
        }

        return style.mainBgColor;
    }

    @Override
    public long getHeaderId(int i) {
        // Headers are keyed by status. setData lays out rows grouped by ascending status, so rows
        // with equal ids are adjacent and share one header.
        return (long) items.get(i).getStatus();
    }

    public StateListDrawable createPressedDrawable(int normalColor, int baseColor) {
        // Make it 50% transparent
        int pressedColor = Color.argb(Color.alpha(baseColor) / 2, Color.red(baseColor), Color.green(baseColor), Color.blue(baseColor));
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(pressedColor));
        bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        bg.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(pressedColor));
        // The empty state set matches every state, so it must be added last or it would shadow the
        // focused, pressed and selected entries.
        bg.addState(new int[]{}, new ColorDrawable(normalColor));
        return bg;
    }

    @Override
    public View getHeaderView(int i, View convertView, ViewGroup viewGroup) {
        SessionHeaderHolder holder;
        // A new view is inflated and its lookups are cached in a holder tag; a recycled view
        // reuses that holder.
        if (convertView == null) {
            holder = new SessionHeaderHolder();
            convertView = inflater.inflate(ResourceIds.LayoutIds.item_list_session_header_new, viewGroup, false);
            holder.titleView = (TextView) convertView.findViewById(ResourceIds.ViewIds.headerTitle);
            holder.background = convertView.findViewById(ResourceIds.ViewIds.headerBg);
            convertView.setTag(holder);
        } else {
            holder = (SessionHeaderHolder) convertView.getTag();
        }

        int status = (int) getHeaderId(i);
        ColorStyle style;
        if (enabledStatuses.contains(status)) {
            style = selectedStyle;
        } else {
            style = defaultStyle;
        }

        // The group exists because every row in items came from a group built in the same setData
        // call.
        CertificateGroup group = groups.get(status);
        holder.background.setBackgroundColor(style.mainBgColor);
        holder.titleView.setTextColor(style.sessionTextColor);
        holder.titleView.setText(group.getTitle());
        holder.titleView.setTypeface(latoLightItalic);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.titleView.getLayoutParams();
        // Headers are only shown when no status filter is set
        boolean isAll = filterStatus == -1;
        int titleHeight;
        if (isAll) {
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. With a filter set the height is 0, so the
            // header collapses and no title is visible.
            titleHeight = -2;
        } else {
            titleHeight = 0;
        }

        layoutParams.height = titleHeight;
        holder.titleView.setLayoutParams(layoutParams);
        return convertView;
    }

    public void setSelectedId(long selectedId) {
        // Compares the int field with the long argument and truncates it when storing; only a
        // change triggers a redraw.
        if (this.selectedId != selectedId) {
            this.selectedId = (int) selectedId;
            notifyDataSetChanged();
        }
    }

    public void setData(List<CertificateStudentResponse> responses) {
        CertificateItem item;
        int status;
        String title;
        CertificateGroup group;
        List<CertificateItem> groupItems;
        int index;
        // Selection is cleared without notifying; the caller refreshes the list.
        selectedId = -1;
        groups = new HashMap<>();
        for (int i = 0; i < responses.size(); i++) {
            final CertificateStudentResponse response = responses.get(i);
            // Status comes from comparing the response's status string with localized strings. Any
            // other value falls into group 4 with an empty title.
            if (response.getStatus().equals(context.getString(ResourceIds.StringIds.certificate_list_earn))) {
                status = 2;
                title = context.getString(ResourceIds.StringIds.certificate_list_earn_title);
            } else if (response.getStatus().equals(context.getString(ResourceIds.StringIds.certificate_list_unearn))) {
                status = 1;
                title = context.getString(ResourceIds.StringIds.certificate_list_unearn_title);
            } else {
                title = "";
                status = 4;
            }

            if (-1 != status) {
                // Status 4 rows survive any filter. For example, with filterStatus 2 an unearned
                // row is dropped, while an earned or unmatched row stays.
                if (4 != status && -1 != filterStatus && filterStatus != status) {
                    continue;
                }

                // The position passed here is the source index; the flattening pass below
                // overwrites it.
                item = new CertificateItem(status, i, response);
                if (groups.containsKey(status)) {
                    group = groups.get(status);
                } else {
                    group = new CertificateGroup(status, title);
                    groups.put(status, group);
                }

                if (4 == status) {
                    // Status 4 rows get the alternate background and no action listener in
                    // getView.
                    item.setClickable(false);
                }
                group.addItem(item);
            }
        }

        // Keys are walked in ascending order, so groups come out 1, 2, 4. For example, responses
        // [earned, other, unearned] with no filter become row 0 unearned, row 1 earned and row 2
        // other.
        index = 0;
        items = new ArrayList<>();
        List<Integer> sortedKeys = getSortedKeys();
        for (int i = 0; i < sortedKeys.size(); i++) {
            groupItems = groups.get(sortedKeys.get(i)).getItems();
            for (int j = 0; j < groupItems.size(); j++) {
                item = groupItems.get(j);
                item.setPosition(index++);
                items.add(item);
            }
        }
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public int getFilterStatus() {
        return filterStatus;
    }

    /**
     * Returns the status if a group exists for it, otherwise the first existing of 2 then 1. It
     * returns 4 as a last resort even when there is no group 4. For example, asking for 1 when
     * only earned certificates are loaded gives 2.
     */
    public int resolveStatus(int status) {
        if (groups.containsKey(status)) {
            return status;
        }
        if (groups.containsKey(2)) {
            return 2;
        }
        if (groups.containsKey(1)) {
            return 1;
        }
        return 4;
    }

    /**
     * Returns a fresh ascending list of status keys. getSections, getPositionForSection and
     * getSectionForPosition all use this order, so their section indexes agree.
     */
    List<Integer> getSortedKeys() {
        List<Integer> keys = new ArrayList<>(groups.keySet());
        Collections.sort(keys);
        return keys;
    }

    /**
     * The value is only stored. Rows change on the next setData, while getMainBgColor and header
     * heights change on the next redraw.
     */
    public void setFilterStatus(int status) {
        filterStatus = status;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CertificateItem getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the flat position, so ids shift whenever setData reorders rows.
        return (long) i;
    }

    /**
     * The argument is an index into getSections. An index out of range falls back to group 4, or
     * to position 0 if there is no group 4.
     */
    @Override
    public int getPositionForSection(int section) {
        CertificateGroup group;
        List<Integer> sortedKeys = getSortedKeys();
        if (section >= 0 && section < sortedKeys.size()) {
            group = groups.get(sortedKeys.get(section));
        } else if (groups.containsKey(4)) {
            group = groups.get(4);
        } else {
            return 0;
        }

        return group.getFirstPosition();
    }

    @Override
    public int getSectionForPosition(int position) {
        List<Integer> sortedKeys = getSortedKeys();
        // Finds the first section that starts after position and returns the one before it. For
        // example, sections starting at 0, 3 and 5 map position 4 to section 1 and position 7 to
        // section 2. With no groups the result is -1.
        for (int i = 0; i < sortedKeys.size(); i++) {
            int sectionKey = sortedKeys.get(i);
            if (position < groups.get(sectionKey).getFirstPosition()) {
                return i - 1;
            }
        }

        return sortedKeys.size() - 1;
    }

    @Override
    public Object[] getSections() {
        CertificateGroup group;
        List<Integer> sectionOrder = getSortedKeys();
        // Titles follow the sorted key order, matching the indexes getPositionForSection accepts;
        // group 4's title is empty.
        String[] titles = new String[sectionOrder.size()];
        for (int i = 0; i < sectionOrder.size(); i++) {
            int sectionKey = sectionOrder.get(i);
            group = groups.get(sectionKey);
            titles[i] = group.getTitle();
        }

        return titles;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        CertificateViewHolder holder;
        View rowView;
        if (view == null) {
            holder = new CertificateViewHolder();
            rowView = inflater.inflate(ResourceIds.LayoutIds.item_list_certificate, viewGroup, false);
            holder.titleView = (TextView) rowView.findViewById(ResourceIds.ViewIds.certificateTitle);
            holder.processView = (TextView) rowView.findViewById(ResourceIds.ViewIds.certificateProcess);
            holder.earnIcon = (ImageView) rowView.findViewById(ResourceIds.ViewIds.certificateEarn);
            holder.buttonLayout = rowView.findViewById(ResourceIds.ViewIds.certificateBtnLayout);
            holder.background = rowView.findViewById(ResourceIds.ViewIds.certificateBg);
            holder.background1 = rowView.findViewById(ResourceIds.ViewIds.certificateBg1);
            holder.background2 = rowView.findViewById(ResourceIds.ViewIds.certificateBg2);
            rowView.setTag(holder);
        } else {
            holder = (CertificateViewHolder) view.getTag();
            rowView = view;
        }

        CertificateItem item = items.get(position);
        int status = item.getStatus();
        ColorStyle style;
        if (enabledStatuses.contains(status)) {
            style = selectedStyle;
        } else {
            style = defaultStyle;
        }

        // The constructor sets hasCustomColors on both styles, so the state drawable is used here,
        // with the title color at half opacity as its highlight.
        if (!style.hasCustomColors) {
            holder.background.setBackgroundResource(style.unselectedBgRes);
        } else {
            holder.background.setBackground(createPressedDrawable(style.mainBgColor, style.titleTextColor));
        }
        holder.processView.setTextColor(style.percentageTextColor);

        final CertificateItem item2 = items.get(position);
        holder.titleView.setText(item2.getResponse().getTitle());
        holder.titleView.setTextColor(style.titleTextColor);
        // Progress reads finished over total, for example "3 / 5".
        String process = item2.getResponse().getFinishedSessionCount() + " / " + item2.getResponse().getSessionCount();
        holder.processView.setText(process);

        holder.titleView.setTypeface(latoRegular);
        holder.processView.setTypeface(latoRegular);

        // Only earned rows show the icon and get a button listener. Other rows clear the listener
        // so a recycled view does not keep one from an earned row.
        if (item2.getStatus() == 2) {
            holder.processView.setVisibility(View.GONE);
            holder.earnIcon.setVisibility(View.VISIBLE);
            int actualPosition = position;
            holder.buttonLayout.setOnClickListener(new CertificateItemClickListener(this, actualPosition));
        } else {
            holder.processView.setVisibility(View.VISIBLE);
            holder.earnIcon.setVisibility(View.GONE);
            holder.buttonLayout.setOnClickListener(null);
        }

        // Clickable rows (all but status 4) show background1 and get the action listener. The rest
        // show background2 and have the listener removed, for the same recycling reason.
        if (item2.isClickable()) {
            holder.background1.setVisibility(View.VISIBLE);
            holder.background2.setVisibility(View.GONE);
            holder.background.setOnClickListener(new CertificateActionClickListener(this, position));
        } else {
            holder.background2.setVisibility(View.VISIBLE);
            holder.background1.setVisibility(View.GONE);
            holder.background.setOnClickListener(null);
        }
        return rowView;
    }

    /**
     * Row model: the status code, the flat position after setData, the source response and whether
     * the row takes clicks.
     */
    public class CertificateItem {
        int status;
        int position;
        CertificateStudentResponse response;
        boolean clickable;

        public CertificateItem(int status, int position, CertificateStudentResponse response) {
            clickable = true;
            this.status = status;
            this.position = position;
            this.response = response;
            clickable = true;
        }

        public CertificateStudentResponse getResponse() {
            return response;
        }

        public void setClickable(boolean clickable) {
            this.clickable = clickable;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getStatus() {
            return status;
        }

        public int getPosition() {
            return position;
        }

        public boolean isClickable() {
            return clickable;
        }
    }

    /**
     * Rows of one status in source order. setData only creates a group when it adds a row to it,
     * so the 0 fallback in getFirstPosition is not reached from there.
     */
    class CertificateGroup {
        List<CertificateItem> items;
        int status;
        String title;

        public CertificateGroup(int status, String title) {
            this.status = status;
            this.title = title;
            items = new ArrayList<>();
        }

        public List<CertificateItem> getItems() {
            return items;
        }

        public void addItem(CertificateItem item) {
            items.add(item);
        }

        public int getFirstPosition() {
            return items.size() > 0 ? items.get(0).getPosition() : 0;
        }

        public String getTitle() {
            return title;
        }
    }

    class CertificateViewHolder {
        View background1;
        View background2;
        View background;
        TextView titleView;
        ImageView earnIcon;
        View buttonLayout;
        TextView processView;
    }

    class SessionHeaderHolder {
        View background;
        TextView titleView;
    }

    /**
     * unselectedBgRes is only read when hasCustomColors is false. It defaults to -1, and the
     * adapter's constructor sets hasCustomColors to true on both styles.
     */
    private static class ColorStyle {
        int mainBgColor;
        boolean hasCustomColors;
        int percentageTextColor;
        int sessionTextColor;
        int titleTextColor;
        int unselectedBgRes;

        ColorStyle() {
            hasCustomColors = false;
            unselectedBgRes = -1;
        }
    }
}
