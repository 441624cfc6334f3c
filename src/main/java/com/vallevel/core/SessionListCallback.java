/*
 * Handles the HTTP reply for the session list and writes the results into SessionManager2. On
 * failure it clears loaded and passes the status code and body text to loadOfflineSessions. On
 * success it parses the JSON by the user's role, tags live, zoom and password-protected self-paced
 * sessions, sets loaded, and calls loadOfflineSessions with -1 and an empty string. Both paths
 * therefore end in loadOfflineSessions.
 */
package com.vallevel.core;

import com.vallevel.domain.PagedResponse;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.ResourceIds;

class SessionListCallback implements ResponseCallback {

    final SessionManager2 target;

    SessionListCallback(SessionManager2 s) {
        target = s;
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] errorResponse, Throwable throwable) {
        String responseString;
        // A null body makes the String constructor throw, so the text falls back to an empty
        // string.
        try {
            responseString = new String(errorResponse);

        } catch (Exception e) {
            responseString = "";
        }
        target.loaded = false;
        target.loadOfflineSessions(statusCode, responseString);
    }

    @Override
    public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] response) {
        try {
            String responseString = new String(response);
            com.google.gson.GsonBuilder gsonbuilder = new com.google.gson.GsonBuilder();
            // Only fields marked @Expose are read from or written to the JSON.
            gsonbuilder.excludeFieldsWithoutExposeAnnotation();
            com.google.gson.Gson gson = gsonbuilder.create();
            // Students and school public accounts get a bare JSON array; teachers get a paged
            // wrapper whose items are kept. For any other role, sessions keeps its old value.
            if ((RolePermissions.isStudent()) || (RolePermissions.isSchoolPublicAccount())) {
                target.sessions = (gson.fromJson(responseString, new SessionListTypeToken(this).getType()));
            } else if(RolePermissions.isTeacher()){
                PagedResponse pagedResponse = gson.fromJson(responseString, PagedResponse.class);
                target.sessions = pagedResponse.getItems();
            }

            if ((target.sessions != null) && (target.sessions.size() > 0)) {
                int i;
                for (i = 0; i < target.sessions.size(); i = (i + 1)) {
                    Session2 session = target.sessions.get(i);
                    // Live and zoom sessions are hidden, and their detail key is set to their own
                    // type.
                    if ((session.getType().equals(target.context.getString(ResourceIds.StringIds.session_list_live)))
                            || (session.getType().equals(target.context.getString(ResourceIds.StringIds.session_list_zoom)))) {
                        session.setDetailKey(session.getType());
                        session.setHidden(true);
                    } else if ((session.getType().equals(target.context.getString(ResourceIds.StringIds.session_list_selfpaced)))
                            && ("PublicWithPwd".equalsIgnoreCase(session.getSessionVisibility()))) {
                        session.setDetailKey(target.context.getString(ResourceIds.StringIds.session_list_public));
                    }
                }
            }
            target.loaded = true;
            target.loadOfflineSessions(-1, "");
        } catch (Exception e) {
            target.loadOfflineSessions(-1, "");
        }
    }
}
