/*
 * Handles the reply to an answer submission. The body is parsed into an Answer; Interactive
 * sessions send it to the hub before reporting, while other sessions report success at once with
 * the stored payload.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.Answer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

class SessionContentSuccessHandler
    implements ResponseCallback {

    final SessionContentV3Activity activity;
    final Object payload;

    SessionContentSuccessHandler(
        SessionContentV3Activity scv, Object obj) {
        activity = scv;
        payload = obj;
    }

    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
    	// Failure hides loading and shows the submit failure with false, without reading the body.
    	activity.getBaseHelper().hideLoading();
        activity.showSubmitFailure(false);
    }

    public void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        try {
            String responseStr = new String(responseBody);
            GsonBuilder builder = new GsonBuilder();
            builder.excludeFieldsWithoutExposeAnnotation();
	        Gson gson = builder.create();
	        Answer answer = gson.fromJson(responseStr, com.vallevel.domain.Answer.class);
	        // For Interactive, the final result comes from the hub callback, so onAnswerSubmitted
	        // runs later with the hub's flag.
	        if(activity.sessionType.equals("Interactive"))
	        	activity.sendAnswerToHub(answer.getQuestionId(), answer.getAnswerContent(),
	                new SessionContentChoiceListener(this, answer));
	        else
	        	activity.onAnswerSubmitted(true, answer, payload);
        }
        catch(Exception e) {
            // A parse error, null body or failed hub call reports failure with no answer and no
            // payload.
            activity.onAnswerSubmitted(false, null, null);
        }
    }
}
