/*
 * TypeToken subclass that keeps List<Question2> at runtime so Gson can parse the question list.
 */
package com.vallevel.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SessionContentTypeToken extends TypeToken<List<com.vallevel.domain.Question2>> {

	final SessionContentSaveCallback holder;

    SessionContentTypeToken(SessionContentSaveCallback scsc){
	    holder = scsc;
    }

}
