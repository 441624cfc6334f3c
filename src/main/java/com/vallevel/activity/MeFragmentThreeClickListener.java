/*
 * Click listener that forwards every click to onThirdOptionClicked on the held MeFragment_
 * instance, ignoring the view.
 */
package com.vallevel.activity;

import android.view.View;

class MeFragmentThreeClickListener implements View.OnClickListener {

    final MeFragment_ fragment;

    MeFragmentThreeClickListener(MeFragment_ meFragment_) {
        this.fragment = meFragment_;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onThirdOptionClicked();
    }
}
