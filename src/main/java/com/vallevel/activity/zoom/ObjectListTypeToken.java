/*
 * Gson type token keeping List<Object> at runtime, so a JSON array deserializes into a list of
 * untyped Gson values.
 */
package com.vallevel.activity.zoom;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ObjectListTypeToken extends TypeToken<List<Object>> {
    final SessionContentWithZoomTransitionActivity activity;

    ObjectListTypeToken(SessionContentWithZoomTransitionActivity activity) {
        this.activity = activity;
    }
}
