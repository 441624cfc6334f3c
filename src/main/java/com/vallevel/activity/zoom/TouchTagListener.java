/*
 * Touch listener that records touch state in view tags and, for SelfPaced sessions, treats a down
 * followed by an up as a tap that hides the fill-blank status.
 */
package com.vallevel.activity.zoom;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.vallevel.standard.activity.ResourceIds;

class TouchTagListener implements View.OnTouchListener {

    final SessionContentV3Activity activity;
    TouchTagListener(SessionContentV3Activity activity) { this.activity = activity; }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      int action = event.getAction();
      // equals is called on mySessionType, so it must be non-null here.
      if (activity.mySessionType.equals("SelfPaced")) {
        if (action == MotionEvent.ACTION_DOWN) {
          v.setTag(ResourceIds.ViewIds.tag_touch_down, true);
        } else if (action == MotionEvent.ACTION_UP) {
          Object tag = v.getTag(ResourceIds.ViewIds.tag_touch_down);
          // The down tag is cleared before the call, so one press hides at most once; the view is
          // cast to WebView, so it must be one.
          if (tag != null && (Boolean) tag) {
            v.setTag(ResourceIds.ViewIds.tag_touch_down, false);
            activity.hideFillBlankStatus((WebView) v, activity.isSessionReady());
          }
        }
      }

      // tag_touch is set for every session type, true between down and up.
      if (action == MotionEvent.ACTION_DOWN) {
        v.setTag(ResourceIds.ViewIds.tag_touch, true);
      } else if (action == MotionEvent.ACTION_UP) {
        v.setTag(ResourceIds.ViewIds.tag_touch, false);
      }

      // Returning false leaves the event to the view's own handling.
      return false;
    }
  }
