/*
 * Gson type token for List<CookieEntry>; subclassing keeps the generic element type at runtime,
 * and the held activity is never read.
 */
package com.vallevel.activity;

import com.google.gson.reflect.TypeToken;
import com.vallevel.domain.CookieEntry;

import java.util.List;

class LiveMeetingCookieListType extends TypeToken<List<CookieEntry>> {
    final LiveMeetingActivity activity;

    LiveMeetingCookieListType(LiveMeetingActivity activity) {
        this.activity = activity;
    }
}
