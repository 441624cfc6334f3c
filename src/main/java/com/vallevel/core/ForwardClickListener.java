/*
 * Click listener that hides its SortPanel on any click of the view it is attached to.
 */
package com.vallevel.core;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final SortPanel owner;

    ForwardClickListener(SortPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.hide();
    }
}
