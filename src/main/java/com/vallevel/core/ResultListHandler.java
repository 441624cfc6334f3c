/*
 * Appends each response's items to owner.results using plain Gson, which reads every field rather
 * than only @Expose ones. It calls owner.notifyFinish with the callback after both success and
 * failure.
 */
package com.vallevel.core;

import com.vallevel.domain.CourseBookResponseList;
import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class ResultListHandler implements HttpResponseHandler {
		
		final CollectionController owner;
		final CollectionController.FinishCallback callback;
		
		ResultListHandler(CollectionController owner, CollectionController.FinishCallback callback) {
			this.owner = owner;
			this.callback = callback;
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
			owner.notifyFinish(callback);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] content) {
			try
			{
				// A parse error is swallowed, leaving owner.results as it was.
				String str = new String(content);
				
				Gson gson = new Gson();
				CourseBookResponseList responses = gson.fromJson(str, CourseBookResponseList.class);
				owner.results.addAll(responses.getItems());
			}
			catch (Exception ex)
			{
			}
			
			owner.notifyFinish(callback);
		}
		
	}
