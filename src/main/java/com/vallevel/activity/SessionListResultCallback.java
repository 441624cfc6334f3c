package com.vallevel.activity;

import com.vallevel.core.AsyncUtils;

/**
 * Refreshes the adapter only when the task reports true; a null result would throw when unboxed.
 */
class SessionListResultCallback implements AsyncUtils.Callback<Boolean> {
  final SessionListNewFragment fragment;

  SessionListResultCallback(SessionListNewFragment paramSessionListNewFragment) {
    this.fragment = paramSessionListNewFragment;
  }

  public void onResult(Boolean paramBoolean) {
    if (paramBoolean)
      this.fragment.refreshAdapter();
  }
}
