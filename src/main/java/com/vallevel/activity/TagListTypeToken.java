package com.vallevel.activity;

import com.vallevel.domain.TagItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token for List<TagItem>, which gives Gson the full generic type it needs to build the
 * tag list.
 */
class TagListTypeToken extends TypeToken<List<TagItem>> {

    final TagListResponseHandler owner;

    TagListTypeToken(TagListResponseHandler owner) {
        super();
        this.owner = owner;
    }
}
