/*
 * Click listener whose onClick is empty, so the view has a listener but a click changes nothing.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class NoOpClickListener2 implements View.OnClickListener {
    final SessionContentV3Activity activity;

    NoOpClickListener2(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
