/*
 * Settings screen where the user picks a lesson source mode from a spinner, edits host and port in
 * the fragment for that mode, toggles offline mode and manages storage access. init runs after
 * views are bound; it exits at once unless the needSetting extra is true, and otherwise fills
 * fonts, version, device id, the spinner and the switch from values held by EQLApplication. Back
 * navigation goes through validateAndSave, which writes the selected fragment's data through
 * saveSettings to both EQLApplication and the SystemSetting preferences, and an invalid address
 * keeps the screen open. Fragments are cached per type string and reused. A configuration change
 * reloads the layout while carrying the spinner index and switch state across.
 */
package com.vallevel.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.PowerManager;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vallevel.activity.view.CustomAlertDialogBuilder;
import com.vallevel.activity.view.spinner.NiceSpinner;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.LanguageHelper;
import com.vallevel.core.cache.CertificateCache;
import com.vallevel.fragment.setting.CloudFragment_;
import com.vallevel.fragment.setting.CustomFragment_;
import com.vallevel.fragment.setting.HotspotFragment_;
import com.vallevel.fragment.setting.SettingBaseFragment;
import com.vallevel.fragment.setting.SettingDataHolder;
import com.vallevel.standard.activity.R;
import com.vallevel.standard.service.api.EQLServiceUtils;
import com.vallevel.standard.service.permission.PermissionUtils;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The subclass SettingHotspotActivity_ binds the fields below and calls init, so instances are
 * started through that subclass.
 */
@EActivity(resName = "activity_setting_hotspot_v3")
public class SettingHotspotActivity extends FragmentActivity {

    @ViewById(resName = "cloudAddressSpinner_lesson")
    NiceSpinner sourceSpinner;

    @ViewById(resName = "select_cloud_back")
    Button cloudBackButton;

    @ViewById(resName = "mIVBackButton")
    Button backButton;

    @ViewById(resName = "mTextSettings")
    TextView settingsText;

    @ViewById(resName = "mTextLessSource")
    TextView lessSourceText;

    @ViewById(resName = "versionInfo")
    TextView versionText;

    @ViewById(resName = "content_device_id")
    TextView deviceIdText;

    @ViewById(resName = "mOfflineSwitch")
    Switch offlineSwitch;

    @ViewById(resName = "enableSdCardBtn")
    Button enableSdCardButton;

    @ViewById(resName = "unZipLayout")
    View unzipLayout;

    /**
     * Filled from the mNeedSetting intent extra; when false, init finishes with RESULT_OK before
     * touching any view.
     */
    @Extra("mNeedSetting")
    boolean needSetting;

    /**
     * Values read from EQLApplication in init; showSettingFragment hands them to any fragment that
     * implements SettingDataHolder.
     */
    SettingDataHolder.SettingData initialData;
    EQLServiceUtils serviceUtils;
    public ProgressDialog progressDialog;
    /**
     * Created lazily by getDialogHelper and released in onDestroy.
     */
    protected CertificateCache dialogHelper;
    /**
     * Keyed by the type as a decimal string, so each key maps to one fragment instance that is
     * reused, including after a layout reload.
     */
    HashMap<String, Fragment> fragmentCache = new HashMap<>();
    /**
     * Spinner index carried across a configuration change; -1 means none, so init falls back to
     * the stored model.
     */
    int savedIndex = -1;
    /**
     * Orientation that dismissProgress restores after a progress dialog has locked it; it is
     * captured in init only on the first pass, when no saved switch state exists.
     */
    private int savedOrientation = 0;

    /**
     * Holds the offline switch value across the layout reload in onConfigurationChanged; a
     * non-null instance tells init that the views are being rebuilt rather than set up for the
     * first time.
     */
    private static class SwitchState {
        public boolean checked;
    }

    private SwitchState savedState;
    Toast toast;
    /**
     * Held only between acquireWakeLock and releaseWakeLock; null when no lock is held.
     */
    PowerManager.WakeLock wakeLock = null;

    /**
     * Saves cloud mode (type 0) with the host of the lesson source at a bounds-checked index and
     * port 80, needing only a context rather than this activity.
     */
    static public void useCloudServer(Context context) {
        int index = getSafeLessonIndex();
        String host = EQLApplication.getSourceHost(EQLApplication.getLessonSources().get(index));
        String port = "80";
        SettingDataHolder.SettingData data = new SettingDataHolder.SettingData(host, port, index);
        saveSettings(data, 0, context);
    }

