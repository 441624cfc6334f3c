/*
 * Handles the HTTP reply for the public session list: success parses the body into the activity's
 * sessions and filters them, and failure shows the server's message or a status-based error.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.ResourceIds;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class PublicSessionListResultCallback
    implements ResponseCallback {

    final PublicSessionListActivity activity;

    PublicSessionListResultCallback(
        PublicSessionListActivity psa) {
        activity = psa;
    }

    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        try {
        	// The failure body is read as JSON with a message field; a null body, non-JSON text or
        	// a missing key throws into the catch, which shows the HTTP error for statusCode.
        	String responseStr = new String(responseBody);
    		JSONObject responseObj = new JSONObject(responseStr);
    		String message = responseObj.getString("message");                    		
            activity.getBaseHelper().showAlert(activity.getString(ResourceIds.StringIds.dialog_sorry), message);
        }
        catch (Exception ex) {
			activity.getBaseHelper().hideLoading();
    		activity.getBaseHelper().showHttpError(statusCode);
        }
		finally {			
			// The finally block hides the loading indicator whichever branch ran.
			activity.getBaseHelper().hideLoading();
		}
    }

    public void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        try {
        	String responseStr = new String(responseBody);
            GsonBuilder builder = new GsonBuilder();
            // Only fields marked with Gson's @Expose annotation are filled from the JSON.
            builder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = builder.create();           	
            // The TypeToken subclass carries the generic type List<Session2>, which Gson needs
            // because a plain class literal would lose the element type.
            activity.sessions = gson.fromJson(responseStr, new PublicSessionTypeToken(this).getType());    
            activity.filterSessions();
        } finally {
			activity.getBaseHelper().hideLoading();
		}
    }
}
