/*
 * Click listener that forwards every click to the activity's onPreToolClick and ignores which view
 * was clicked.
 */
package com.vallevel.activity;

import android.view.View;

class ContentClickListener implements View.OnClickListener {

        final SessionContentV3Activity_ activity;

        ContentClickListener(SessionContentV3Activity_ activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.onPreToolClick();
        }
    }
