/*
 * Click listener that forwards a tap on its view to the fragment's onActionClicked handler.
 */
package com.vallevel.activity;

import android.view.View;

class MyStuffClickListener implements View.OnClickListener {

    final MyStuffFragment_ fragment;

    MyStuffClickListener(MyStuffFragment_ fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onActionClicked();
    }
}
