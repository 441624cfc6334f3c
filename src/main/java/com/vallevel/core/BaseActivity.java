/*
 * Base platform Activity that sends its lifecycle into one lazily created ActivityHelper. The
 * helper runs the session check once views are bound and handles offline state on each resume. It
 * also saves and restores orientation through the state Bundle and releases progress on destroy,
 * while LanguageHelper is applied when the context attaches and on configuration change. The
 * callback flags return fixed defaults that subclasses can override.
 */
package com.vallevel.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity
public class BaseActivity extends Activity implements BaseActivityCallbacks {
	
	public ActivityHelper baseHelper;
	
	@Override
	public ActivityHelper getBaseHelper()
	{
		// Created on first use, so every lifecycle method below shares the same helper through
		// this getter.
		if (baseHelper == null)
		{
			baseHelper = new ActivityHelper(this);
		}
		return baseHelper;
	}
	
	@AfterViews
	protected void startActivity() {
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
		// Runs before super, whose default behaviour finishes the activity.
		getBaseHelper().onBaseReady();
		super.onBackPressed();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Super runs first so the helper adds its entries to the Bundle the framework has already
		// filled.
		super.onSaveInstanceState(outState);
		getBaseHelper().saveOrientation(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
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
		LanguageHelper.attachBaseContext(newBase);
		super.attachBaseContext(newBase);
	}
}
