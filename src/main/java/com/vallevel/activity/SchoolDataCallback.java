/*
 * Turns the school data response into a School2 for the owner's fragment. A success parses the
 * JSON body. A failure or a parse error passes null instead, so each response ends in exactly one
 * loadSchoolPage call.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.School2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

class SchoolDataCallback
    implements ResponseCallback
{

    final SchoolLoadCallback owner;

    SchoolDataCallback(SchoolLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] data, Throwable error) {
        owner.fragment.loadSchoolPage(null);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] data) {
        try {
            String content = new String(data);
            GsonBuilder builder = new GsonBuilder();
            // Only fields marked with @Expose are mapped from the JSON.
            builder.excludeFieldsWithoutExposeAnnotation();
            Gson gson = builder.create();
            School2 school2 = gson.fromJson(content, new SchoolTypeToken(this).getType());
            owner.fragment.loadSchoolPage(school2);
        } catch (Exception ex) {
            owner.fragment.loadSchoolPage(null);
        }
    }

}
