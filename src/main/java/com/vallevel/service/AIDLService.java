package com.vallevel.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.loopj.android.http.PersistentCookieStore;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.CookieEntry;
import com.vallevel.standard.activity.IMainAidlInterface;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's side of a live Zoom meeting: the meeting screen (LiveMeetingActivity) binds it to read
 * the live session, the server its hub sits on, the signed-in user and the login cookies.
 */
public class AIDLService extends Service {

    /**
     * Every call reads the application's current state, so a bound client sees changes without
     * rebinding. Objects come back as JSON text.
     */
    private final IMainAidlInterface.Stub binder = new IMainAidlInterface.Stub() {
        @Override
        public String getLiveSession() {
            return AppUtils.toJson(EQLApplication.getInstance().getLiveSessionInfo());
        }

        @Override
        public String getSystemSettingPath() {
            // Returns the server base URL the app uses.
            return EQLApplication.getInstance().getBaseUrl(AIDLService.this);
        }

        @Override
        public String getUserInfo() {
            return AppUtils.toJson(EQLApplication.getInstance().getUserInfo());
        }

        @Override
        public String getCookieStore() {
            return cookiesJson(EQLApplication.getInstance().getCookieStore());
        }
    };

    /** The store's cookies as a JSON list of CookieEntry ("[]" without a store). */
    static String cookiesJson(PersistentCookieStore store) {
        // Without a store the list stays empty and serialises as "[]", never null.
        List<CookieEntry> entries = new ArrayList<>();
        if (store != null) {
            for (Cookie cookie : store.getCookies()) {
                // Each cookie is copied into plain fields so the list can be written as JSON.
                CookieEntry entry = new CookieEntry();
                entry.setName(cookie.getName());
                entry.setValue(cookie.getValue());
                entry.setDomain(cookie.getDomain());
                entry.setPath(cookie.getPath());
                // Null for a cookie with no expiry.
                entry.setExpiryDate(cookie.getExpiryDate());
                entry.setSecure(cookie.isSecure());
                entry.setVersion(cookie.getVersion());
                entries.add(entry);
            }
        }
        return AppUtils.toJson(entries);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
