/*
 * Login callback for NetworkStateCheck that dismisses the loading indicator and sends the offline
 * broadcast, on failure and on success alike, without reading the codes or the user.
 */
package com.vallevel.core;

import com.vallevel.api.LoginHelper;
import com.vallevel.api.domain.LoginUser;

class LoginResultHandler implements LoginHelper.LoginCallBack {
  final NetworkStateCheck owner;

  LoginResultHandler(NetworkStateCheck owner) {
    this.owner = owner;
  }

  @Override
  public void onFailure(int errCode, String result) {
    AppUtils.dismissLoading(owner.context);
    NetStateReceiver.sendOfflineBroadcast(owner.context);
  }

  @Override
  public void onSuccess(int statusCode, LoginUser user, int type) {
    AppUtils.dismissLoading(owner.context);

    NetStateReceiver.sendOfflineBroadcast(owner.context);
  }
}
