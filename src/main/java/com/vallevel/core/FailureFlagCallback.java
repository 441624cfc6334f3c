/*
 * Connection callback that sets failedFlag[0] to true on a false result; through the shared
 * one-element array, its creator can read the flag afterwards.
 */
package com.vallevel.core;

class FailureFlagCallback implements ConnectHelper.ResultCallback {
  final NetworkStateCheck owner;
  final boolean[] failedFlag;

  FailureFlagCallback(NetworkStateCheck owner, boolean[] failedFlag) {
    this.owner = owner;
    this.failedFlag = failedFlag;
  }

  @Override
  public void onResult(boolean value) {
    if (!value) {
      // The flag is never set back to false, so a single failure stays recorded across several
      // results.
      failedFlag[0] = true;
    }
  }
}
