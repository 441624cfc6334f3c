package com.vallevel.domain;

import com.vallevel.core.ActivityHelper;
import com.vallevel.core.CollectionController;
import com.vallevel.core.SessionManager2;

/**
 * The main screen as its list fragments see it: the signed-in account, the session and course-book
 * loaders, and the calls that reload them. The second group are the names the fragments use; the
 * activity points them at the first group.
 */
public interface OfflineCapableActivity {

	String getStudentId();

	String getSchoolId();

	String getLoginUserName();

	String getTagName();

	String getLoginPassword();

	String getLoginRole();

	String getLoginSchool();

	int getListType();

	SessionManager2 getSessionManager();

	void loadCourses();

	void refreshList();

	void loadSessions();

	void refreshSessionCount();

	CollectionController getCourseManager();

	ActivityHelper getHelper();

	/**
	 * Keep these in step with the first group. Fragments may call either name and expect the same
	 * result.
	 */
	String getUserName();

	String getPassword();

	String getRole();

	String getOrganisationId();

	int getSortType();

	CollectionController getCollectionController();

	ActivityHelper getScreenState();

	/**
	 * Called back by the fragments when the course-book list has loaded.
	 */
	void onCourseBookListReady();

	void refreshData();

	void refreshSessions();
}
