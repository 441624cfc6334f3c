package com.vallevel.activity.zoom;

import com.google.gson.reflect.TypeToken;
import com.vallevel.domain.Recording;

import java.util.List;

/**
 * Gson type of a content's earlier answers: a list of records.
 */
class RecordingListTypeToken extends TypeToken<List<Recording>> {
}
