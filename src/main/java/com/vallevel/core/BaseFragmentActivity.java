/*
 * Base FragmentActivity that routes its lifecycle into one lazily created ActivityHelper. The
 * helper runs the session check after views are bound, handles offline state on resume, saves and
 * restores orientation, and releases progress on destroy. LanguageHelper wraps the context on
 * attach and on configuration change.
 */
package com.vallevel.core;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity
public class BaseFragmentActivity extends FragmentActivity implements BaseActivityCallbacks {
	
	public ActivityHelper baseHelper;
	
	@Override
	public ActivityHelper getBaseHelper()
	{
		// Created once on first use; lifecycle callbacks reach the helper only through this
		// getter.
		if (baseHelper == null)
		{
			baseHelper = new ActivityHelper(this);
		}
		return baseHelper;
	}
	
	@AfterViews
	protected void onAfterViews() {
		getBaseHelper().checkSessionAndInit();
	}

	@Override
	protected void onResume()
	{	
		this.getBaseHelper().goOffline();
		super.onResume();
	}
	
	@Override
	public void offlineStatusChange()
	{

	}
	
	@Override
	public void onBackPressed() {
		// Called before super, which by default pops the fragment back stack or finishes the
		// activity.
		getBaseHelper().onBaseReady();
		super.onBackPressed();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		getBaseHelper().saveOrientation(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The framework calls this only when saved state exists, so the Bundle here is not null,
		// unlike in onCreate.
		getBaseHelper().tryRestoreOrientation(savedInstanceState);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LanguageHelper.attachBaseContext(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getBaseHelper().restoreSavedOrientation(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		getBaseHelper().releaseProgress();
		super.onDestroy();
	}

	@Override
	public boolean canCheckOfflineService()
	{
		return true;
	}

	@Override
	public boolean canHideNavigationBar() {
		return false;
	}

	@Override
	public boolean NeedCheckCookie()
	{
		return true;
	}

	@Override
	public void InitImpl() {
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// LanguageHelper receives the new base before super stores it as this activity's context.
		LanguageHelper.attachBaseContext(newBase);
		super.attachBaseContext(newBase);
	}
}
