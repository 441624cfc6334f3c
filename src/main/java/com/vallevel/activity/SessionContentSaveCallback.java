/*
 * Handles the reply carrying the session's question list. Success parses it into questionList,
 * marks answers as Nothing when the user lacks the questionRecordSubmit permission, shows the
 * interactive UI and, for non-interactive sessions, copies the questions into interactiveList.
 * Failure shows the server's message or an HTTP error, and progress updates are ignored.
 */
package com.vallevel.activity;

import com.vallevel.core.ProgressCallback;
import com.vallevel.core.RolePermissions;
import com.vallevel.domain.Question2;
import com.vallevel.standard.activity.ResourceIds;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class SessionContentSaveCallback
    implements ProgressCallback {

	final SessionContentV3Activity activity;

    SessionContentSaveCallback(
        SessionContentV3Activity scav) {
        activity = scav;
    }

    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        try {
            String message;
    		// A null body or a body without a message field throws and falls back to showHttpError
    		// with the status code.
    		String responseStr = new String(responseBody);
    		JSONObject responseObj = new JSONObject(responseStr);
    		message = responseObj.getString("message");                    		
            activity.getBaseHelper().showAlert(activity.getString(ResourceIds.StringIds.dialog_sorry), message);
        
		}
		catch (Exception ex) {
    		activity.getBaseHelper().hideProgress();
    		activity.getBaseHelper().showHttpError(statusCode);
		}
		finally {
				// finally hides progress on every failure path.
				activity.getBaseHelper().hideProgress();
		}
    }

    @Override
    public void onProgress(float progress) {
    }

    public void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        try {
        	String responseStr = new String(responseBody);
            GsonBuilder builder = new GsonBuilder();
            builder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = builder.create();
            activity.questionList = gson.fromJson(responseStr, new SessionContentTypeToken(this).getType());
            // The reset runs only when the permission is missing and the list is non-empty; with
            // the permission, parsed statuses are kept.
            if(!RolePermissions.hasPermissionForCurrentUser("questionRecordSubmit") 
            		&& activity.questionList != null && activity.questionList.size() > 0)
            	for(Question2 item : activity.questionList)
            		item.setAnswerStatus("Nothing");
            activity.showInteractiveUi();		            			       
            // For any type other than Interactive, interactiveList is replaced with the parsed
            // questions and handleBack runs; Interactive sessions only hide progress. A null
            // sessionType throws here and ends in the catch.
            if(!activity.sessionType.equals("Interactive")){            	
                activity.interactiveList.clear();
                activity.interactiveList.addAll(activity.questionList);  	            		
                activity.handleBack();
            } else
            	activity.getBaseHelper().hideProgress();
        }
        catch (Exception ex) {
			// Any exception in parsing or UI updates ends here and only hides progress.
			activity.getBaseHelper().hideProgress();
        }        
    }
}
