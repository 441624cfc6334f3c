/*
 * Click listener bound to a position fixed at creation; a tap calls the activity's showImageDialog
 * with that position, not with anything taken from the clicked view.
 */
package com.vallevel.activity;

import android.view.View;

class SessionContentPositionClickListener2 implements  View.OnClickListener{

    final SessionContentV3Activity activity;
    final int position;

    SessionContentPositionClickListener2(SessionContentV3Activity activity,
                                        int position) {
        super();
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        activity.showImageDialog(position);
    }
}
