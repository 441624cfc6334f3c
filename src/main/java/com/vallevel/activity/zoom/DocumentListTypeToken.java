/*
 * Gson type token that keeps the generic type List<ContentItem> at runtime, so Gson can build a
 * typed list from a JSON array.
 */
package com.vallevel.activity.zoom;

import com.vallevel.domain.localization.ContentItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class DocumentListTypeToken extends TypeToken<List<ContentItem>> {
    final SessionContentWithZoomTransitionActivity activity;

    DocumentListTypeToken(SessionContentWithZoomTransitionActivity activity) {
        this.activity = activity;
    }
}
