package com.vallevel.activity;

import com.vallevel.api.LoginHelper;
import com.vallevel.api.domain.Session;
import com.vallevel.core.ConfirmDialog;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.QRCodeInfo;
import com.vallevel.standard.activity.ResourceIds;

/**
 * Handles the result of joining a session by QR code; OnSite sessions go to the on-site scan flow.
 */
class MainLoginSessionCallback implements LoginHelper.GoBySessionCallBack {
  final  MainActivityV4        activity;
  final  boolean               downloadOnly;
  final  QRCodeInfo            info;

  MainLoginSessionCallback(MainActivityV4 paramMainActivityV4, boolean paramBoolean, QRCodeInfo paramQRCodeInfo) {
    this.activity = paramMainActivityV4;
    this.downloadOnly = paramBoolean;
    this.info = paramQRCodeInfo;
  }

  public void onFailure(int paramInt, String paramString) {
    this.activity.getBaseHelper().hideLoading();
    this.activity.getBaseHelper().showAlert(this.activity.getString(ResourceIds.StringIds.dialog_sorry), paramString);
  }

  public void onSuccess(int paramInt, Session paramSession) {
    // Non-OnSite sessions take the student status currently held by the application.
    if (!"OnSite".equals(paramSession.getSessionType())) {
      paramSession.getSessionExtend().setSessionStudentStatus(EQLApplication.getInstance().getSessionExtend().getSessionStudentStatus());
      // Download-only requests, and offline mode, mark the session downloaded and ask for
      // confirmation before the offline login.
      if (!this.downloadOnly) {
        if (EQLApplication.getInstance().isOfflineMode()) {
          paramSession.setDownloaded(true);
          new ConfirmDialog(this.activity).show(new OfflineLoginCallback(this, paramSession));
          return;
        }
        MainActivityV4 paramMainActivityV4 = this.activity;
        // Online: log in again through the offline service with the activity's stored credentials
        // before starting the session.
        LoginHelper.LoginWithOfflineService(paramMainActivityV4.loginUserName, paramMainActivityV4.loginPassword, paramMainActivityV4.loginSchool, paramMainActivityV4.loginRole, false, paramMainActivityV4, new OfflineSessionStartCallback(this, paramSession));
        return;
      }
      paramSession.setDownloaded(true);
      new ConfirmDialog(this.activity).show(new OfflineLoginCallback(this, paramSession));
      return;
    }
    this.activity.handleOnSiteScan(this.info);
  }
}
