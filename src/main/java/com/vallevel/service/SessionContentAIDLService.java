/*
 * Bound service whose binder reads app-wide state from the EQLApplication singleton and returns
 * most of it as JSON strings. Each call reads that state when it runs, so a client sees current
 * values rather than a copy taken when it bound.
 */
package com.vallevel.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.vallevel.activity.LoginByUserActivity_v3_;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.SystemSettings;
import com.vallevel.standard.activity.ISessionContentAidlInterface;

/**
 * The app's side of a Zoom session, for the meeting screens: the session opened beside the
 * meeting, the signed-in user and school, the settings, labels and cookies, and which meeting
 * screen to open (1: a live meeting, 2: a meeting with the session's content).
 */
public class SessionContentAIDLService extends Service {

    private final ISessionContentAidlInterface.Stub binder = new ISessionContentAidlInterface.Stub() {
        @Override
        public String getSession() {
            return AppUtils.toJson(app().getZoomSession());
        }

        /** The texts of the session screen, built as the lesson player builds them. */
        @Override
        public String getSystemSettingPath() {
            // A new object is built on each call from current app values and then serialized.
            SystemSettings settings = new SystemSettings();
            settings.setOnlineUploadLabel(app().getOnlineUploadLabel());
            settings.setOfflineUploadLabel(app().getOfflineUploadLabel());
            settings.setOfflineTitle(app().getOfflineServerUrl());
            settings.setOnlineUploadHint(app().getOnlineUploadHint());
            settings.setOfflineUploadHint(app().getOfflineUploadHint(SessionContentAIDLService.this));
            settings.setOnlineUploadStatus(app().getOnlineUploadStatus(SessionContentAIDLService.this));
            settings.setOnlineTitle(app().getServerTitle(SessionContentAIDLService.this));
            settings.setOfflineUploadStatus(app().getOfflineUploadStatus());
            return AppUtils.toJson(settings);
        }

        @Override
        public String getUserInfo() {
            return AppUtils.toJson(app().getUserInfo());
        }

        @Override
        public String getSchoolInfo() {
            return AppUtils.toJson(app().getSchool());
        }

        @Override
        public String getColorConfigs() {
            return AppUtils.toJson(app().getAppConfig());
        }

        @Override
        public String getCookieStore() {
            // Uses AIDLService.cookiesJson, so both services report cookies in one format and a
            // missing store yields "[]".
            return AIDLService.cookiesJson(app().getCookieStore());
        }

        @Override
        public String getCustomLabels() {
            return AppUtils.toJson(app().getCustomLabels());
        }

        @Override
        public String getCultures() {
            return AppUtils.toJson(app().getCultures());
        }

        @Override
        public int getZoomType() {
            // A live session takes precedence: when both a live session and a Zoom session exist
            // the result is 1, and with neither it is 0.
            return app().getLiveSessionInfo() != null ? 1 : app().getZoomSession() != null ? 2 : 0;
        }

        @Override
        public void gotoLogin() {
            // A service is not an activity, so NEW_TASK is needed to start one; CLEAR_TASK clears
            // the task it lands in, leaving the login screen alone there.
            startActivity(new Intent(SessionContentAIDLService.this, LoginByUserActivity_v3_.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    };

    /**
     * Looks up the application singleton afresh on each call.
     */
    static EQLApplication app() {
        return EQLApplication.getInstance();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
