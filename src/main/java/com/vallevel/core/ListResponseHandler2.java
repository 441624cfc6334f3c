package com.vallevel.core;

import com.vallevel.domain.CourseBookResponseList;
import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

/**
 * Appends one response's items to owner.items. refreshItems runs on success, failure and parse
 * error alike.
 */
class ListResponseHandler2 implements HttpResponseHandler {
		
		final CollectionController owner;
		
		ListResponseHandler2(CollectionController owner) {
			this.owner = owner;
		}
		
		@Override
		public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) throws JSONException {
			owner.success = false;
			owner.refreshItems();
		}

		@Override
		public void onSuccess(int arg0, Header[] arg1, byte[] content) {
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
			
			// This is ANDed with the current value, so once one response fails success stays
			// false. This handler never sets it back to true.
			owner.success = processed && owner.success;
			owner.refreshItems();
		}
		
	}
