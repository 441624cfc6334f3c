/*
 * Handles one page of the course book list. It parses the page into owner.pageBooks by role, in
 * the same way as the assigned-books handler, appends that page to owner.books and continues with
 * owner.findDownloaded. A failed request instead marks the load unsuccessful and calls
 * owner.refreshBooks.
 */
package com.vallevel.core;

import com.vallevel.domain.CourseBookResponseList;
import com.vallevel.domain.CourseBookSimpleResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class CourseBookListHandler implements HttpResponseHandler {
	
	final CollectionController owner;
	
	CourseBookListHandler(CollectionController owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
		owner.success = false;
		owner.refreshBooks();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] content) {
		boolean processed = false;
		try
		{
			String str = new String(content);
			
			GsonBuilder builder = new GsonBuilder();
			builder.excludeFieldsWithoutExposeAnnotation();
			Gson gson = builder.create();
			if (RolePermissions.isStudent() || RolePermissions.isSchoolPublicAccount()) {
				// For students and school public accounts the page list is replaced, while
				// teachers append to it below.
				owner.pageBooks = gson.fromJson(str, new CourseBookListType(this).getType());
			} else if (RolePermissions.isTeacher()) {
				CourseBookResponseList pageBooks = gson.fromJson(str, CourseBookResponseList.class);
				for (CourseBookSimpleResponse b : pageBooks.getItems()) {
					if ("assigned".equalsIgnoreCase(b.getStatus())) {
						String ownerId = b.getOwnerId();
						// books without an owner are attributed to the current user
						if (ownerId == null || ownerId.equals("") || ownerId.equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
							b.setOwnerId(RolePermissions.getCurrentUserId());
						}
						owner.pageBooks.add(b);
					}
				}
			}
			
			processed = true;
		}
		catch (Exception ex)
		{
		}
		
		// Items added before a parse error are still appended, because this runs after the catch.
		if (owner.pageBooks != null)
			owner.books.addAll(owner.pageBooks);
		
		// success is true only when the whole parse finished without an exception.
		owner.success = processed;
		owner.findDownloaded();
	}

}
