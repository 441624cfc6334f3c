/*
 * Handles the HTTP response for a live session's question list. On success the JSON body is parsed
 * with Gson into the activity's questions, which then go to the adapter and the question count. On
 * failure the server's "message" is shown in a dialog, with a status error as fallback. Both paths
 * end by dismissing progress.
 */
package com.vallevel.activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.ResourceIds;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class LiveSessionResponseHandler implements ResponseCallback {

    final LiveSessionContentActivity activity;

    LiveSessionResponseHandler(LiveSessionContentActivity livesessioncontentactivity)
    {
        activity = livesessioncontentactivity;
    }

    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable error) throws JSONException
    {
        try
        {
            String jsonResponse = new String(responseBody);
            // The failure body must be a JSON object with a string "message". A null body,
            // non-JSON text or a missing key throws and falls through to the generic status error.
            final JSONObject jsonArray = new JSONObject(jsonResponse);
            final String strMessage = jsonArray.getString("message");
            activity.getBaseHelper().showMessageDialog(activity.getString(ResourceIds.StringIds.dialog_sorry), strMessage);
        }
        catch(Exception e)
        {
            activity.getBaseHelper().dismissProgress();
            activity.getBaseHelper().showStatusError(statusCode);
        }
        finally
        {
            activity.getBaseHelper().dismissProgress();
        }
    }

    public void onSuccess(int statusCode, Header headers[], byte response[])
    {
        try
        {
            String jsonResponse = new String(response);
            final GsonBuilder builder = new GsonBuilder();
            // Only fields marked @Expose on the target type are filled; all other fields keep
            // their defaults.
            builder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = builder.create();
            Type questionListType = new CourseBookListTypeToken(this).getType();
            // If parsing throws, the exception is swallowed and the previous list and count stay
            // as they were.
            activity.questions = (List)gson.fromJson(jsonResponse, questionListType);
            activity.questionAdapter.setItems(activity.questions);
            activity.updateQuestionCount();
        }
        catch(Exception e)
        {

        }
        finally
        {
            activity.getBaseHelper().dismissProgress();
        }
    }
}
