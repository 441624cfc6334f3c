package com.vallevel.activity.view;

import androidx.recyclerview.widget.GridLayoutManager;

/** Asks the GridAutoFitLayoutManager how many columns the row at a position takes. */
class FullSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final GridAutoFitLayoutManager layoutManager;

    FullSpanSizeLookup(GridAutoFitLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // The full span count for header and footer rows, else 1.
        return layoutManager.getSpanSizeAt(position);
    }
}
