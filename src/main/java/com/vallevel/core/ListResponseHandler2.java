/*
 * Adds the items of each list response to owner.items and calls owner.refreshItems on both success
 * and failure; a failed request sets owner.success to false.
 */
package com.vallevel.core;

import com.vallevel.domain.CourseBookResponseList;
import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class ListResponseHandler2 implements HttpResponseHandler {
		
		final CollectionController owner;
		
		ListResponseHandler2(CollectionController owner) {
			this.owner = owner;
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
			owner.success = false;
			owner.refreshItems();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] content) {
			boolean processed = false;
			
			try
			{
				String str = new String(content);
				
				Gson gson = new Gson();
				CourseBookResponseList responses = gson.fromJson(str, CourseBookResponseList.class);
				owner.items.addAll(responses.getItems());
				
				processed = true;
			}
			catch (Exception ex)
			{
			}
			
			// ANDing keeps an earlier false: once one response fails or cannot be parsed, later
			// good responses do not set success back to true.
			owner.success = processed && owner.success;
			owner.refreshItems();
		}
		
	}
