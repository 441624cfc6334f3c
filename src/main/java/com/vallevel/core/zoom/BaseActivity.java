/*
 * Meeting activity base that passes session checks, progress, orientation and offline handling to
 * a lazily created ActivityHelper. After view injection, the @AfterViews hook has the helper check
 * the session and initialise. onCreate restores a saved orientation after super.onCreate, and
 * onSaveInstanceState stores it. onResume calls goOffline before super.onResume, and onBackPressed
 * calls onBaseReady before the default back handling. onDestroy releases the progress display
 * before super.onDestroy.
 */
package com.vallevel.core.zoom;

import android.os.Bundle;

import com.vallevel.core.ActivityHelper;
import com.vallevel.core.BaseActivityCallbacks;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

import us.zoom.sdk.MeetingActivity;

@EActivity
public class BaseActivity extends MeetingActivity implements
		BaseActivityCallbacks {

	public ActivityHelper baseHelper;

	@Override
	public ActivityHelper getBaseHelper() {
		// Every lifecycle method reaches the helper through this getter, so whichever runs first
		// creates it; the public field can also be assigned from outside.
		if (baseHelper == null) {
			this.baseHelper = new ActivityHelper(this);
		}
		return baseHelper;
	}
	
    @Override
    public boolean NeedCheckCookie() {
    	return true;
    }
 
    @Override
    public void InitImpl(){
    	
    }

	@AfterViews
	protected void onViewsReady() {
		// Subclasses override this hook, so the check here runs only when it is not replaced.
		getBaseHelper().checkSessionAndInit();
	}

	@Override
	public void onDestroy() {
		getBaseHelper().releaseProgress();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		getBaseHelper().onBaseReady();
		super.onBackPressed();
	}

	@Override
	public boolean canHideNavigationBar() {
		return false;
	}

	@Override
	public boolean canCheckOfflineService() {
		return true;
	}

	@Override
	public void offlineStatusChange() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getBaseHelper().restoreSavedOrientation(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		getBaseHelper().saveOrientation(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		getBaseHelper().tryRestoreOrientation(savedInstanceState);
	}

	@Override
	protected void onResume() {
		getBaseHelper().goOffline();
		super.onResume();
	}

}
