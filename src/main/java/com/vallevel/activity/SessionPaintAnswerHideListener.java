/*
 * Click listener that forwards any click on its view to
 * SessionContentV3Activity_.onPaintAnswerHidden, ignoring which view was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class SessionPaintAnswerHideListener
    implements View.OnClickListener
{

    final SessionContentV3Activity_ activity;

    SessionPaintAnswerHideListener(SessionContentV3Activity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onPaintAnswerHidden();
    }

}
