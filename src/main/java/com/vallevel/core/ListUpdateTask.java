package com.vallevel.core;

import com.vallevel.domain.Session2;

/**
 * Applies a finished load on the main thread: offline, the sessions stored on the device are the
 * list; online, the sessions of the list that are stored on the device are marked so (their rows
 * offer upload and delete); certificate sessions are merged in; then the manager ends loading and
 * tells its listeners. The item type and data are those of the request that led here.
 */
class ListUpdateTask implements Runnable {
    final SessionManager2 target;
    final String data;
    final int itemType;

    ListUpdateTask(SessionManager2 target, String data, int itemType) {
        this.target = target;
        this.data = data;
        this.itemType = itemType;
    }

    @Override
    public void run() {
        // The list is replaced only when offline and a cache exists. Offline without a cache falls
        // through to the marking below.
        if (target.sessions != null && target.cachedSessions != null
                && !EQLApplication.getInstance().isOnline()) {
            target.sessions.clear();
            target.sessions.addAll(target.cachedSessions);
        } else if (target.sessions != null) {
            for (Session2 session : target.sessions) {
                // Sessions are only ever marked here, never unmarked.
                if (target.containsSession(session.getId2())) session.setUseAlternateValues(true);
            }
        }
        // Merging runs after either branch, so certificate sessions also appear when offline.
        target.mergeCertificateSessions();
        target.reload();
    }
}
