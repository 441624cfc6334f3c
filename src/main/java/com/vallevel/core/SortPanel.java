/*
 * Drives a sort panel: a RecyclerView of OptionGroup choices backed by ChoiceAdapter, shown or
 * hidden by toggle. When groups arrive through submitItems, each group's option matching the
 * adapter's current selection for that level is marked. If nothing matches, the default from
 * getSortParam is marked instead. Those defaults depend on sortType, mode and whether the app type
 * is "ClassSessionName".
 */
package com.vallevel.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.domain.CourseBookSimpleResponse;
import com.vallevel.domain.OptionGroup;
import com.vallevel.domain.OptionItem;
import com.vallevel.standard.activity.ResourceIds;

import app.adapter.ChoiceAdapter;

import java.util.ArrayList;
import java.util.List;

public class SortPanel {
    /**
     * Gives 20 when the app type is "ClassSessionName" (case-insensitive) and defaultOrder (10)
     * for any other type.
     */
    public static int getDefaultOrder() {
        if ("ClassSessionName".equalsIgnoreCase(EQLApplication.getInstance().getSettings().getAppType())) {
            return 20;
        }else {
            return defaultOrder;
        }
    }
    /**
     * getSortParam passes mode here; for "ClassSessionName", 10 maps to 30 and any other value to
     * 31, and other app types get fallbackOrder (10).
     */
    public static int getOrderForType(int sortType) {
        if ("ClassSessionName".equalsIgnoreCase(EQLApplication.getInstance().getSettings().getAppType())) {
            if (sortType == 10 ) {
                return 30;
            }else{
                return 31;
            }
        }else {
            return fallbackOrder;
        }
    }
    /**
     * Static, so they are shared by every panel.
     */
    static int defaultOrder = 10, fallbackOrder = 10;
    static String allCollectionId = CourseBookSimpleResponse.Id_All_Collection;

    Context context;

    /**
     * sortType selects which defaults table getSortParam uses; mode only feeds getOrderForType.
     */
    int sortType, mode;

    View mainView;

    RecyclerView sortListView;
    ChoiceAdapter adapter;
    ChoiceAdapter.SortListener listener;

    public SortPanel(View parent, Context context, int sortType, int mode, ChoiceAdapter.SortListener listener) {
       
        this.sortType = sortType;
        this.mode = mode;
        this.context = context;
        this.listener = listener;

        mainView = parent.findViewById(ResourceIds.ViewIds.sortMain);
        mainView.setOnClickListener(new ForwardClickListener(this));

        sortListView = (RecyclerView) parent.findViewById(ResourceIds.ViewIds.sortList);

        String sortAreaColorStr = EQLApplication.getInstance().getConfigManager().getValue("AppMyStuffColorConfig", "sortAreaBgColor");
        // An empty config value keeps the stock drawable; otherwise the color is parsed
        // (Color.parseColor throws on a malformed string), run through AppUtils.adjustColor with
        // factor 0.9, and drawn with the dimension's corner radius.
        if( !sortAreaColorStr.equals("") ) {
            int parentColor = Color.parseColor(sortAreaColorStr);
            int usedColor = AppUtils.adjustColor(parentColor, 0.9f);
            GradientDrawable gradientDrawable = new GradientDrawable();
            float radius = this.context.getResources().getDimension(ResourceIds.DimenIds.sort_layout_body_bg_radius);
            gradientDrawable.setCornerRadius(radius);
            gradientDrawable.setColor(usedColor);
            sortListView.setBackground(gradientDrawable);
        }else {
            sortListView.setBackgroundResource(ResourceIds.DrawableIds2.sort_background);
        }
        sortListView.setOnClickListener(new NoOpClickListener(this));
        // The adapter is created here, so it exists before submitItems uses it.
        setupList();
    }

    public void submitItems(List<OptionGroup> items) {
        for(OptionGroup group : items) {
            // The previous selection is read from the adapter before the new groups are added, so
            // a user's choice survives a refresh when its value is still offered.
            OptionItem selected = adapter.findSelectedOption(group.level);
            boolean found = false;
            if ( selected!=null ) {
                found = markSelected(group.options, selected.value);
            }
            // fall back to the default value of the group
            if ( !found ) {
                // If neither the previous selection nor the default matches, every option in the
                // group ends up unselected.
                found = markSelected(group.options, getSortParam(group.level));
            }
        }
        adapter.addAll(items);
    }

    /**
     * Overwrites every item's selected flag through a case-insensitive match and returns true if
     * any item matched.
     */
    boolean markSelected(List<OptionItem> items, String value) {
        boolean found = false;
        for(OptionItem it : items) {
            it.selected = it.value.equalsIgnoreCase(value);
            if ( it.selected ) found = true;
        }
        return found;
    }

    /**
     * Example: with sortType 0, level 1 gives "10" (or "20" for "ClassSessionName") and level 2
     * gives allCollectionId; with sortType 1, level 1 and mode 10 under "ClassSessionName" gives
     * "30"; every other combination gives "".
     */
    String getSortParam(int level) {
        int order = 0;

        if ( sortType==0 ) {
            switch(level) {
                case 0: return "";

                case 1: order = SortPanel.getDefaultOrder();
                        break;

                case 2: return allCollectionId;

                default:return "";
            }
        }else if (sortType==1) {
            if (level!=1) return "";

            order = SortPanel.getOrderForType(mode);
        }else {
            return "";
        }
        return String.valueOf(order);
    }

    void hide() {
        mainView.setVisibility(View.GONE);
    }

    void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        sortListView.setLayoutManager(layoutManager);

        List<OptionGroup> data = new ArrayList<>();

        // The adapter starts with an empty list that submitItems fills later.
        adapter = new ChoiceAdapter(context, data, listener);
        sortListView.setAdapter(adapter);
    }

    void show() {
        mainView.setVisibility(View.VISIBLE);
    }

    public void toggle() {
        if ( mainView.getVisibility()==View.VISIBLE ) {
            hide();
        }else {
            show();
        }
    }
}
