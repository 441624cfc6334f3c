/*
 * Forwards a click on its view to the web page activity's onCloseSecondClicked handler, ignoring
 * the view.
 */
package com.vallevel.activity;

import android.view.View;

class WebPageClickListener2 implements View.OnClickListener {
    final WebPageActivity_ activity;

    WebPageClickListener2(WebPageActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onCloseSecondClicked();
    }
}
