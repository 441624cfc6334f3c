/*
 * Result callback for the main activity that reloads the session manager and then refreshes the
 * course manager, whatever Boolean arrives; the value itself is never read.
 */
package com.vallevel.activity;

class MainLoadCallback implements com.vallevel.core.callback.ResultCallback<Boolean> {
    MainLoadCallback(MainActivityV4 mainactivityv4) {
        activity = mainactivityv4;
    }

    @Override
    public void onResult(Boolean isLoaded) {
        activity.getSessionManager().reload();
        activity.getCourseManager().refresh();
    }

    final MainActivityV4 activity;
}
