/*
 * Re-checks connectivity while holding NetStateReceiver.lock, so only one check runs at a time
 * among holders of that lock. When offline it shows a toast; when online it tries a connection
 * through ConnectHelper. If the result differs from the app's stored offline mode, the mode is
 * updated. A user who is not an offline user is then logged in again; otherwise an offline
 * broadcast is sent.
 */
package com.vallevel.core;

import android.content.Context;

import com.vallevel.api.LoginHelper;
import com.vallevel.domain.LoginWithSchoolRoleRequest;
import com.vallevel.domain.UserInfo2;

final class NetworkStateCheck implements Runnable {
	final Context context;
	
	NetworkStateCheck(Context context) {
		this.context = context;
	}
	
	@Override
	public void run() {
		synchronized (NetStateReceiver.lock) {
			try {
				// A one-element array lets FailureFlagCallback write the flag from inside the
				// connection callback.
				final boolean[] offline = {!EQLApplication.isNetworkAvailable(context)};
				
				if (offline[0]) {
					AppUtils.showOfflineToast(context);
				}
				
				if (!offline[0]) {
					ConnectHelper connectHelper = ConnectHelper.getInstance(context);
					connectHelper.connectWithFlag(new FailureFlagCallback(this, offline), true, true);
				}
				
				if (EQLApplication.getInstance().isOfflineMode() != offline[0]) {
					EQLApplication.getInstance().setOfflineModeQuietly(offline[0]);
	
					UserInfo2 user = EQLApplication.getInstance().getCurrentUser();
					if (user != null) {
						if (!user.isOfflineUser()) {
							AppUtils.logEvent("", "", EQLApplication.getInstance().getLogTag());
							LoginHelper.Login(EQLApplication.getInstance().getLoginServer(), new LoginWithSchoolRoleRequest(
									user.getUserName(), user.getPassword(), "", user.getSchoolId(), user.getFirstRole()), 
									new LoginResultHandler(this), context, true, false);
						} else {
							NetStateReceiver.sendOfflineBroadcast(context);
						}
					} else {
						NetStateReceiver.sendOfflineBroadcast(context);
					}
				}
			} catch (Exception e) {}
		}
	}

}
