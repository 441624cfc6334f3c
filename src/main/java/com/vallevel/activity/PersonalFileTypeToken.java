package com.vallevel.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token for List<PersonalFile>, letting fromJson build a typed list; it also keeps the
 * callback that created it.
 */
class PersonalFileTypeToken
    extends TypeToken<List<com.vallevel.domain.PersonalFile>>
{

    final PersonalFileListCallback owner;

    PersonalFileTypeToken(PersonalFileListCallback owner) {
        this.owner = owner;
    }

}
