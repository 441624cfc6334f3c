/*
 * Forwards any click on its view to the owning SearchHeader's showInfo.
 */
package com.vallevel.core;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final SearchHeader owner;

    RetryClickListener(SearchHeader o) {
        owner = o;
    }

    @Override
    public void onClick(View v) {
        owner.showInfo();
    }
}
