/*
 * Lets the user pick a school during registration. A JSON list from the "churchData" extra is
 * parsed into a SchoolAdapter shown in a RecyclerView. On submit, the chosen school's id is
 * written into the RegRequest from the "data" extra, which is returned with RESULT_OK. A
 * configuration change resets the layout and sets a marker that makes a later InitImpl keep the
 * existing adapter instead of parsing again.
 */
package com.vallevel.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.api.EQLHelper;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.domain.ChannelSchoolResponse;
import com.vallevel.domain.RegRequest;
import com.vallevel.standard.activity.ResourceIds;

import app.adapter.SchoolAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_reg_v4_select_school")
public class SelectSchoolActivity extends BaseActivity {

    @Extra("data")
    RegRequest regRequest;

    @Extra("churchData")
    String churchData;

    List<ChannelSchoolResponse> schools;

    @ViewById(resName = "bodyLayout")
    View bodyLayout;

    @ViewById(resName = "recyclerView")
    RecyclerView recyclerView;

    @ViewById(resName = "bottomLayout")
    ViewGroup bottomLayout;

    SchoolAdapter schoolAdapter;

    @Override
    public boolean NeedCheckCookie() {
        return false;
    }

    @Override
    public void InitImpl() {

        // A new layout manager is set each time because after a layout reset the RecyclerView is a
        // new instance.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // after a configuration change the existing adapter is reused
        ConfigChangeMarker marker = this.configChangeMarker;
        if (marker == null) {

            // A null parse result becomes an empty list, so the adapter always gets a list and an
            // empty list shows no rows.
            schools = (List<ChannelSchoolResponse>) AppUtils.fromJson(churchData, new SchoolListTypeToken(this).getType());

            if (schools == null) {
                schools = new ArrayList<>();
            }

            this.schoolAdapter = new SchoolAdapter(this, schools);
        }

        // Runs on every call, so the existing adapter is attached to the newly bound RecyclerView
        // after a configuration change.
        recyclerView.setAdapter(schoolAdapter);
    }

    @Click(resName = "mBtnBack")
    void closeActivity() {
        finish();
    }

    @Click(resName = "submitBtn")
    void onSubmitClick() {

        ChannelSchoolResponse school = schoolAdapter.getSelectedSchool();

        // With nothing selected, a long toast is shown and the screen stays open.
        if (school == null) {
            EQLHelper.showToast(this, getString(ResourceIds.StringIds.reg_v4_school_select_empty), Toast.LENGTH_LONG);
            return;
        }

        // Updates the RegRequest received as an extra; that same object is sent back as the
        // result.
        regRequest.schoolId = school.getId();

        Intent data = new Intent();

        data.putExtra("data", regRequest);

        setResult(RESULT_OK, data);

        finish();
    }

    /**
     * Carries no data; only whether the field holds an instance matters.
     */
    public class ConfigChangeMarker {
    }

    /**
     * Set on the first configuration change and never cleared, so every later InitImpl reuses the
     * adapter.
     */
    ConfigChangeMarker configChangeMarker;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        this.configChangeMarker = new ConfigChangeMarker();
        // Inflating the layout again rebinds the view fields through the subclass's setContentView
        // override.
        setContentView(ResourceIds.LayoutIds.activity_reg_v4_select_school);
    }

}
