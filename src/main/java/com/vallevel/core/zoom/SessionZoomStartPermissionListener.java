/*
 * Adapts the permission utility's result callbacks to the zoom start activity. A failed request
 * calls onPermissionDenied, and a successful one calls startZoom.
 */
package com.vallevel.core.zoom;

import com.vallevel.standard.service.permission.PermissionUtils;

class SessionZoomStartPermissionListener implements PermissionUtils.PermissionListener{
	final ZoomStartBaseActivity activity;
	
	SessionZoomStartPermissionListener(ZoomStartBaseActivity act){
		activity = act;
	}
	
	@Override
	public void Failed() {
		activity.onPermissionDenied();
	}
	
	@Override
	public void Success() {
		activity.startZoom();
	}
	
}
