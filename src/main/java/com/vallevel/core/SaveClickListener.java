/*
 * Forwards any click on its view to the owning SearchHeader's showSearchLayout.
 */
package com.vallevel.core;

import android.view.View;

class SaveClickListener implements View.OnClickListener {

    final SearchHeader owner;

    SaveClickListener(SearchHeader o) {
        owner = o;
    }

    @Override
    public void onClick(View v) {
        owner.showSearchLayout();
    }
}
