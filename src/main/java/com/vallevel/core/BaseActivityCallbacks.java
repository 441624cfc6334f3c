package com.vallevel.core;

/**
 * What ActivityHelper and EQLHelper ask of the screen (activity or fragment) that owns the helper.
 */
public interface BaseActivityCallbacks {

    /**
     * Lets the helpers reach the screen's own ActivityHelper.
     */
    ActivityHelper getBaseHelper();

    /** Called when the app's offline state changes. */
    void offlineStatusChange();

    boolean canCheckOfflineService();

    boolean canHideNavigationBar();

    /** True when the screen needs a logged-in cookie store; otherwise the login screen opens. */
    boolean NeedCheckCookie();

    /** Screen setup, run by ActivityHelper.checkSessionAndInit once the session check passed. */
    void InitImpl();
}
