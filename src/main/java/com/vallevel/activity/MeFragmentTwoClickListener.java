/*
 * Click listener that forwards every click to onSecondOptionClicked on the held MeFragment_
 * instance, ignoring the view.
 */
package com.vallevel.activity;

import android.view.View;

class MeFragmentTwoClickListener implements View.OnClickListener {

    final MeFragment_ fragment;

    MeFragmentTwoClickListener(MeFragment_ meFragment_) {
        this.fragment = meFragment_;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onSecondOptionClicked();
    }
}
