package com.vallevel.activity.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.activity.view.layout.GridSpacingDecoration;

/**
 * Grid layout whose column count is as many columns of the given width (plus the horizontal
 * spacing) as fit in the list's width. Header and footer rows of a sectioned adapter span the
 * whole row once a spacing decoration is set.
 */
public class GridAutoFitLayoutManager extends GridLayoutManager {

    final int columnWidth;
    int horizontalSpacing;
    GridSpacingDecoration spacingDecoration;

    public GridAutoFitLayoutManager(Context context, int columnWidth) {
        // Starts with one column; the real count is set at the first layout with a known width.
        super(context, 1);
        // At least 1, so the divisor in onLayoutChildren stays positive for non-negative spacing.
        this.columnWidth = Math.max(1, columnWidth);
    }

    public void setHorizontalSpacing(int spacing) {
        horizontalSpacing = spacing;
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public void setSpacingDecoration(GridSpacingDecoration decoration) {
        spacingDecoration = decoration;
        // Without this lookup every item takes one span, and full-span rows would share a row with
        // items.
        setSpanSizeLookup(new FullSpanSizeLookup(this));
    }

    int getSpanSizeAt(int position) {
        return spacingDecoration != null && spacingDecoration.isFullSpan(position) ? getSpanCount() : 1;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        if (spacingDecoration != null) {
            // Removed first, so attaching the list again does not add the decoration twice.
            view.removeItemDecoration(spacingDecoration);
            view.addItemDecoration(spacingDecoration);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int totalSpace = getWidth() - getPaddingLeft() - getPaddingRight();
        // The width is 0 before the first measure; the span count is then left as it is.
        if (totalSpace > 0) {
            // n columns need n widths and n-1 gaps. E.g. 1000 px space, 300 px columns, 20 px gap:
            // 1020 / 320 = 3 columns.
            int spanCount = Math.max(1, (totalSpace + horizontalSpacing) / (columnWidth + horizontalSpacing));
            if (spanCount != getSpanCount()) {
                // Only set on a change, since a new span count makes the grid lay out again.
                setSpanCount(spanCount);
            }
        }
        super.onLayoutChildren(recycler, state);
    }
}
