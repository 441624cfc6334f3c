package com.vallevel.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A list that lays its adapter's items out in one row and scrolls sideways; a tap on an item goes
 * to the item click listener with the item's position.
 */
public class HorizontalListView extends HorizontalScrollView implements View.OnClickListener {
    final LinearLayout row;
    final HorizontalListObserver observer = new HorizontalListObserver(this);
    ListAdapter adapter;
    AdapterView.OnItemClickListener itemClickListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter must stop notifying this view, or its changes would still rebuild this
        // row.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // A null adapter throws here.
        adapter.registerDataSetObserver(observer);
        fillRow();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Makes one view per item again, after the adapter's data changed. */
    void fillRow() {
        row.removeAllViews();
        // This needs an adapter to be set first.
        for (int i = 0; i < adapter.getCount(); i++) {
            // No view is reused (convertView is null), so every item gets a fresh view on each
            // rebuild.
            View item = adapter.getView(i, null, row);
            item.setOnClickListener(this);
            row.addView(item);
        }
    }

    @Override
    public void onClick(View item) {
        if (itemClickListener != null) {
            // Views are added in adapter order, so the index in the row is the adapter position.
            // The parent is passed as null.
            int position = row.indexOfChild(item);
            itemClickListener.onItemClick(null, item, position, adapter.getItemId(position));
        }
    }
}
