/*
 * Settings screen that chooses how the app reaches its server: either one of three cloud regions
 * picked from a spinner, or a host and port typed in by hand. InitImpl fills the spinner and reads
 * the saved host, port, region index and mode from EQLApplication. It then sets the radio buttons
 * and field enablement through selectConnectionMode, which calls applyConnectionMode. saveSettings
 * reads the widgets back, stores them through SettingHotspotActivity.saveSettings, calls
 * initServer and sets RESULT_OK. Saving happens on the back button, on back press and on a
 * configuration change. The view fields are filled from the named resource ids.
 */
package com.vallevel.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.fragment.setting.SettingDataHolder;
import com.vallevel.standard.activity.R;
import com.vallevel.switchbutton.SwitchButton;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "activity_setting_v2")
public class SettingActivity extends BaseActivity {

    @ViewById(resName = "mTVSettingHostText")
    TextView hostLabel;

    @ViewById(resName = "mTVSettingHost")
    EditText hostInput;

    @ViewById(resName = "mTVSettingPort")
    EditText portInput;

    @ViewById(resName = "offlineButton")
    SwitchButton offlineSwitch;


    @ViewById(resName = "cloudAddressSpinner")
    Spinner cloudAddressSpinner;

    @ViewById(resName = "ipModelInput")
    RadioButton ipModelInputRadio;

    @ViewById(resName = "ipModelSelect")
    RadioButton ipModelSelectRadio;

    @ViewById(resName = "versionInfo")
    TextView versionInfo;

    @ViewById(resName = "logo")
    ImageView logo;



    /**
     * Runs before the views are bound, so it registers this activity with the application's
     * activity list as early as possible.
     */
    @AfterInject
    void AddActivity(){
        EQLApplication.getInstance().addActivity(this);
    }

    @Override
    public void InitImpl()
    {
        // When the package version cannot be read, the version label is left unchanged.
        showVersion();

        String[] cityList = new String[] {"Brightpath US", "Brightpath China", "Brightpath Europe"};
        ArrayAdapter<String> cloudAddressItemAdapter = new ArrayAdapter<>(this,
                R.layout.my_spinner, cityList);
        cloudAddressItemAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cloudAddressSpinner.setAdapter(cloudAddressItemAdapter);
        cloudAddressSpinner.setOnItemSelectedListener(new CloudAddressSelectedListener(this));

        String hostName = EQLApplication.getInstance().getHost(this);
        String port = EQLApplication.getInstance().getServerPort();
        // Saved region index, later passed to setSelection. It must fall within the three spinner
        // entries (0 to 2).
        int selectIndex = EQLApplication.getInstance().getLessonSourceIndex();

        // this screen's modes: 0 a cloud region, 1 a typed server (the hotspot box, model 1, or a custom server, model 2)
        int ipModel = Math.min(EQLApplication.getInstance().getModel(), 1);

        // The radios and field enablement are set before their change listeners are attached
        // below, so this initial setChecked does not reach those listeners.
        selectConnectionMode(ipModel);
        cloudAddressSpinner.setSelection(selectIndex);

        ipModelSelectRadio.setOnCheckedChangeListener(new IpModelSelectCheckedListener(this));

        ipModelInputRadio.setOnCheckedChangeListener(new IpModelInputCheckedListener(this));


        hostInput.setText(hostName);
        portInput.setText(port);


        getBaseHelper().scaleImageToFit(logo);
    }

    /**
     * Handles a tap on the hotspot-finding view.
     */
    @Click(resName = "findOfflineHotspot")
    void onFindOfflineHotspotClick(){
        // Fields are filled only in typed-server mode. In region mode the click does nothing,
        // because the host and port fields are disabled.
        boolean directModel = ipModelInputRadio.isChecked();
        if(directModel) {
            hostInput.setText(EQLApplication.getHotspotAddress(EQLApplication.getInstance().getHotspotIpType()));
            portInput.setText("8886");
        }
    }
    void applyConnectionMode(int mode){
        // Mode 1 enables the host and port fields and disables the spinner. Any other value, 0
        // included, does the reverse.
        switch (mode){
            case 1: {
                cloudAddressSpinner.setEnabled(false);
                hostInput.setEnabled(true);
                portInput.setEnabled(true);

                break;
            }
            default: {
                cloudAddressSpinner.setEnabled(true);
                hostInput.setEnabled(false);
                portInput.setEnabled(false);

                break;
            }
        }
    }
    void saveSettings(){
        String hostName = hostInput.getText().toString();
        String port   = portInput.getText().toString();

        // Gives 0 when the region radio is checked, and 1 otherwise, including when neither radio
        // is checked.
        int ipModel = ipModelSelectRadio.isChecked()  ? 0:1;


        // The spinner position is saved even in typed mode. For the mode saved below: region mode
        // saves 0; typed mode with a stored model of 2 saves max(1, 2) = 2; typed mode with a
        // stored model of 0 saves max(1, 0) = 1.
        int selectIndex = cloudAddressSpinner.getSelectedItemPosition();

        // a typed server keeps the kind it was saved as (custom stays custom); from a region it is the hotspot box
        SettingHotspotActivity.saveSettings(new SettingDataHolder.SettingData(hostName, port, selectIndex),
                ipModel == 0 ? 0 : Math.max(ipModel, EQLApplication.getInstance().getModel()), this);


        // Called only after the new values have been handed to saveSettings.
        EQLApplication.getInstance().initServer(false, this);

        // RESULT_OK is set on every save, whether or not anything changed.
        setResult(RESULT_OK);
    }

    @Click(resName="mIVBackButton")
    void onBackClick(){
        // The result is set before finish, so the caller receives RESULT_OK.
        saveSettings();
        finish();
    }

    /**
     * Mode 1 checks the typed-server radio; any other value checks the region radio. The fields
     * are then enabled to match the mode.
     */
    void selectConnectionMode(int mode){

        switch (mode){
            case 1: {
                ipModelSelectRadio.setChecked(false);
                ipModelInputRadio.setChecked(true);

                break;
            }
            default:{
                ipModelSelectRadio.setChecked(true);
                ipModelInputRadio.setChecked(false);

                break;
            }
        }

        applyConnectionMode(mode);

    }
    /**
     * Index 1 picks one host and every other index, 2 included, picks the other. The port is
     * always set to "80".
     */
    void setDefaultHost(int selectedIndex){

        switch (selectedIndex){
            case 1:{
                hostInput.setText("cn.brightpath.example");
                break;
            }
            default:{
                hostInput.setText("us.brightpath.example");
                break;
            }
        }
        portInput.setText("80");
    }
    void showVersion(){
        // Stays empty if the lookup throws, and the check below then leaves the label as the
        // layout had it.
        String version="";
        try {
            String pkName = this.getPackageName();
            version = this.getPackageManager().getPackageInfo(pkName,
                    0).versionName;
        } catch (Exception e) {
        }
        if(!"".equals(version)){
            versionInfo.setText("V "+version);
        }
    }

    @Override
    public void onBackPressed()
    {
        // onBackClick already saves and calls finish. The default back handling then runs as well.
        onBackClick();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // The values are saved before setContentView replaces the layout, because the new layout
        // brings fresh widgets and the current entries would otherwise be lost from the screen.
        saveSettings();

        setContentView(R.layout.activity_setting_v2);
    }
}
