/*
 * Handles the content web client's end event: hides the web animation layout and, unless the end
 * came from a home action, navigates back through the activity's base helper.
 */
package com.vallevel.activity.zoom;

import android.view.View;

class SessionEndCallback implements SessionContentV3Activity.EndListener {
    final SessionContentV3Activity.ContentWebClient client;
    SessionEndCallback(SessionContentV3Activity.ContentWebClient client){
        this.client = client;
    }
    @Override
    public void End(boolean homeAction) {
        client.activity.webAnimLayout.setVisibility(View.GONE);
        if (!homeAction) {
            client.activity.getBaseHelper().goBack();
        }
    }
}
