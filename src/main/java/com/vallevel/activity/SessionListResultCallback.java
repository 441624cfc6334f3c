/*
 * Refreshes the session list adapter when an async task reports true.
 */
package com.vallevel.activity;

import com.vallevel.core.AsyncUtils;

class SessionListResultCallback implements AsyncUtils.Callback<Boolean> {
  final SessionListNewFragment fragment;

  SessionListResultCallback(SessionListNewFragment fragment) {
    this.fragment = fragment;
  }

  public void onResult(Boolean result) {
    // The Boolean is unboxed, so it must not be null.
    if (result)
      this.fragment.refreshAdapter();
  }
}
