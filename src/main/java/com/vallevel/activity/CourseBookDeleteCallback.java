/*
 * Runs after a connectivity check for deleting a course book. With a connection it sends the
 * student delete request and hands the reply to CourseBookDeleteHandler2. Without one it hides the
 * progress indicator and shows a localized try-again message.
 */
package com.vallevel.activity;

import com.vallevel.core.ApiClient2;
import com.vallevel.core.ApiConfig;
import com.vallevel.core.AppUtils;
import com.vallevel.core.ConnectionChecker.ConnectionCallback;
import com.vallevel.core.RetryingApiClient;
import com.vallevel.domain.CourseBookSimpleResponse;
import com.vallevel.standard.activity.ResourceIds.StringIds;

class CourseBookDeleteCallback implements ConnectionCallback {

    final CourseBookListFragment fragment;
    final CourseBookSimpleResponse response;

    CourseBookDeleteCallback(CourseBookListFragment fragment, CourseBookSimpleResponse response) {
        super();
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void Success() {
        // The course book id fills the %1$s slot, so an id of 42 gives baseUrl followed by
        // api/coursebook/42/student/delete.
        String deleteUrl = String.format(ApiConfig.baseUrl + "api/coursebook/%1$s/student/delete", response.getId());
        ApiClient2 client = new RetryingApiClient(true, fragment.getActivity());
        client.setTimeout(60000);
        client.setShowProgress(false);
        client.fetch(deleteUrl, new CourseBookDeleteHandler2(this));
    }

    @Override
    public void Failed() {
        fragment.getBaseHelper().hideProgress();
        fragment.showToastMessage(AppUtils.getLocalizedString(StringIds.offline_delete_failed_try, fragment.getActivity()));
    }
}
