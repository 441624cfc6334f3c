package com.vallevel.activity;

import com.vallevel.core.EQLApplication;

/**
 * The server addresses the lesson player talks to: the on-device server for an offline session,
 * otherwise the server picked in the settings. The title address is the API root the player's
 * requests are built on; the primary, secondary and tertiary ones are the address shown, the host
 * and the port of that server (the WebSocket of a box is on that port + 1).
 */
class ServerUrls {

    /**
     * Each getter reads the application again on every call, so a change of server applies at
     * once.
     */
    static String getOfflineTitle() {
        return EQLApplication.getInstance().getOfflineServerUrl();
    }

    static String getOfflinePrimaryUrl() {
        return EQLApplication.getInstance().getOfflineUploadLabel();
    }

    static String getOfflineSecondaryUrl() {
        // The hint needs a Context, so the application instance is passed in as its own Context.
        return EQLApplication.getInstance().getOfflineUploadHint(EQLApplication.getInstance());
    }

    static String getOfflineTertiaryUrl() {
        return EQLApplication.getInstance().getOfflineUploadStatus();
    }

    /**
     * An online session must use these getters, and an offline one the offline getters above.
     */
    static String getOnlineTitle() {
        return EQLApplication.getInstance().getBaseUrl(EQLApplication.getInstance());
    }

    static String getOnlinePrimaryUrl() {
        return EQLApplication.getInstance().getOnlineUploadLabel();
    }

    static String getOnlineSecondaryUrl() {
        return EQLApplication.getInstance().getOnlineUploadHint();
    }

    static String getOnlineTertiaryUrl() {
        return EQLApplication.getInstance().getOnlineUploadStatus(EQLApplication.getInstance());
    }
}
