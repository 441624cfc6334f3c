/*
 * Runs a search when the soft keyboard's search action fires on the certificate list's search
 * field.
 */
package com.vallevel.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CertificateListEditorActionListener
    implements TextView.OnEditorActionListener {

    final CertificateListActivity activity;

    CertificateListEditorActionListener(
        CertificateListActivity activity1) {
    	activity = activity1;
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        	// The field's text is trimmed first, so leading or trailing spaces never reach
        	// applySearch; the keyboard is hidden only after the search is applied.
        	activity.applySearch(activity.searchText.getText().toString().trim());
        	activity.hideKeyboard();
        }
        // Returning false for every action, search included, reports the event as not consumed, so
        // default editor handling still runs.
        return false;
    }
}
