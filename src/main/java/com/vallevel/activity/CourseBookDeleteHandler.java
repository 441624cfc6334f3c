/*
 * Response callback for a lesson delete request. Both outcomes hide the progress indicator of the
 * owning callback's activity and show a toast. Only success also tells that activity to refresh
 * the downloaded state of the callback's lesson.
 */
package com.vallevel.activity;

import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.ResourceIds;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;

class CourseBookDeleteHandler implements ResponseCallback {
    final DeleteLessonCallback holder;

    CourseBookDeleteHandler(DeleteLessonCallback deleteLessonCallback) {
        this.holder = deleteLessonCallback;
    }

    @Override // com.vallevel.core.ResponseCallback
    public void onFailure(int i, Header[] headerArr, byte[] bArr, Throwable th) throws JSONException {
        this.holder.activity.getBaseHelper().hideProgress();
        this.holder.activity.showToastMessage(this.holder.activity.getResources().getString(ResourceIds.StringIds.offline_delete_failed));
    }

    @Override // com.vallevel.core.ResponseCallback
    public void onSuccess(int i, Header[] headerArr, byte[] bArr) {
        this.holder.activity.getBaseHelper().hideProgress();
        this.holder.activity.showToastMessage(this.holder.activity.getResources().getString(ResourceIds.StringIds.offline_delete_success));
        // This runs only on success and after the toast, so a failed delete leaves the lesson's
        // downloaded state unchanged.
        this.holder.activity.updateDownloadedState(this.holder.lessonId);
    }
}
