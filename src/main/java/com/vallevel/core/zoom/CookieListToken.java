/*
 * Gson TypeToken that captures List<CookieEntry>, so a JSON cookie array can be read into a typed
 * list.
 */
package com.vallevel.core.zoom;

import com.google.gson.reflect.TypeToken;
import com.vallevel.domain.CookieEntry;

import java.util.List;

class CookieListToken extends TypeToken<List<CookieEntry>> {
    final SessionZoomBaseActivity activity;

    CookieListToken(SessionZoomBaseActivity activity) {
        this.activity = activity;
    }
}
