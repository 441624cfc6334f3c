/*
 * Turns images picked for a session into Recording objects and passes them to the activity. Each
 * picked image becomes a recording with its file path as URL, its content URI, an empty id and the
 * type "Image". They keep the picker's order.
 */
package com.vallevel.activity;

import com.vallevel.core.ImagePickerHelper;
import com.vallevel.domain.Recording;
import com.guiguan.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

class SessionImagePickListener
    implements ImagePickerHelper.ImagePickListener
{

    final SessionContentV3Activity activity;

    SessionImagePickListener(SessionContentV3Activity sessionactivity)
    {
        activity = sessionactivity;
    }

    @Override
    public void onImagePickComplete(List<ImageItem> list)
    {
        List<Recording> arraylist = new ArrayList<>();
        for(int i = 0; i < list.size(); i++)
        {
            Recording recording = new Recording();
            recording.setUrl(list.get(i).path);
            recording.setContentUri(list.get(i).getUri());
            recording.setId("");
            recording.setType("Image");
            arraylist.add(recording);
        }

        // An empty pick still reaches the activity, as an empty list.
        activity.onRecordsLoaded(arraylist);
    }
}
