/*
 * Handles the reply to creating a session from the list. Success parses a Session2 and opens its
 * content through the fragment; failure shows the server's message or an HTTP error, and both
 * paths hide loading.
 */
package com.vallevel.activity;

import com.vallevel.core.AppUtils;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.ResourceIds;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

class SessionListResultCallback2
    implements ResponseCallback {
	
	final SessionListNewFragment fragment;
	
    SessionListResultCallback2(SessionListNewFragment slf) {
    	fragment = slf;
    }

    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) throws JSONException {        	
    	// The failure body must be JSON with a message field; a null body or any parse error falls
    	// back to showHttpError for statusCode.
    	try {
    		String responseStr = new String(responseBody);
    		JSONObject responseObj = new JSONObject(responseStr);
    		String message = responseObj.getString("message");                    		
            	// The alert title is the dialog_sorry string, resolved through the fragment's
            	// activity.
            	fragment.getBaseHelper().showAlert(AppUtils.getString(ResourceIds.StringIds.dialog_sorry, fragment.getActivity()), message);
    	}
		catch (Exception e) {
    			fragment.getBaseHelper().showHttpError(statusCode);
		}
		finally {
			fragment.getBaseHelper().hideLoading();
		}
    }

    public void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
		try {
			String responseStr = new String(responseBody);
			GsonBuilder builder = new GsonBuilder();
	        builder.excludeFieldsWithoutExposeAnnotation();
	        Gson gson = builder.create();
			// Only fields annotated with @Expose are filled.
			Session2 sessionCreated = gson.fromJson(responseStr, Session2.class);					       
			// Any exception from parsing or opening is swallowed, so a bad body leaves the list in
			// place with loading hidden.
			SessionListNewFragment.runOpenSessionContent(fragment, sessionCreated);			
		}
		catch (Exception e) {
		}
		finally {
			fragment.getBaseHelper().hideLoading();
		}
    }
}
