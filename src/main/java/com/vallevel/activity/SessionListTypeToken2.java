/*
 * TypeToken subclass keeping List<Student> at runtime for Gson; it stores the load callback passed
 * in.
 */
package com.vallevel.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SessionListTypeToken2 extends TypeToken<List<com.vallevel.domain.Student>> {
	final SessionLoadCallback holder;
    SessionListTypeToken2(SessionLoadCallback slcb){
	    holder = slcb;
    }
}
