package com.vallevel.host;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vallevel.activity.view.StickyHeadersListView.StickyListHeadersListView;

import com.vallevel.standard.activity.R;

import app.adapter.SessionListAdapter2;

/** Opens a session of the main screen's list (the public one of a user logged in by name) by clicking its row. */
public final class SessionRow {
    private SessionRow() {
    }

    public static void open(AppHost host, Activity main, String title) throws Exception {
        // This switches to the public list, which is why the tests make their sessions Public.
        main.findViewById(R.id.publicBtnV2).performClick();
        View row = null;
        // This polls up to 1200 × 50 ms = 60 s for the list data to arrive.
        for (int i = 0; i < 1200 && (row = row(main.getWindow().getDecorView(), title)) == null; i++) host.run(50);
        if (row == null) throw new AssertionError("no row " + title);
        // The click goes to the row's sessionBg child, not to the row view itself.
        row.findViewById(R.id.sessionBg).performClick();
    }

    /** The row the shown session list draws for the title, null while it has none. */
    public static View row(View view, String title) {
        // isShown skips lists that are not displayed, and a null adapter means the list has no
        // data yet.
        if (view instanceof StickyListHeadersListView && view.isShown() && ((StickyListHeadersListView) view).getAdapter() != null) {
            ListView list = ((StickyListHeadersListView) view).getWrappedList();
            SessionListAdapter2 adapter = (SessionListAdapter2) ((StickyListHeadersListView) view).getAdapter().getInnerAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                // A fresh row view is built with no convertView for each position, then matched on
                // its title text.
                View row = adapter.getView(i, null, list);
                if (title.equals(((TextView) row.findViewById(R.id.sessionTitle)).getText().toString())) return row;
            }
        }
        // The search is depth-first over the view tree, and the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), title);
            if (found != null) return found;
        }
        return null;
    }
}
