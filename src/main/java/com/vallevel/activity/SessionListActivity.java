/*
 * Lists a student's sessions in two lists, one for the interactive type and one for every other
 * type. InitImpl sets up an adapter and an item listener for each list. It then either closes the
 * screen when the student id is empty, or shows a progress dialog and fetches sessions from a URL
 * chosen by whether a tag name was given. splitSessionsByType sorts the sessions field into the
 * two adapters.
 */
package com.vallevel.activity;

import android.widget.ListView;

import com.vallevel.core.ApiClient2;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.ResourceIds;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.adapter.SessionListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_session_list")
public class SessionListActivity extends BaseActivity {
    @ViewById(resName = "mLVSession_Inter")
    ListView interactiveList;
    
    @ViewById(resName = "mLVSession_Self")
    ListView selfList;
    
    @Extra("myStudentId")
    String studentId;

	@Extra("mySchoolId")
	String schoolId;

	@Extra("tagName")
	String tagName;
    
    SessionListAdapter interactiveAdapter;
    SessionListAdapter selfAdapter;
    String selectedSessionId;
    String selectedSessionName;
    ImageLoader imageLoader;
    List<Session2> sessions;
        
    @AfterInject
	void AddActivity() {
    	EQLApplication.getInstance().addActivity(this);
	}
    
    @Click(resName = "mIVBackLeftButton")
    void onBackClicked() {
    	finish();
    }
    
    @Override
    public void InitImpl () {
    	imageLoader = EQLApplication.getInstance().getImageLoader();
    	
        interactiveAdapter = new SessionListAdapter(this, imageLoader);
        interactiveAdapter.clear();
        interactiveList.setAdapter(interactiveAdapter);
        interactiveList.setOnItemClickListener(new SessionItemClickListener3(this));

        selfAdapter = new SessionListAdapter(this, imageLoader);
        selfAdapter.clear();
        selfList.setAdapter(selfAdapter);
        selfList.setOnItemClickListener(new SelfSessionItemClickListener(this));
        
        // The client is obtained before the id check, so it is requested even when the screen then
        // closes.
        ApiClient2 client = getBaseHelper().getApiClient(true);
        if (studentId.isEmpty())
        {
        	finish();
        }
        else
        {
        	getBaseHelper().showProgress("", getString(ResourceIds.StringIds.action_waiting));

				String url = "";
				// A non-empty tagName selects the endpoint that takes the school, the student and
				// the tag; otherwise only the student id is used.
				url = tagName != null && !tagName.equals("") ?
        			String.format(getBaseHelper().baseUrl + "api/Session/school/%1$s/student/%2$s/tag/%3$s", schoolId, studentId, tagName) :
        			String.format(getBaseHelper().baseUrl + "api/session/student/%1$s", studentId);
        	client.fetch(url, new SessionListLoadHandler(this));
        }
    }
       
    /**
     * sessions must be set before this is called. A session goes to the interactive list only when
     * its type exactly equals the localized session_list_interactive string; every other value
     * goes to the self list.
     */
    final void splitSessionsByType() {
    	List<Session2> interactives = new ArrayList<Session2>();
    	List<Session2> selfs = new ArrayList<Session2>();
    	for (Session2 session : sessions) {
    		if (session.getType().equals(getString(ResourceIds.StringIds.session_list_interactive))) {
    			interactives.add(session);
    		}
    		else {
    			selfs.add(session);
    		}
    	}
    	interactiveAdapter.addSessions(interactives);
    	selfAdapter.addSessions(selfs);
    }
    
    /**
     * Makes the helper's dismissProgress callable from outside this class.
     */
    public void dismissProgress()
    {
    	getBaseHelper().dismissProgress();	
    }
}
