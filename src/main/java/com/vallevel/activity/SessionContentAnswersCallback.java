/*
 * When fired, syncs the captured list as cookies on the activity, reinitialises its URLs, calls
 * isSoundRecordHidden and refreshes the interactive list.
 */
package com.vallevel.activity;

import com.vallevel.core.AppUtils;

import java.util.List;

class SessionContentAnswersCallback
    implements AppUtils.ActionCallback {

    final SessionContentV3Activity activity;
    final List list;

    SessionContentAnswersCallback(
        SessionContentV3Activity scv, List list1) {
        activity = scv;
        list = list1;
    }

    @Override
    public void onAction() {
        activity.syncCookies(list);
        activity.initUrls();
        activity.isSoundRecordHidden();
        // The interactive list may not exist yet, so it is notified only when non-null.
        if (activity.interactiveList != null) {
            activity.interactiveList.notifyDataChanged();
        }
    }
}
