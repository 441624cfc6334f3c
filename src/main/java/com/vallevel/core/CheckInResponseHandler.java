/*
 * Handles the server reply to a check-in request on behalf of SessionManager. Both outcomes first
 * reset the presenter's view. Failures show an error read from the body, and successes parse a
 * SessionCheckIn and branch on its status.
 */
package com.vallevel.core;

import com.vallevel.domain.SessionStudentInfo;
import com.vallevel.domain.SessionCheckIn;
import com.vallevel.standard.activity.ResourceIds;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class CheckInResponseHandler implements ResponseCallback {

	final SessionManager presenter;
	final SessionStudentInfo checkInRecord;
	
	CheckInResponseHandler(SessionManager sessionHelper, SessionStudentInfo currentRecord) {
		presenter = sessionHelper;
		checkInRecord = currentRecord;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e)
			throws JSONException {
		presenter.ui.resetView();
		presenter.showError(AppUtils.getErrorMessage(responseBody));

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		presenter.ui.resetView();
		SessionCheckIn output = AppUtils.parseJson(responseBody, SessionCheckIn.class);
		if (output != null) {
			// Status matches ignore case. CheckInSuccess confirms with the session title,
			// HasCheckIn offers check-out for the record given at construction, and NotAuth shows
			// the not-authorised text. Any other status, or a body that does not parse, shows the
			// generic failure.
			if ("CheckInSuccess".equalsIgnoreCase(output.getStatus())) {
				presenter.confirmCheckIn(output.getSessionTitle());
			} else if ("HasCheckIn".equalsIgnoreCase(output.getStatus())) {
				presenter.confirmCheckOut(checkInRecord);
			}else if ("NotAuth".equalsIgnoreCase(output.getStatus())) {
				presenter.showError(AppUtils.getString(ResourceIds.StringIds.session_check_failed_not_auth, presenter.context));
			} 
			else {
				presenter.showError(presenter.context.getString(ResourceIds.StringIds.session_check_in_failed));
			}
		} else {
			presenter.showError(presenter.context.getString(ResourceIds.StringIds.session_check_in_failed));
		}
	}

}
