/*
 * Forwards any click on its view to the fragment's onViewClicked, whichever view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class PublicFragmentClickListener implements View.OnClickListener {
    final PublicFragment_ fragment;

    PublicFragmentClickListener(PublicFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onViewClicked();
    }
}
