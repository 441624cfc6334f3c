/*
 * Gson type token for a List of ChannelSchoolResponse, keeping the full generic type for parsing;
 * it holds the creating RegActivity_v4.
 */
package com.vallevel.activity;

import com.vallevel.domain.ChannelSchoolResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ChannelSchoolListTypeToken extends TypeToken<List<ChannelSchoolResponse>> {

    final RegActivity_v4 activity;

    ChannelSchoolListTypeToken(RegActivity_v4 regActivity_v4) {
        this.activity = regActivity_v4;
    }
}
