/*
 * Base androidx Fragment that lazily creates one ActivityHelper and runs its session check once
 * views are bound. It restores saved orientation in onCreate and releases progress on destroy,
 * while returning fixed defaults for the callback flags.
 */
package com.vallevel.core;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;

@EFragment
public class BaseFragment extends Fragment implements BaseActivityCallbacks 
{
	public ActivityHelper baseHelper;
	
	@Override
	public ActivityHelper getBaseHelper()
	{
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// savedInstanceState is null on a first creation and is passed to the helper as it is.
		getBaseHelper().restoreSavedOrientation(savedInstanceState);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	@Override
	public void offlineStatusChange()
	{

	}
	
	public boolean isFragmentVisible()
	{
		// True only while the fragment is added, not hidden, and its view is attached and visible.
		return this.isVisible();
	}

	@Override
	public void onDestroy() {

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
}
