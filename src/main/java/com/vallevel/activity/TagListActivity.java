/*
 * Lists a school's session tags, filters them by typed text and opens the session list for a tag.
 * InitImpl sets up the adapter and fetches the tags, handing the reply to TagListResponseHandler.
 * filterTags rebuilds the adapter from the tags field, which must be filled before it runs.
 * openSessionList passes tagName, studentId and schoolId on to the next screen.
 */
package com.vallevel.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import app.adapter.TagListAdapter;

import com.vallevel.core.ApiClient2;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.TagItem;
import com.vallevel.standard.activity.ResourceIds;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "tag_list")
public class TagListActivity extends BaseActivity {

    @ViewById(resName = "mLVList_Tag")
    ListView tagListView;

    @ViewById(resName = "searchTagText")
    EditText searchEdit;

    String tagName;
    @Extra("myStudentId")
    String studentId;
    @Extra("mySchoolId")
    String schoolId;

    TagListAdapter tagAdapter;

    List<TagItem> tags;
    ImageLoader imageLoader;

    /**
     * Registers this screen with the application as soon as injection is done, before any view
     * work.
     */
    @AfterInject
    void AddActivity(){
        EQLApplication.getInstance().addActivity(this);
    }

    @Override
    public void InitImpl(){
        imageLoader = EQLApplication.getInstance().getImageLoader();
        tagAdapter = new TagListAdapter(this, imageLoader);
        tagAdapter.clear();
        tagListView.setAdapter(tagAdapter);
        tagListView.setOnItemClickListener(new TagItemClickListener(this));

        ApiClient2 client = this.getBaseHelper().createClient(true);
        // An empty studentId closes the screen without sending a request; studentId must not be
        // null.
        if (studentId.isEmpty())
            finish();
        else {
            getBaseHelper().showMessage("", this.getString(ResourceIds.StringIds.action_waiting));

            // For schoolId 7 the URL is the base URL followed by api/Session/tag/7.
            String url = String.format(getBaseHelper().title + "api/Session/tag/%1$s", schoolId);
            client.fetch(url, new TagListResponseHandler(this));
        }
    }

    @Click(resName = "mIVBackLeftButton")
    void onBackClicked(){finish();}

    /**
     * Case-insensitive substring match on tag names, and an empty query keeps every tag. For the
     * query "Ma", "Math" and "Grammar" both stay.
     */
    @UiThread
    public void filterTags(){
        tagAdapter.clear();
        String queryStr = searchEdit.getText().toString().trim();
        List<TagItem> sessions = new ArrayList<TagItem>();
        for (int i = 0; i < tags.size(); i++) {
            if (queryStr.equals("") || tags.get(i).getName().toLowerCase().contains(queryStr.toLowerCase()))
                sessions.add(tags.get(i));
        }
        tagAdapter.addTags(sessions);
    }

    /**
     * Sends whatever tagName currently holds, together with the student and school ids.
     */
    public void openSessionList(){
        SessionListActivity_.intent(this).extra("tagName", tagName).extra("myStudentId", studentId).extra("mySchoolId", schoolId).start();
    }

    /**
     * Hides the soft keyboard before filtering so the refreshed list is visible.
     */
    @Click(resName = "searchTagBtn")
    void onSearchClicked(){
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        filterTags();
    }
}
