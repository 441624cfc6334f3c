package com.vallevel.core;

import com.vallevel.domain.CourseBookResponseList;
import com.vallevel.domain.CourseBookSimpleResponse;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;
import java.util.List;

/**
 * The books the on-device server holds, asked for while online: the library's books among them
 * are marked downloaded (their tiles offer delete, their details the device's lessons), then the
 * books are filed whether the request worked or not.
 */
class DownloadedBooksHandler implements HttpResponseHandler {
    final CollectionController owner;

    DownloadedBooksHandler(CollectionController owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // A failed request still files the books, just without download marks.
        owner.refreshBooks();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // Decoded with the platform's default charset.
            String json = new String(responseBody);
            // The reply's shape depends on the role: teachers get a wrapped list with items,
            // others a bare array.
            List<CourseBookSimpleResponse> stored = RolePermissions.isTeacher()
                    ? AppUtils.fromJson(json, CourseBookResponseList.class).getItems()
                    : Arrays.asList(AppUtils.fromJson(json, CourseBookSimpleResponse[].class));
            for (CourseBookSimpleResponse book : owner.books) {
                for (CourseBookSimpleResponse copy : stored) {
                    // Ids match ignoring case; when several copies match, the last one sets the
                    // file flag. A null id ends the loops, but marks already made are kept.
                    if (copy.getId().equalsIgnoreCase(book.getId())) {
                        book.setDownloaded(true);
                        book.setDownloadFileSuccess(copy.isDownloadFileSuccess());
                    }
                }
            }
        } catch (Exception e) {
            // an unreadable list marks nothing
        }
        owner.refreshBooks();
    }
}
