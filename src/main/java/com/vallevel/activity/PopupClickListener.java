package com.vallevel.activity;

import android.view.View;

import com.vallevel.domain.CourseBookSimpleResponse;

/**
 * The buttons of the course book operation popup, told apart by their tags: 1 download,
 * 2 details, 3 delete. The popup closes first.
 */
class PopupClickListener implements View.OnClickListener {

    final CourseBookListFragment fragment;
    final View anchor;
    final CourseBookSimpleResponse response;

    PopupClickListener(CourseBookListFragment fragment, View anchor, CourseBookSimpleResponse response) {
        this.fragment = fragment;
        this.anchor = anchor;
        this.response = response;
    }

    @Override
    public void onClick(View view) {
        // The popup is closed before the action runs, for every tag.
        fragment.dismissPopup();
        // Each button must carry an Integer tag: a missing tag throws on unboxing and another type
        // throws ClassCastException. Other numbers only close the popup.
        int tag = (Integer) view.getTag();
        if (tag == 1) {
            fragment.onDownloadClick(anchor, response);
        } else if (tag == 2) {
            fragment.openCourseBookInfo(response);
        } else if (tag == 3) {
            fragment.onDeleteClick(response);
        }
    }
}
