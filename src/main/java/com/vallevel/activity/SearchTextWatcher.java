package com.vallevel.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the certificate list, the personal file list or the roster half a second after the
 * typing stops: each change becomes the list's latest text and schedules a search, which runs only
 * if no newer text came in the meantime.
 */
class SearchTextWatcher implements TextWatcher {

    /**
     * Half a second, given in milliseconds to the scheduling calls.
     */
    static final long DELAY = 500;

    final CertificateListActivity certificateList;
    final PersonalFileListActivity fileList;
    StudentListActivity_v2 roster;

    SearchTextWatcher(CertificateListActivity activity) {
        this.certificateList = activity;
        this.fileList = null;
    }

    SearchTextWatcher(PersonalFileListActivity activity) {
        this.certificateList = null;
        this.fileList = activity;
    }

    SearchTextWatcher(StudentListActivity_v2 activity) {
        // Chaining to the certificate constructor leaves both final targets null, so roster is the
        // only target.
        this((CertificateListActivity) null);
        this.roster = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (roster != null) {
            roster.scheduleSearch(roster.new SearchRunnable(text), DELAY);
        } else if (certificateList != null) {
            // The text is stored before scheduling, so a search whose text is no longer the latest
            // is skipped.
            certificateList.initialQuery = text;
            certificateList.scheduleDelayed(certificateList.new SearchRunnable(text), DELAY);
        } else {
            // Only the file-list constructor reaches this branch.
            fileList.savedSearch = text;
            fileList.scheduleDelayed(fileList.new SearchRunnable(text), DELAY);
        }
    }
}
