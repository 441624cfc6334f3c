/*
 * Click listener bound to one session-content activity; every click, whatever view it came from,
 * calls onScrollNextClick.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentClickListener implements View.OnClickListener {

    private final SessionContentV3Activity_ activity;

    SessionContentClickListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onScrollNextClick();
    }

}
