/*
 * Lists sessions for a teacher. InitImpl builds a SessionListAdapter around the shared image
 * loader and attaches it, plus an item click listener, to the list. It then calls loadSessions,
 * which shows a waiting indicator and fetches session options with the application cookie.
 * TeacherSessionResponseHandler handles the reply, and hideWaiting closes the indicator.
 */
package com.vallevel.activity;

import android.widget.ListView;

import app.adapter.SessionListAdapter;

import com.vallevel.core.ApiClient2;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_teacher_session")
public class TeacherSessionActivity extends BaseActivity{

    ImageLoader imageLoader;
    SessionListAdapter adapter;
    List<Session2> sessions;
    String selectedSessionId;

    @ViewById(resName = "mLVSessionList")
    ListView sessionList;

    @Override
    public void InitImpl() {
        imageLoader = EQLApplication.getInstance().getImageLoader();
        adapter = new SessionListAdapter(this,imageLoader);
        adapter.clear();
        sessionList.setAdapter(adapter);
        // loadSessions runs only after the adapter is attached, so the reply has a list to fill.
        sessionList.setOnItemClickListener(new SessionItemClickListener(this));

        loadSessions();
    }

    @AfterInject
    void AddActivity() {
        EQLApplication.getInstance().addActivity(this);
    }

    @Click(resName = "mIVBackLeftButton")
    void onBackClicked(){
        finish();
    }

    public void hideWaiting() {
        getBaseHelper().hideProgress();
    }

    public void loadSessions(){
        getBaseHelper().showWaiting("", getString(R.string.action_waiting));
        String cookie = EQLApplication.getInstance().getCookie();
        ApiClient2 client = getBaseHelper().createApiClient(true);
        // The cookie is copied from the application onto this client's request header.
        client.addHeader("Cookie", cookie);
        // The query takes up to 1000 sessions starting at offset 0, sorted by Title. It keeps only
        // SelfPaced sessions with no CourseBookId, so any matches beyond the first 1000 are not
        // fetched.
        client.fetch(getBaseHelper().baseUrl + "api/session/option/All/paging?$format=json&$skip=0&$top=1000&$orderby=Title&$filter=CourseBookId+eq+null+and+Type+eq+'SelfPaced'", new TeacherSessionResponseHandler(this));
    }

}
