/*
 * Click listener that forwards every click to onFirstOptionClicked on the held MeFragment_
 * instance, ignoring the view.
 */
package com.vallevel.activity;

import android.view.View;

class MeFragmentOneClickListener implements View.OnClickListener {

    final MeFragment_ fragment;

    MeFragmentOneClickListener(MeFragment_ meFragment_) {
        this.fragment = meFragment_;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onFirstOptionClicked();
    }
}
