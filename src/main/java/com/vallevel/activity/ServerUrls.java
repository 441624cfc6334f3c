package com.vallevel.activity;

import com.vallevel.core.EQLApplication;

/**
 * The server addresses the lesson player talks to: the on-device server for an offline session,
 * otherwise the server picked in the settings. The title address is the API root the player's
 * requests are built on; the primary, secondary and tertiary addresses are the content sources,
 * all on the same server.
 */
class ServerUrls {

    static String getOfflineTitle() {
        return EQLApplication.getInstance().getOfflineServerUrl();
    }

    static String getOfflinePrimaryUrl() {
        return getOfflineTitle();
    }

    static String getOfflineSecondaryUrl() {
        return getOfflineTitle();
    }

    static String getOfflineTertiaryUrl() {
        return getOfflineTitle();
    }

    static String getOnlineTitle() {
        return EQLApplication.getInstance().getBaseUrl(EQLApplication.getInstance());
    }

    static String getOnlinePrimaryUrl() {
        return getOnlineTitle();
    }

    static String getOnlineSecondaryUrl() {
        return getOnlineTitle();
    }

    static String getOnlineTertiaryUrl() {
        return getOnlineTitle();
    }
}
