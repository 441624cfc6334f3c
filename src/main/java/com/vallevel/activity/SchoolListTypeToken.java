/*
 * Captures the generic type List<ChannelSchoolResponse> so Gson can deserialize a JSON array of
 * schools despite type erasure.
 */
package com.vallevel.activity;

import com.vallevel.domain.ChannelSchoolResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SchoolListTypeToken extends TypeToken<List<ChannelSchoolResponse>> {

    final SelectSchoolActivity activity;

    SchoolListTypeToken(SelectSchoolActivity activity) {
        this.activity = activity;
    }
}
