/*
 * Handles a tap on a course book's download control inside a CourseBookListFragment. A fully
 * downloaded book opens the operation popup only when its file is not valid, and every other book
 * goes to onDownloadClick.
 */
package app.adapter;

import android.view.View;

import com.vallevel.activity.CourseBookListFragment;
import com.vallevel.domain.CourseBookSimpleResponse;

class CourseBookDownloadClickListener implements View.OnClickListener {
    final CourseBookAdapter owner;
    final CourseBookSimpleResponse response;
    final View view;

    CourseBookDownloadClickListener(CourseBookAdapter owner, CourseBookSimpleResponse response, View view) {
        this.owner = owner;
        this.response = response;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (owner.fragment instanceof CourseBookListFragment) {
            // The condition reduces to "downloaded and not half-downloaded", so a half-downloaded
            // book falls into the else branch and is treated like one not yet downloaded.
            if (response.isDownloaded() && (!response.isDownloaded() || !response.isDownloadHalf())) {
                // Fully downloaded: only react when the downloaded file is not valid.
                if (!response.isDownloadFileSuccess()) {
                    ((CourseBookListFragment) owner.fragment).showOperationPopup(view, response);
                }
            } else {
                ((CourseBookListFragment) owner.fragment).onDownloadClick(view, response);
            }
        }
    }
}
