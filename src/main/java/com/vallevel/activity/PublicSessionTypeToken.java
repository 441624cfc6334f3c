/*
 * Subclassing TypeToken keeps List<Session2> available at runtime, so Gson can build a list of
 * that element type.
 */
package com.vallevel.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class PublicSessionTypeToken extends TypeToken<List<com.vallevel.domain.Session2>> {
	final PublicSessionListResultCallback holder;
    PublicSessionTypeToken(PublicSessionListResultCallback sls){
	    holder = sls;
    }
}