    /**
     * Saves hotspot mode (type 1) with an empty host and port 8886, keeping the current lesson
     * source index.
     */
    static public void useHotspotServer(Context context) {
        int index = getSafeLessonIndex();
        String host = "";
        String port = "8886";
        SettingDataHolder.SettingData data = new SettingDataHolder.SettingData(host, port, index);
        saveSettings(data, 1, context);
    }

    /**
     * Falls back to 0 when the stored index lies outside the source list; for example, with 3
     * sources a stored 5 or -1 gives 0, while 2 is returned unchanged.
     */
    public static int getSafeLessonIndex() {
        int index = EQLApplication.getInstance().getLessonSourceIndex();
        List<String> sources = EQLApplication.getLessonSources();
        if (index < 0 || index >= sources.size()) {
            return 0;
        } else {
            return index;
        }
    }

    /**
     * Returns the cached fragment for the type or builds one: "0" gives a CloudFragment_, "1" a
     * HotspotFragment_, and anything else, such as "2", a CustomFragment_. The new instance is
     * cached, so validateAndSave later reads the same fragment that showSettingFragment displayed.
     */
    private Fragment getFragmentForType(String type) {
        if (fragmentCache.containsKey(type)) {
            return fragmentCache.get(type);
        }
        SettingBaseFragment answer;
        if ("0".equals(type)) {
            answer = new CloudFragment_();
        } else if ("1".equals(type)) {
            answer = new HotspotFragment_();
        } else {
            answer = new CustomFragment_();
        }
        fragmentCache.put(type, answer);
        return answer;
    }

    /**
     * Writes mode, host, port and source index to the application object and to the private
     * SystemSetting preferences, always storing offline as false. It returns false only for null
     * data, in which case nothing is written.
     */
    public static boolean saveSettings(SettingDataHolder.SettingData data, int type, Context context) {
        if (data == null) {
            return false;
        }
        String host = data.getHost();
        String port = data.getPort();
        int source = data.getSourceIndex();

        EQLApplication.getInstance().setModel(type);
        EQLApplication.getInstance().setHost(host);
        EQLApplication.getInstance().setPort(port);
        EQLApplication.getInstance().setLessonSourceIndex(source);
        EQLApplication.getInstance().setOfflineSetting(false); // set offline mode to false when saving the settings

        SharedPreferences setting = context.getSharedPreferences("SystemSetting", SettingHotspotActivity_.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putInt("SystemSetting_Model", type);
        editor.putString("SystemSetting_Host", host);
        editor.putString("SystemSetting_Port", port);
        editor.putBoolean("SystemSetting_Offline", false);
        editor.putInt("SystemSetting_Select", source);
        // commit writes synchronously, so the values are persisted before the method returns true.
        editor.commit();

        return true;
    }

    /**
     * Replaces the contents of the myfragment container with the cached fragment for the type,
     * first giving it initialData when it implements SettingDataHolder.
     */
    final void showSettingFragment(int type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getFragmentForType(String.valueOf(type));
        if (fragment instanceof SettingDataHolder) {
            ((SettingDataHolder) fragment).setData(initialData);
        }
        transaction.replace(R.id.myfragment, fragment);
        transaction.commit();
    }

    @Click(resName = "mIVBackButton")
    void onBackClicked() {
        // Closes only when validation passes; on an invalid address the toast shown by
        // validateAndSave leaves the user on the screen.
        if (validateAndSave()) {
            finish();
        }
    }

    /**
     * SCREEN_BRIGHT_WAKE_LOCK keeps the screen on and bright while the lock is held, and
     * ON_AFTER_RELEASE resets the user-activity timer on release so the screen does not go dark at
     * once. Any failure leaves wakeLock as it was and the caller continues without a lock.
     */
    void acquireWakeLock() {
        try {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "ExampleAppService:DownloadApk");
            wakeLock.acquire();
        } catch (Exception e) {

        }
    }

    /**
     * Runs on the UI thread through the subclass override. It hides the progress dialog, releases
     * any held wake lock, and reports success in a dialog that cannot be cancelled, so the user
     * must press OK.
     */
    @UiThread
    void showClearCacheSuccess() {
        dismissProgress();
        releaseWakeLock();
        showDialog(getString(R.string.dialog_prompt), getString(R.string.sdcard_zip_unzip_clear_cache_success),
                getString(R.string.operation_ok), new SettingHotspotDialogListener2(this));
    }

    @Click(resName = "select_cloud_back")
    void onCloudBackClicked() {
        finish();
    }

