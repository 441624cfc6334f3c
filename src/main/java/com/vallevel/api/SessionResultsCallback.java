/*
 * Receives the session contents requested by ActivityStart.StartSessionResultsActivity and opens
 * the results screen through its three-argument overload, whether the request succeeded or not.
 */
package com.vallevel.api;

import android.content.Context;

import com.vallevel.core.ResponseCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The contents of a finished session for its results screen: the student's answers are the
 * responses of the questions and of their child questions. A failure opens the screen empty.
 */
class SessionResultsCallback implements ResponseCallback {
    final Context context;

    SessionResultsCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String contents = new String(responseBody);
        // Answers keep question order, each parent's response before its children's: [{response:A,
        // childQuestions:[{response:B},{}]}, {response:C}] gives [A, B, C].
        JSONArray answers = new JSONArray();
        try {
            JSONArray questions = new JSONArray(contents);
            for (int i = 0; i < questions.length(); i++) {
                JSONObject q = questions.getJSONObject(i);
                if (q.has("response")) answers.put(q.getJSONObject("response"));
                JSONArray children = q.optJSONArray("childQuestions");
                for (int j = 0; children != null && j < children.length(); j++) {
                    if (children.getJSONObject(j).has("response")) answers.put(children.getJSONObject(j).getJSONObject("response"));
                }
            }
        } catch (Exception e) {
        }
        // A parse error stops collecting but keeps the answers gathered so far, and the raw
        // contents are passed on even if they did not parse.
        ActivityStart.StartSessionResultsActivity(context, contents, answers.toString());
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        ActivityStart.StartSessionResultsActivity(context, "", "");
    }
}
