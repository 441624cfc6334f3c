/*
 * Action callback that, when triggered, syncs cookies from the captured list, stops the activity's
 * animations, then attaches the keyboard resizer to the activity.
 */
package com.vallevel.activity.zoom;

import java.util.List;

import com.vallevel.core.AppUtils;
import com.vallevel.core.KeyboardResizer;

class ContentLoadedCallback implements AppUtils.ActionCallback {
  final SessionContentV3Activity activity;
  final List list;

  ContentLoadedCallback(SessionContentV3Activity activity, List list) {
    this.activity = activity;
    this.list = list;
  }

  @Override
  public void onAction() {
    activity.syncCookies(list);
    activity.stopAnimations();
    KeyboardResizer.attach(activity);
  }
}
