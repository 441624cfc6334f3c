/*
 * Dialog click handler that shows the fragment's progress indicator and then downloads the
 * captured Session2 with the captured text through SessionListNewFragment.runDownloadSession.
 */
package com.vallevel.activity;

import android.content.DialogInterface;

import com.vallevel.domain.Session2;

class SessionListDialogListener implements android.content.DialogInterface.OnClickListener
{

    final SessionListNewFragment fragment;
    final Session2 book;
    final String text;

    SessionListDialogListener(SessionListNewFragment sessionlistnewfragment, Session2 session2, String s)
    {
        fragment = sessionlistnewfragment;
        book = session2;
        text = s;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // Progress is shown before the download starts, and the button pressed does not matter.
        fragment.getBaseHelper().showProgress();
        SessionListNewFragment.runDownloadSession(fragment, book, text);
    }
}
