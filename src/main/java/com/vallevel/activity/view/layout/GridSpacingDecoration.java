/*
 * Sets only the left and right offsets of grid cells. The split is chosen so each of the spanCount
 * columns gives up the same share of the layout manager's spacing, while the gap between
 * neighbouring columns equals that spacing. Header and footer rows are found through the adapter's
 * row table.
 */
package com.vallevel.activity.view.layout;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.activity.view.GridAutoFitLayoutManager;
import com.vallevel.activity.view.section.SectionedRecyclerViewAdapter;

/**
 * Spreads the layout manager's horizontal spacing evenly between the grid cells of a sectioned
 * adapter; header and footer rows take the full width and get no spacing.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    final SectionedRecyclerViewAdapter<?, ?, ?> adapter;
    final GridAutoFitLayoutManager layoutManager;

    public GridSpacingDecoration(SectionedRecyclerViewAdapter<?, ?, ?> adapter, GridAutoFitLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    public boolean isFullSpan(int position) {
        return adapter.isHeader(position) || adapter.isFooter(position);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION is checked first, so isFullSpan only sees real adapter positions.
        if (position == RecyclerView.NO_POSITION || isFullSpan(position)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = layoutManager.getSpanCount();
        int spacing = layoutManager.getHorizontalSpacing();
        // The cast needs a child laid out by a GridLayoutManager; getSpanIndex is the column the
        // item starts in.
        int column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        // With spacing 30 and 3 columns: column 0 gets left 0 and right 20, column 1 gets 10 and
        // 10, column 2 gets 20 and 0, so each gap is 20+10 or 10+20 = 30.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
    }
}
