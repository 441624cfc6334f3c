/*
 * Base activity that runs the language helper on its context at attach time and after each
 * configuration change. On create it lays out its views, then either starts zoom at once or first
 * asks for read and write contacts permissions. Subclasses supply the views, the zoom start and
 * the handling of a denial.
 */
package com.vallevel.core.zoom;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.vallevel.core.EQLApplication;
import com.vallevel.core.LanguageHelper;
import com.vallevel.standard.service.permission.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ZoomStartBaseActivity extends Activity{
	
	protected abstract void onPermissionDenied();
	
	@Override
	protected void attachBaseContext(Context newBase) {
		// The helper runs on the new context before super attaches it, so the activity is built on
		// that context from the start.
		LanguageHelper.attachBaseContext(newBase);
		super.attachBaseContext(newBase);
	}
	
	protected abstract void startZoom();

	protected abstract void initViews();

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LanguageHelper.attachBaseContext(this);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
		// Views are set up before either branch, so startZoom and onPermissionDenied can rely on
		// them being ready.
		initViews();
        
		// The cast requires the application object to be an EQLApplication. The permission request
		// is made only when that application reports contacts access as required.
		if(((EQLApplication) this.getApplicationContext()).isContactsPermissionRequired()){
			List<String> permissions = new ArrayList<String>();
			permissions.add(Manifest.permission.READ_CONTACTS);
			permissions.add(Manifest.permission.WRITE_CONTACTS);
			
			// Zoom does not start here on this branch; it starts later from the listener's Success
			// callback, and Failed calls onPermissionDenied instead.
			PermissionUtils.Start(this, permissions, new SessionZoomStartPermissionListener(this));
		}else
			startZoom();
	}
}
