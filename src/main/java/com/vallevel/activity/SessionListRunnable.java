/*
 * Runnable that captures a flag, a Session2 item and a tag, then when run passes all three, with
 * the fragment, to SessionListNewFragment_.startDownloadOrLogin in that order.
 */
package com.vallevel.activity;

import com.vallevel.domain.Session2;

class SessionListRunnable implements Runnable {

    final SessionListNewFragment_ fragment;
    final boolean flag;
    final Session2 item;
    final String tag;

    SessionListRunnable(SessionListNewFragment_ fragment, boolean flag, Session2 item, String tag) {
        super();
        this.fragment = fragment;
        this.flag = flag;
        this.item = item;
        this.tag = tag;
    }

    @Override
    public void run() {
        SessionListNewFragment_.startDownloadOrLogin(fragment, flag, item, tag);
    }
}