    @Click(resName = "clearUnZipSdCardCacheBtn")
    void onClearCacheClicked() {
        // Only asks for confirmation here; the positive and negative buttons each get a listener
        // that holds this activity.
        showConfirmDialog(getString(R.string.dialog_prompt), getString(R.string.sdcard_zip_unzip_clear_cache_info),
                getString(R.string.operation_ok), getString(R.string.operation_cancel), new ClearCacheClickListener(this),
                new SettingHotspotDialogListener(this));
    }

    @Click(resName = "enableSdCardBtn")
    void onEnableSdCardClicked() {
        // Requests both storage permissions together; the outcome is handled by
        // HotspotPermissionListener.
        PermissionUtils.Start(this, Arrays.asList("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"),
                false, new HotspotPermissionListener(this));
    }

    /**
     * Restores savedOrientation before dismissing and nulls the field so that the next
     * showProgress builds a fresh dialog; it does nothing when no dialog is shown.
     */
    public void dismissProgress() {
        try {
            if (progressDialog != null) {
                lockOrientation(savedOrientation);
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Cancels the previous toast so a new message replaces the old one instead of queuing behind
     * it; synchronized so two callers cannot both swap the shared field at once.
     */
    synchronized void showToast(String text, int duration) {
        try {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(this, text, duration);
            toast.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled and has no button, so it stays up until
     * dismissProgress is called.
     */
    public void showMessage(String title, String message) {
        showProgress(title, message, false);
    }

    /**
     * Skipped while the activity is finishing; any exception from building or showing the dialog
     * is printed, not thrown.
     */
    public void showDialog(String title, String message,
                           String positiveButtonText, DialogInterface.OnClickListener listener) {
        try {
            if (!isFinishing()) {
                CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
                builder.setTitle(title);
                builder.setCancelable(false);
                builder.setMessage(message);
                builder.setPositiveButton(positiveButtonText, listener);
                builder.create().show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The negative listener may be null, as handleSdCardResult passes.
     */
    public void showConfirmDialog(String title, String message,
                                  String positiveText, String negativeText,
                                  DialogInterface.OnClickListener positiveListener,
                                  DialogInterface.OnClickListener negativeListener) {
        try {
            if (!isFinishing()) {

                CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(this);
                builder.setTitle(title);
                builder.setCancelable(false);
                builder.setMessage(message);
                builder.setPositiveButton(positiveText, positiveListener);
                builder.setNegativeButton(negativeText, negativeListener);
                builder.create().show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clearing the field after release makes later calls do nothing until a new lock is acquired.
     */
    void releaseWakeLock() {
        try {
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        } catch (Exception ex) {

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Passes the incoming context to LanguageHelper before the framework attaches it as this
        // activity's base context.
        LanguageHelper.attachBaseContext(newBase);

        super.attachBaseContext(newBase);
    }

    public void selectSourceIndex(int index) {
        this.sourceSpinner.setSelectedIndex(index);
    }

    public void showProgress(String title, String message, boolean cancelable) {
        // Because dismissProgress runs first, progressDialog is normally null here and the first
        // branch builds a new dialog.
        dismissProgress();
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setTitle(title);
                progressDialog.setMessage(message);
                progressDialog.setIndeterminate(true);

                progressDialog.setCancelable(cancelable);
                progressDialog.setOnCancelListener(null);

                progressDialog.show();
                // The custom layout is set after show, so the dialog's default content, which is
                // built when it is first shown, does not replace it.
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                progressDialog.setContentView(R.layout.progressdialog);
            } else {
                progressDialog.setTitle(title);
                progressDialog.setMessage(message);
                progressDialog.setCancelable(cancelable);
                progressDialog.show();
            }
            // progressText lives in the custom progressdialog layout; it shows the message, or it
            // is emptied and hidden when the message is null or "".
            TextView progressText = progressDialog.getWindow().findViewById(R.id.progressText);
            if (null != message && !message.equals("")) {
                progressText.setText(message);
                progressText.setVisibility(View.VISIBLE);
            } else {
                progressText.setText("");
                progressText.setVisibility(View.GONE);
            }

            // Locks the current orientation while the dialog is up; dismissProgress later restores
            // savedOrientation.
            lockOrientation(AppUtils.getScreenOrientation(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    CertificateCache getDialogHelper() {
        if (null == dialogHelper) {
            dialogHelper = new CertificateCache(this);
        }
        return dialogHelper;
    }

    public void lockOrientation(int requestedOrientation) {
        // Calls the platform only when the value differs, avoiding a redundant request.
        if (requestedOrientation != getRequestedOrientation()) {
            setRequestedOrientation(requestedOrientation);
        }
    }

    EQLServiceUtils getServiceUtils() {
        if (serviceUtils == null) {
            serviceUtils = new EQLServiceUtils(this);
        }
        return serviceUtils;
    }

    /**
     * Result 1 checks all-files access; any other value shows a confirm dialog whose OK runs
     * SettingHotspotZipClickListener and whose cancel has no listener.
     */
    protected void handleSdCardResult(int result) {
        if (result == 1) {
            AppUtils.hasAllFilesAccess();
        } else {
            showConfirmDialog(getString(R.string.dialog_prompt), getString(R.string.enable_sdcard_info),
                    getString(R.string.operation_ok), getString(R.string.operation_cancel), new SettingHotspotZipClickListener(this), null);
        }
    }

    /**
     * Uses the fragment for the spinner's current index, and that same index is saved as the mode
     * type; for example, index 1 reads HotspotFragment_ and saves type 1. Null data skips the
     * address check and makes saveSettings return false, so no result is set but true is still
     * returned. Only an invalid host and port return false.
     */
    boolean validateAndSave() {
        Fragment fragment = this.getFragmentForType(String.valueOf(this.sourceSpinner.getSelectedIndex()));
        boolean isValid = true;
        if (fragment instanceof SettingDataHolder) {
            SettingDataHolder dataHolder = (SettingDataHolder) fragment;
            SettingDataHolder.SettingData data = dataHolder.getData();
            int sourceIndex = this.sourceSpinner.getSelectedIndex();
            boolean isVal = true;
            if (data != null) {
                isVal = AppUtils.isValidAddress(data.getHost(), data.getPort());
            }
            if (isVal) {
                if (saveSettings(data, sourceIndex, this)) {
                    this.setResult(RESULT_OK);
                }
            } else {
                this.showToast(getString(R.string.invalid_url), Toast.LENGTH_LONG);
                isValid = false;
            }
        }
        ((EQLApplication) this.getApplication()).setOfflineMode(offlineSwitch.isChecked());
        return isValid;
    }

    /**
     * Reads versionName from the package manager; if the lookup fails or the name is empty, the
     * label keeps its layout text, and otherwise it shows the name prefixed with "V ".
     */
    void showVersion() {
        String versionName = "";
        try {
            String packageName = this.getPackageName();
            versionName = this.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception ex) {
        }
        if (!"".equals(versionName)) {
            versionText.setText("V " + versionName);
        }
    }

    /**
     * Starts with the button hidden and untagged, then shows it only when action is needed. Tag 1
     * means all-files access is required but not granted; tag 2 means the permissions are held,
     * all-files access is not required, and removable storage or a USB device is present. Without
     * the storage permissions, the button is shown with the enable_sdcard text and no tag.
     */
    void refreshSdCardState() {
        boolean hasPermission = AndPermission.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        int stringId = R.string.enable_sdcard;

        enableSdCardButton.setVisibility(View.GONE);
        enableSdCardButton.setTag(null);

        if (hasPermission) {
            if (AppUtils.needsAllFilesAccess(this)) {
                if (!AppUtils.hasAllFilesAccess()) {
                    stringId = R.string.enable_sdcard_select;
                    enableSdCardButton.setVisibility(View.VISIBLE);
                    enableSdCardButton.setTag(1);
                }
            } else {
                if (AppUtils.hasRemovableStorage() || EQLServiceUtils.CheckHasUsbWithNoRemovableDevice(this)) {
                    stringId = R.string.enable_sdcard_select;
                    enableSdCardButton.setVisibility(View.VISIBLE);
                    enableSdCardButton.setTag(2);
                }
            }
        }
        this.enableSdCardButton.setText(stringId);
        this.getServiceUtils().canUnZipAllFiles();
        if (!hasPermission) {
            this.enableSdCardButton.setVisibility(View.VISIBLE);
        }
    }

    @AfterViews
    void init() {
        // Without the extra, the screen finishes at once and reports success, so callers can start
        // it unconditionally.
        if (!this.needSetting) {
            this.setResult(RESULT_OK);
            this.finish();
            return;
        }

        // The dialog helper outlives layout reloads, so the callback is set only once even though
        // init runs again.
        if (this.getDialogHelper().callback == null) {
            this.getDialogHelper().setCallback(new SettingHotspotPermissionCallback(this));
        }
        deviceIdText.setText(EQLServiceUtils.getDeviceId(this));

        Typeface boldFont;
        Typeface boldFont2;
        Typeface normalFont;
        //bold
        boldFont = Typeface.createFromAsset(getAssets(), "fonts/LatoBlack.ttf");
        //HEAVY
        boldFont2 = Typeface.createFromAsset(getAssets(), "fonts/LatoHeavy.ttf");
        //Medium
        normalFont = Typeface.createFromAsset(getAssets(), "fonts/LatoMedium.ttf");


        offlineSwitch.setTypeface(normalFont);
        backButton.setTypeface(normalFont);
        cloudBackButton.setTypeface(boldFont);

        settingsText.setTypeface(boldFont2);
        lessSourceText.setTypeface(boldFont2);

        showVersion();

        String[] sources = EQLApplication.getLessonSourceNames(this);
        // The stored model also serves as the spinner position: 0 cloud, 1 hotspot, other values
        // custom.
        int index = EQLApplication.getInstance().getModel();
        String healthPath = EQLApplication.getInstance().getHost();
        String healthPort = EQLApplication.getInstance().getPort();
        int sourceIndex = EQLApplication.getInstance().getLessonSourceIndex();
        // Snapshot of the saved settings that showSettingFragment passes to the fragments.
        this.initialData = new SettingDataHolder.SettingData(healthPath, healthPort, sourceIndex);
        this.sourceSpinner.setOnItemSelectedListener(new HotspotSelectionListener(this));
        this.sourceSpinner.setTileText(getString(R.string.login_v3_select_lesson_source));
        List<String> sourceList = new ArrayList<>();
        for (String source : sources) {
            sourceList.add(source);
        }
        this.sourceSpinner.attachDataSource(sourceList);
        // After a configuration change, savedIndex keeps the user's unsaved spinner choice instead
        // of the stored model.
        this.sourceSpinner.setSelectedIndex(this.savedIndex != -1 ? this.savedIndex : index);

        // On a rebuild the switch keeps the user's unsaved value; on the first pass it reads the
        // application state and records the orientation to restore later.
        if (this.savedState != null) {
            offlineSwitch.setChecked(savedState.checked);
        } else {
            offlineSwitch.setChecked(((EQLApplication) this.getApplication()).isOfflineMode());
            savedOrientation = this.getRequestedOrientation();
        }
        // Runs on every init so the storage button reflects permissions granted while away.
        refreshSdCardState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful zip pick stores the path; data is used only in that case.
        if (resultCode == RESULT_OK && requestCode == EQLServiceUtils.getFindZipRequestCode()) {
            EQLServiceUtils.writeZipPath(this, data, true);
            this.refreshSdCardState();

            this.showToast(getString(R.string.enable_sdcard_select_success), Toast.LENGTH_SHORT);
        }
        // Runs for any result code; the toast reports the access state actually found, and it is
        // shown only where all-files access exists.
        if (requestCode == EQLServiceUtils.getAccessAllFileRequestCode()) {
            this.refreshSdCardState();
            if (AppUtils.isAllFilesAccessSupported()) {
                this.showToast(getString(AppUtils.hasAllFilesAccess() ? R.string.enable_sdcard_access_success : R.string.enable_sdcard_access_failed), Toast.LENGTH_SHORT);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Like the back button, the system back is blocked while the address is invalid.
        if (this.validateAndSave()) {
            super.onBackPressed();
        }
    }

    /**
     * Rebuilds the screen in place: it saves the switch and spinner index, removes every fragment
     * and runs the removal at once so none remain in the old container, closes the dropdown, and
     * then calls setContentView, which in the subclass rebinds views and reruns init. The cached
     * fragment instances in fragmentCache are kept for reuse.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LanguageHelper.attachBaseContext(this);

        this.savedState = new SwitchState();
        this.savedState.checked = offlineSwitch.isChecked();

        FragmentManager fm = this.getSupportFragmentManager();
        List<Fragment> fragments = fm.getFragments();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                ft.remove(fragment);
            }
        }
        ft.commit();
        fm.executePendingTransactions();
        this.savedIndex = this.sourceSpinner.getSelectedIndex();
        this.sourceSpinner.dismissDropDown();

        setContentView(R.layout.activity_setting_hotspot_v3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super so the helper is released once the activity is fully destroyed.
        this.getDialogHelper().release();
    }

    @Override
    protected void onResume() {
        // Registers this screen as current before the base resume runs.
        EQLApplication.getInstance().setCurrentActivity(this);
        AppUtils.onActivityResumed(this);

        super.onResume();

    }
}
