/*
 * Binds to the session content AIDL service and pulls custom labels, cultures, the zoom type and
 * the session settings from it into the application. It then opens the matching meeting screen and
 * finishes. Binding starts in onCreate, and nothing loads until aidlService is set. zoomType 1
 * opens the live meeting activity; any other value goes through ActivityStart with the session's
 * screen ratio and orientation.
 */
package com.vallevel.activity.zoom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.vallevel.activity.LiveMeetingActivity_;
import com.vallevel.api.ActivityStart;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.ZoomSession;
import com.vallevel.service.SessionContentAIDLService;
import com.vallevel.standard.activity.ISessionContentAidlInterface;
import com.vallevel.standard.activity.ResourceIds;

import java.util.List;

public class SessionContentWithZoomTransitionActivity extends Activity {

    protected int zoomType;
    protected boolean sessionPortrait;
    protected int screenRatio;

    ISessionContentAidlInterface aidlService;
    ServiceConnection serviceConnection = new SessionServiceConnection(this);
    /**
     * The activity finishes whether or not loading succeeded, so a failed load closes it without
     * opening a meeting screen.
     */
    void startTargetActivity()
    {
        if(loadSessionData())
        {
            if(this.zoomType ==1 ){
                LiveMeetingActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT).start();
            }
            else{
                ActivityStart.StartSessionContentWithZoomActivity( this,  screenRatio,  sessionPortrait,  getIntent());
            }
        }
        finish();
    }

    /**
     * Returns false when aidlService is null. Only the labels step sets loaded to true, so a
     * labels failure alone makes the result false.
     */
    boolean loadSessionData()
    {
        if(aidlService != null) {
            // every step is attempted; any failure makes the result false
            boolean loaded = false;
            try {
                List labels = (List) AppUtils.fromJson(aidlService.getCustomLabels(), new ObjectListTypeToken(this).getType());
                ((EQLApplication) getApplicationContext()).setCustomLabels(labels);
                loaded = true;
            }catch (Exception e) {
            }

            try {
                List cultures = (List) AppUtils.fromJson(aidlService.getCultures(), new DocumentListTypeToken(this).getType());
                ((EQLApplication) getApplicationContext()).setCultures(cultures);
            }catch (Exception e) {
                loaded = false;
            }

            try {
                this.zoomType =  aidlService.getZoomType();
            }catch (Exception e) {
                loaded = false;
            }
            // Only zoomType 2 needs the session's orientation and ratio; a failure reading the
            // session returns false at once.
            if(this.zoomType == 2){
                try{
                    ZoomSession zoomSession = AppUtils.fromJson( aidlService.getSession(),ZoomSession.class);
                    this.sessionPortrait = zoomSession.ismSessionIsPortrait();
                    this.screenRatio = zoomSession.getmScreenRatio();
                }catch (Exception e) {
                    return false;
                }
            }
            return loaded;
        }
        return  false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.session_content_with_zoom_transition_layout);
        Intent serviceIntent = new Intent(this, SessionContentAIDLService.class);
        this.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate.
        this.unbindService(this.serviceConnection);
    }
}
