/*
 * Gson type token that carries the full generic type List<StudentQuestion>, which
 * LiveSessionResponseHandler passes to fromJson.
 */
package com.vallevel.activity;

import com.google.gson.reflect.TypeToken;

import com.vallevel.domain.StudentQuestion;

import java.util.List;

class CourseBookListTypeToken extends TypeToken<List<StudentQuestion>>{

    final LiveSessionResponseHandler owner;

    CourseBookListTypeToken(LiveSessionResponseHandler liveSessionResponseHandler){
        owner = liveSessionResponseHandler;
    }
}
