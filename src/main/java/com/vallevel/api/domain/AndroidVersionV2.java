package com.vallevel.api.domain;

import com.google.gson.annotations.Expose;

/**
 * The newest app version the server offers: an update is offered when versionCode is above the
 * installed one.
 */
public class AndroidVersionV2 {
    @Expose
    private int versionCode;
    @Expose
    private String versionName;
    @Expose
    private String downloadUrl;

    /**
     * Compared with the installed version code; only a strictly larger value offers an update.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
