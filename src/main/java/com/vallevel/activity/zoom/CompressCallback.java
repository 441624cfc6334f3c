package com.vallevel.activity.zoom;

import java.io.File;
import java.util.List;
import me.shaohui.advancedluban.OnMultiCompressListener;

/**
 * One picked image compressed: the first result is uploaded, a failure goes on with the next image.
 */
class CompressCallback implements OnMultiCompressListener {
    final SessionContentV3Activity activity;
    final int index;

    CompressCallback(SessionContentV3Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }
    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(List<File> list) {
        // Only the first compressed file is uploaded. An empty list throws
        // IndexOutOfBoundsException.
        activity.uploadImage(list.get(0), index);
    }

    @Override
    public void onError(Throwable e) {
        // On a compression error, the index is passed to goToPrevPage.
        activity.goToPrevPage(index);
    }
}
