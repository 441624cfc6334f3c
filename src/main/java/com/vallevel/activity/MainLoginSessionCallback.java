/*
 * Handles the result of a session login started from the main screen. Failure hides the loading
 * indicator and shows the error text. Success branches on the session type and on the
 * download-only and offline flags.
 */
package com.vallevel.activity;

import com.vallevel.api.LoginHelper;
import com.vallevel.api.domain.Session;
import com.vallevel.core.ConfirmDialog;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.QRCodeInfo;
import com.vallevel.standard.activity.ResourceIds;

class MainLoginSessionCallback implements LoginHelper.GoBySessionCallBack {
  final  MainActivityV4        activity;
  final  boolean               downloadOnly;
  final  QRCodeInfo            info;

  MainLoginSessionCallback(MainActivityV4 activity, boolean downloadOnly, QRCodeInfo info) {
    this.activity = activity;
    this.downloadOnly = downloadOnly;
    this.info = info;
  }

  public void onFailure(int code, String errorInfo) {
    this.activity.getBaseHelper().hideLoading();
    this.activity.getBaseHelper().showAlert(this.activity.getString(ResourceIds.StringIds.dialog_sorry), errorInfo);
  }

  public void onSuccess(int code, Session result) {
    // Comparing from the literal means a null session type counts as not OnSite. OnSite sessions
    // skip everything below and go to handleOnSiteScan with the scanned info.
    if (!"OnSite".equals(result.getSessionType())) {
      // The student status of the application's current session is copied onto the new session
      // before any branch uses it.
      result.getSessionExtend().setSessionStudentStatus(EQLApplication.getInstance().getSessionExtend().getSessionStudentStatus());
      if (!this.downloadOnly) {
        if (EQLApplication.getInstance().isOfflineMode()) {
          result.setDownloaded(true);
          new ConfirmDialog(this.activity).show(new OfflineLoginCallback(this, result));
          return;
        }
        // Online and not download-only: the code logs in through the offline service with the
        // credentials stored on the activity, and OfflineSessionStartCallback continues from
        // there.
        LoginHelper.LoginWithOfflineService(this.activity.loginUserName, this.activity.loginPassword, this.activity.loginSchool, this.activity.loginRole, false, this.activity, new OfflineSessionStartCallback(this, result));
        return;
      }
      result.setDownloaded(true);
      new ConfirmDialog(this.activity).show(new OfflineLoginCallback(this, result));
      return;
    }
    this.activity.handleOnSiteScan(this.info);
  }
}
