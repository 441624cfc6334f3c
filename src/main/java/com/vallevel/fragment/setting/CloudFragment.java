/*
 * Settings page for picking a cloud region from a drop-down list. Host, port and selected index
 * live in fields of the base class. setData fills them once, the spinner listener updates the
 * index, and getData hands them back as SettingData.
 */
package com.vallevel.fragment.setting;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.widget.TextView;

import com.vallevel.activity.view.spinner.NiceSpinner;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.standard.activity.ResourceIds;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "activity_select_lesson_cloud_v3")
public class CloudFragment extends SettingBaseFragment implements SettingDataHolder {

    @ViewById(resName = "mTextCloudRegion")
    TextView regionLabel;

    @ViewById(resName = "cloudAddressSpinner_cloud")
    NiceSpinner addressSpinner;

    /**
     * Runs once the views are bound. The title text is read only while the fragment is attached to
     * its activity. The listener is set before the region list and the saved index are applied.
     */
    @AfterViews
    void init() {
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/LatoHeavy.ttf");
        regionLabel.setTypeface(font);

        List<String> regions = EQLApplication.getCloudRegions();

        if (addressSpinner != null) {
            String value = isAdded() ? AppUtils.getString(ResourceIds.StringIds.login_v3_select_cloud_region, getActivity()) : "";
            addressSpinner.setTileText(value);
            addressSpinner.setOnItemSelectedListener((parent, view, position, id) -> {
                mSelectedIndex = position;
            });

            addressSpinner.attachDataSource(regions);
            addressSpinner.setSelectedIndex(mSelectedIndex);
        }
    }

    @Override
    public SettingData getData() {
        // The port is always "80". The host is whatever setData stored, because picking a region
        // changes only the index.
        SettingData data = new SettingData(mHost, "80", mSelectedIndex);
        return data;
    }

    @Override
    public void setData(SettingData data) {
        // Only the first call copies the values, so later calls cannot overwrite what the user has
        // picked.
        if (mFirstLoad) {
            mFirstLoad = false;
            mHost = data.getHost();
            mPort = "80";
            mSelectedIndex = data.getSelectedIndex();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Closes an open drop-down list before the layout changes for the new configuration.
        if (addressSpinner != null) {
            addressSpinner.dismissDropDown();
        }
        super.onConfigurationChanged(newConfig);
    }
}
