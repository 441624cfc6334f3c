/*
 * Click listener that forwards every click to onFourthOptionClicked on the held MeFragment_
 * instance, ignoring the view.
 */
package com.vallevel.activity;

import android.view.View;

class MeFragmentFourClickListener implements View.OnClickListener {

    final MeFragment_ fragment;

    MeFragmentFourClickListener(MeFragment_ meFragment_) {
        this.fragment = meFragment_;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onFourthOptionClicked();
    }
}
