/*
 * Receives the result of compressing images for one page index. Success uploads the first
 * compressed file for that index, failure moves the activity on to the next page instead, and
 * start does nothing.
 */
package com.vallevel.activity;

import java.io.File;
import java.util.List;

import me.shaohui.advancedluban.OnMultiCompressListener;

class CompressListener implements OnMultiCompressListener {
    final SessionContentV3Activity activity;
    final int index;

    CompressListener(SessionContentV3Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(List<File> list) {
        // Only the first file of the list is used; an empty list makes get(0) throw.
        this.activity.uploadImage(list.get(0), this.index);
    }

    @Override
    public void onError(Throwable th) {
        this.activity.goToNextPage(this.index);
    }
}
