/*
 * Settings page where the user types a server address as host or host:port. setData copies host,
 * port and index into the base fields once. init fills the text field from getAddressText, and
 * getData parses the field back into SettingData.
 */
package com.vallevel.fragment.setting;

import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.TextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "activity_select_lesson_custom_v3")
public class CustomFragment extends SettingBaseFragment implements SettingDataHolder {

    @ViewById(resName = "edit_custom")
    EditText customIpField;

    @ViewById(resName = "mTextCustomIP")
    TextView customIpLabel;

    @AfterViews
    void init() {
        // Skips all setup when the field is not bound.
        if (customIpField != null) {
            Typeface boldTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/LatoHeavy.ttf");
            Typeface customTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/LatoSemibold.ttf");
            customIpLabel.setTypeface(boldTypeface);
            customIpField.setTypeface(customTypeface);
            customIpField.setText(getAddressText());
        }
    }

    @Override
    public SettingData getData() {
        if (customIpField == null) {
            return null;
        }

        String text = customIpField.getText().toString();
        String[] ary = text.split(":");
        if (ary.length == 2) {
            SettingData data = new SettingData(ary[0], ary[1], mSelectedIndex);
            return data;
        } else if(ary.length == 1){
            SettingData data = new SettingData(ary[0], "80", mSelectedIndex);
            return data;
        }

        return null;
    }

    @Override
    public void setData(SettingData data) {
        // Only the first call stores the values. Unlike the cloud and hotspot pages, the port is
        // taken from the data.
        if (mFirstLoad) {
            mFirstLoad = false;
            mHost = data.getHost();
            mPort = data.getPort();
            mSelectedIndex = data.getSelectedIndex();
        }
    }
}
