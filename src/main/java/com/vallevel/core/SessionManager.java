/*
 * Runs the check-in and check-out of a student session. Each call shows a message through the
 * ActivityHelper, then posts the SessionStudentInfo as JSON to the session endpoint under the
 * application's base URL, sending cookies from the application's cookie store. The response
 * handlers get this manager, and the package-private methods are the dialogs and messages it can
 * show them. showCheckOutSuccess shows the success text and then calls the OnFinishListener.
 */
package com.vallevel.core;

import android.content.Context;
import android.os.Handler;

import com.vallevel.domain.SessionStudentInfo;
import com.vallevel.standard.activity.ResourceIds;

public class SessionManager
{
	public interface OnFinishListener
	{
		void onFinish();
	}
	
	Context context;
	Handler handler;
	OnFinishListener finishListener;
	ActivityHelper ui;
	
	public SessionManager(Context context, ActivityHelper ui, OnFinishListener listener)
	{
		this.context = context;
		// Bound to the main looper, so anything posted through it runs on the UI thread.
		this.handler = new Handler(context.getMainLooper());
		this.ui = ui;
		finishListener = listener;
	}
	
	public void checkIn(SessionStudentInfo data)
	{
		// A message is shown only if no progress indicator is already up, whereas checkOut always
		// shows one.
		if(!ui.isProgressShowing())
		{
			ui.showMessage("", "");
		}
		ApiClient2 client = new ApiClient2(context);
		
		client.setCookieStore(EQLApplication.getInstance().getCookieStore());
		String postUrl = EQLApplication.getInstance().getBaseUrl(context) + "api/Session/checkin";
        client.postJson(context, postUrl, AppUtils.toEntity(data), new CheckInResponseHandler(this, data));
	}
	
	public void joinOnSiteSession(SessionStudentInfo data)
	{
		// Joining an on-site session sends the same request as a check-in.
		checkIn(data);
	}
	
	public void checkOut(SessionStudentInfo data)
	{
		ui.showMessage("", "");
		ApiClient2 client = new ApiClient2(context);
		
		client.setCookieStore(EQLApplication.getInstance().getCookieStore());
		String postUrl = EQLApplication.getInstance().getBaseUrl(context) + "api/Session/checkout";
        client.postJson(context, postUrl, AppUtils.toEntity(data), new CheckOutResponseHandler(this));
	}
	
	void confirmCheckIn(final String data)
	{
		// The string resource's placeholders are filled in order, first with the current user's
		// full name and then with data.
		String msg = String.format(context.getString(ResourceIds.StringIds.session_check_in_info), 
				 EQLApplication.getInstance().getCurrentUser().getFullName(), data);
		ui.showMessageDialog(
				context.getString(ResourceIds.StringIds.dialog_prompt),
				msg, new CheckInConfirmListener(this));
	}
	
	void confirmCheckOut(SessionStudentInfo data)
	{
		String msg = context.getString(ResourceIds.StringIds.session_check_out_info);
		// Yes sends the check-out request through CheckoutConfirmListener, and No does nothing.
		ui.showTwoButtonDialog( 
				context.getString(ResourceIds.StringIds.dialog_prompt),
				msg,
				context.getString(ResourceIds.StringIds.operation_yes),
				context.getString(ResourceIds.StringIds.operation_no),
				new CheckoutConfirmListener(this, data),
				new CancelClickListener(this));
	}
	
	void showError(String message)
	{
		ui.showAlert(context.getString(ResourceIds.StringIds.dialog_sorry), message);
	}
	
	void showInfo(String message)
	{
		ui.showMessageWithCode(message, 1);
	}

	void showCheckOutSuccess()
	{
		showInfo(context.getString(ResourceIds.StringIds.session_check_out_success));	
		// The listener is optional, and a null one is skipped.
		if(finishListener != null)
		{
			finishListener.onFinish();
		}
	}

}
