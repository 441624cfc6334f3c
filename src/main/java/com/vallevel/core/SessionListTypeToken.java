/*
 * Gson type token for List<Session2>, used by SessionListCallback to parse a bare JSON array of
 * sessions.
 */
package com.vallevel.core;

import com.vallevel.domain.Session2;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SessionListTypeToken extends TypeToken<List<Session2>> {

    final SessionListCallback owner;

    SessionListTypeToken(SessionListCallback o) {
        owner = o;
    }
}
