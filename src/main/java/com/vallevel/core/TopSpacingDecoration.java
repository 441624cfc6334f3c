/*
 * Item decoration that adds spacing pixels above every item except the one at adapter position 0.
 */
package com.vallevel.core;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TopSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public TopSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position (-1) is not 0, so it also gets the top spacing.
        if (position != 0) {
            outRect.top = spacing;
        }
    }
}
