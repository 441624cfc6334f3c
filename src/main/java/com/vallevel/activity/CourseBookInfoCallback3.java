/*
 * Result callback that refreshes the course book info activity, ignoring the authorization flag it
 * receives.
 */
package com.vallevel.activity;

class CourseBookInfoCallback3 implements CourseBookInfoActivity.ResultCallback {

	final CourseBookInfoActivity activity;

	CourseBookInfoCallback3(CourseBookInfoActivity argActivity){
		this.activity = argActivity;
	}

	@Override
	public void onResult(boolean argIsAuth) {
		activity.refresh();
	}
}
