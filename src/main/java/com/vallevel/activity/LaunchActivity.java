/*
 * Launch screen that replaces its base class's delay and permission steps with empty bodies and,
 * on creation, goes straight to `LoginByUserActivity_v3_`. It fixes the service local type at 6
 * and, on each configuration change, inflates the login background into `bgLayout`.
 */
package com.vallevel.activity;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallevel.api.LaunchBaseActivity;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(resName="activity_launch_v2")
public class LaunchActivity
        extends LaunchBaseActivity
{
    @ViewById(resName="bgLayout") ViewGroup bgLayout;
    protected void onCreateImpl()
    {
        LoginByUserActivity_v3_.intent(this).start();
    }
    protected void initDelayTime(){}
    protected void initPermissions(){}
    protected void initServiceLocalType()
    {
        setServiceLocalType(6);
    }
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // A new copy is inflated and added on every call, and views added on earlier changes stay
        // in `bgLayout`.
        View v = LayoutInflater.from(LaunchActivity.this).inflate(com.vallevel.standard.activity.R.layout.login_bg_v4, null);
        v.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        bgLayout.addView(v);
    }
}
