/*
 * Chains lesson downloads through an options list. Each page result either starts the download at
 * the next index, through the fragment's nextListener, or ends the chain by calling the fragment's
 * login.
 */
package com.vallevel.activity;

import com.vallevel.domain.CourseBookSimpleResponse;

import java.util.List;

class CourseBookNextListener
    implements CourseBookListFragment.IndexedCallback
{
    final CourseBookListFragment fragment;
    final CourseBookSimpleResponse response;
    final String keywords;
    final List options;

    CourseBookNextListener(CourseBookListFragment fragment, List options, CourseBookSimpleResponse response, String keywords) {
        this.fragment = fragment;
        this.options = options;
        this.response = response;
        this.keywords = keywords;
    }


    @Override
    public void onPageResult(int index, boolean isDataExist) {
        // With three options: data at index 0 starts index 1, and data at index 2 gives
        // login(true, 2). No data, or the fragment stopping before the last index, gives
        // login(false, index).
        if ((isDataExist && ((index + 1) < options.size()))&&(!fragment.stopping)) {
            fragment.downloadLesson(response, keywords, (index + 1), options, fragment.nextListener);
        } else {
            fragment.login(isDataExist && ((index + 1) >= options.size()), index);
        }
    }

}
