/*
 * Wraps each picked image as an Image recording whose URL is the image path, with its content URI
 * and an empty id. The whole list, even when empty, goes to the activity in one call. Unlike the
 * file picker path, no size, duplicate or count check is made here.
 */
package com.vallevel.activity.zoom;

import com.vallevel.core.ImagePickerHelper;
import com.vallevel.domain.Recording;
import com.guiguan.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

class ImagePickCompleteListener implements ImagePickerHelper.ImagePickListener {
    final SessionContentV3Activity activity;

    ImagePickCompleteListener(SessionContentV3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagePickComplete(List<ImageItem> list) {
        List<Recording> recordings = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Recording recording = new Recording();
            recording.setUrl(list.get(i).path);
            recording.setContentUri(list.get(i).getUri());
            recording.setId("");
            recording.setType("Image");
            recordings.add(recording);
        }
        activity.onRecordingsLoaded(recordings);
    }
}
