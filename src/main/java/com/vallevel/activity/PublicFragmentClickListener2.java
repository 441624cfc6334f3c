/*
 * Click listener that ignores the clicked view and forwards every click to the fragment's
 * onItemClick.
 */
package com.vallevel.activity;

import android.view.View;

class PublicFragmentClickListener2 implements View.OnClickListener {
    final PublicFragment_ fragment;

    PublicFragmentClickListener2(PublicFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.onItemClick();
    }
}
