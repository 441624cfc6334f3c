/*
 * Continues a course book download once a connectivity check reports back. With a connection it
 * dismisses the download progress and opens the download dialog for the tapped view, then checks
 * the book's link or logs in first. Without one it hides progress and shows a localized try-again
 * message.
 */
package com.vallevel.activity;

import android.view.View;

import com.vallevel.core.AppUtils;
import com.vallevel.core.ConnectionChecker.ConnectionCallback;
import com.vallevel.domain.CourseBookSimpleResponse;
import com.vallevel.standard.activity.ResourceIds.StringIds;

class CourseBookDownloadListener implements ConnectionCallback {

    final CourseBookListFragment fragment;
    final View view;
    final CourseBookSimpleResponse response;

    CourseBookDownloadListener(CourseBookListFragment fragment, View view, CourseBookSimpleResponse response) {
        super();
        this.fragment = fragment;
        this.view = view;
        this.response = response;
    }

    @Override
    public void Success() {
        fragment.getBaseHelper().dismissDownloadProgress();
        fragment.showDownloadDialog(view);
        // A null token and an empty token both take the login route; any other value goes straight
        // to the link check.
        if (fragment.accessToken != null && !fragment.accessToken.equals("")) {
            fragment.checkLink(response, fragment.accessToken, view);
        } else {
            fragment.login(response, view);
        }
    }

    @Override
    public void Failed() {
        fragment.getBaseHelper().hideProgress();
        fragment.showToastMessage(AppUtils.getLocalizedString(StringIds.offline_download_failed_try, fragment.getActivity()));
    }
}
