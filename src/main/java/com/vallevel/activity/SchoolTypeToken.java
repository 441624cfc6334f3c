package com.vallevel.activity;

import com.vallevel.domain.School2;
import com.google.gson.reflect.TypeToken;

/**
 * Carries the type so Gson can deserialize a School2.
 */
class SchoolTypeToken extends TypeToken<School2> {

    final SchoolDataCallback callback;

    /**
     * The callback is only stored; the type comes from the superclass.
     */
    SchoolTypeToken(SchoolDataCallback callback) {
        this.callback = callback;
    }
}
