/*
 * Gson TypeToken subclass whose getType() yields List<Session2> at runtime, so a JSON array can be
 * read into that list type.
 */
package com.vallevel.activity;

import com.vallevel.domain.Session2;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SessionListTypeToken extends TypeToken<List<Session2>> {

    final TeacherSessionResponseHandler outer;

    SessionListTypeToken(TeacherSessionResponseHandler teachersessionresponsehandler) {
        super();
        outer = teachersessionresponsehandler;
    }
}
