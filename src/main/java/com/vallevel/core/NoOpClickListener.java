/*
 * Click listener held for a SortPanel whose onClick takes no action.
 */
package com.vallevel.core;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final SortPanel owner;

    NoOpClickListener(SortPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
    }
}
