/*
 * Runs after a connection check that comes before deleting a lesson. On failure it hides the
 * progress indicator and shows an offline-delete toast. On success it sends the delete request and
 * passes the response to CourseBookDeleteHandler, which is given this callback.
 */
package com.vallevel.activity;

import com.vallevel.core.ApiClient2;
import com.vallevel.core.ApiConfig;
import com.vallevel.core.ConnectionChecker;
import com.vallevel.core.RetryingApiClient;
import com.vallevel.standard.activity.ResourceIds;

class DeleteLessonCallback implements ConnectionChecker.ConnectionCallback {

	final CourseBookInfoActivity activity;
	final String lessonId;

	DeleteLessonCallback(CourseBookInfoActivity argActivity, String argLessonId){
		this.activity = argActivity;
		this.lessonId = argLessonId;
	}

	@Override
	public void Failed() {
		activity.getBaseHelper().dismissProgress();
		activity.showToastMessage(activity.getResources().getString(ResourceIds.StringIds.offline_delete_failed_try));
	}

	@Override
	public void Success() {
		// The course book id fills %1$s and the stored lesson id fills %2$s.
		String deleteUrl = String.format(ApiConfig.baseUrl + "api/coursebook/%1$s/student/delete?lessonId=%2$s", activity.courseBookInfo.getId(), lessonId);
		ApiClient2 StrDeleteClient = new RetryingApiClient(true, activity);
		// The timeout is 60000 ms, one minute, and no progress dialog is shown by the client
		// itself.
		StrDeleteClient.setTimeout(60000);
		StrDeleteClient.setShowProgress(false);
		StrDeleteClient.fetch(deleteUrl, new CourseBookDeleteHandler(this));
	}
}
