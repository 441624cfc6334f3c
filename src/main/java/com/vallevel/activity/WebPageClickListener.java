/*
 * Routes a click on the view it is attached to into the web page activity's onCloseClicked
 * handler.
 */
package com.vallevel.activity;

import android.view.View;

class WebPageClickListener implements android.view.View.OnClickListener {
    final WebPageActivity_ activity;

    WebPageClickListener(WebPageActivity_ webPageActivity) {
        this.activity = webPageActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onCloseClicked();
    }
}
