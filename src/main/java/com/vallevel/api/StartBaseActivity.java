/*
 * Base for a start screen that can check for an app update before login and then continue on its
 * own. InitImpl prepares the app, may first ask about external storage, and then calls
 * initAfterCheck. That starts the profile-based version fetch when canCheckVersion allows, then
 * tries auto-login once. Auto-login shows a waiting message and, when version checks apply, polls
 * on a background thread until versionSate leaves None; it calls goImpl only if no update was
 * found. After a configuration change savedObject is set, and set-up and version checks are
 * skipped.
 */
package com.vallevel.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;

import com.vallevel.api.domain.AndroidVersionV2;
import com.vallevel.core.ApiClient2;
import com.vallevel.core.ApkUpdater;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.HttpResponseHandler;
import com.vallevel.standard.activity.ResourceIds.StringIds;
import com.vallevel.standard.service.api.EQLServiceUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;

/**
 * 此类，可以在登陆前，检查版本
 */
@EActivity
public abstract class StartBaseActivity extends BaseActivity
{
    /**
     * Request codes; a RESULT_OK for either settings code here or SettingResultWithSessionCode
     * resets the offline service settings.
     */
    public static final int SettingResult = 1;
    public static final int LogoutResult = 2;

    public static final int SettingResultWithUser = 21;
    public static final int SettingResultWithSessionCode = 22;
    public static final int LoginByUserResult = 11;
    public static final int LoginBySessionCodeResult = 12;
    /**
     * versionSate is None while the profile request is pending, No_Update when login may go on,
     * and Has_Update when the update dialog took over.
     */
    public static final int Version_State_None = 1;
    public static final int Version_State_No_Update = 2;
    public static final int Version_State_Has_Update = 3;
    /**
     * Starts at 0, not Version_State_None (1), so the polling loop waits only after getVersion has
     * set it to None.
     */
    private int versionSate;
    /**
     * Non-null after a configuration change; InitImpl and getVersion then skip their work.
     */
    Object savedObject;
    /**
     * One-shot flag: initAfterCheck can run more than once, but auto-login starts only once per
     * instance.
     */
    boolean canAutoLogin = true;

    protected abstract boolean canResume();

    protected abstract void onCreateImpl();


    protected abstract boolean canCheckVersion();

    protected abstract void goImpl();

    /**
     * Runs after AndroidAnnotations injection; it registers this activity as current and sets
     * offline mode from the connectivity check.
     */
    @AfterInject
    protected void BaseInject()
    {
        EQLApplication.getInstance().setCurrentActivity(this);
        EQLApplication.getInstance().setOfflineMode(!EQLApplication.isOnline(this));
    }

    protected boolean NeedOpenLive()
    {
        return true;
    }

    @Override
    public void InitImpl()
    {
        EQLApplication.setupLive(this,NeedOpenLive());

        EQLApplication.getInstance().registerStartActivity(this);
        onCreateImpl();
        if (savedObject == null)
        {
            // When the app needs external storage that is not mounted and a permission is
            // required, initialisation waits for the confirm dialog's callback; in every other
            // case it continues at once.
            if(((EQLApplication)(getApplicationContext())).isNeedCheckSDCard() && !AppUtils.isSdCardMounted(this))
            {
                boolean need = EQLServiceUtils.checkExternalDeviceNeedPermission(this).needPermission;
                if (need)
                {
                    getBaseHelper().showConfirmDialog(null, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            initAfterCheck();
                        }
                    });
                }else{
                initAfterCheck();
            }}
            else
            {
                initAfterCheck();
            }

        }
    }

    /**
     * getVersion must run before autoGoSync, so that versionSate is already None when the
     * background loop starts polling.
     */
    private void initAfterCheck()
    {
        if(canCheckVersion()) {
            getVersion();
        }
        autoGoSync();
    }

    @Override
    public void offlineStatusChange()
    {
        super.offlineStatusChange();
        // getVersion builds its profile URL from title, so title follows the base URL after each
        // offline change.
        getBaseHelper().title = EQLApplication.getInstance().getBaseUrl(this);

    }

    /**
     * synchronized plus the flag lets only the first caller go on.
     */
    synchronized void autoGoSync()
    {
        if (!canAutoLogin)
            return;

        canAutoLogin = false;
        if (savedObject == null && EQLApplication.getInstance().isAutoLoginEnabled())
        {
            goWaitCheckVersionWithUI();
        }
    }

    void goWaitCheckVersionWithUI()
    {
        // With version checks off, goImpl follows this waiting message directly.
        getBaseHelper().showMessage("", getString(StringIds.action_waiting));
        if (canCheckVersion())
        {
            goWaitCheckVersion();
        }
        else
        {
            goImpl();
        }
    }

    /**
     * Runs off the UI thread and polls every 500 ms until a response handler or checkVersion moves
     * versionSate out of None, then hands over to the UI thread.
     */
    @Background
    public void goWaitCheckVersion()
    {
        //等待版本检查
        while (versionSate == Version_State_None)
        {
            try
            {
                Thread.sleep(500L);
            }
            catch (Exception ex)
            {

            }
        }
        goWhenCheckVersionSuccess();
    }


    @Override
    public boolean NeedCheckCookie()
    {
        return false;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // When the subclass allows it, each resume marks the session invalid and resets the cookie
        // store.
        if (canResume())
        {
            EQLApplication.getInstance().setSessionValid(false);
            EQLHelper.resetMyCookieStore(this);
        }
    }

    void getVersion()
    {
        if(savedObject!=null)
        {
            return;
        }
        versionSate = Version_State_None;
        // Without a logged-in user and user id there is no profile to ask, so versionSate becomes
        // No_Update and no request is made.
        if (!(getBaseHelper().app.isUserLoggedIn() && getBaseHelper().app.hasUserId())) {
            versionSate = Version_State_No_Update;
            return;
        }
        // The profile URL is title plus api/profile/{current user id}.
        String url = String.format(getBaseHelper().title + "api/profile/%1$s", getBaseHelper().app.getCurrentUser().getId());


        ApiClient2 apiClient2 = new ApiClient2(this);

        apiClient2.setTimeout(15000);
        apiClient2.setShowProgress(false);

        apiClient2.fetch(url, new HttpResponseHandler(){

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) throws JSONException {
                // An HTTP failure counts as "no update", so the waiting loop goes on to goImpl.
                versionSate = Version_State_No_Update;
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    String responseJson = new String(bytes);
                    final GsonBuilder builder = new GsonBuilder();
                    builder.excludeFieldsWithoutExposeAnnotation();
                    final Gson gson = builder.create();
                    AndroidVersionV2 v = gson.fromJson(responseJson, AndroidVersionV2.class);

                    checkVersion(v);
                }catch (Exception ex)
                {
                    // A parse failure also counts as "no update", so the waiting loop never
                    // stalls.
                    versionSate = Version_State_No_Update;
                }


            }
        });

        getBaseHelper().app.setLoading(false);
    }


    @UiThread
    public void checkVersion(final AndroidVersionV2 androidVersion)
    {
        int currentVersion = 0;

        try
        {
            String pkName = getPackageName();
            // If the package lookup fails, currentVersion stays 0 and any server versionCode above
            // 0 counts as an update.
            currentVersion = getPackageManager().getPackageInfo(pkName, 0).versionCode;
        }
        catch (Exception ex)
        {

        }

        // Example: installed 40 and server 41 shows the update dialog; a null reply or a server
        // code of 40 or less gives No_Update.
        if (androidVersion != null && currentVersion < androidVersion.getVersionCode())
        {

            //升级
            getBaseHelper().showTwoButtonDialog(getString(StringIds.version_update_dialog_title),
                    String.format(getString(StringIds.version_update_dialog_message), androidVersion.getVersionName()),
                    getString(StringIds.version_update_dialog_btn_cancel),
                    getString(StringIds.version_update_dialog_btn_ok),
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Skipping the update goes on to goImpl only when auto-login is
                            // enabled.
                            if (EQLApplication.getInstance().isAutoLoginEnabled())
                            {
                                getBaseHelper().showMessage("", getString(StringIds.action_waiting));
                                goImpl();
                            }
                        }
                    }, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Confirming hands the download URL and version name to ApkUpdater, and login
                    // does not go on from here.
                    ApkUpdater apkUpdater = new ApkUpdater(StartBaseActivity.this);
                    apkUpdater.startUpdate(androidVersion.getDownloadUrl(), androidVersion.getVersionName());
                }
            });

            // Has_Update ends the poll, and goWhenCheckVersionSuccess then only dismisses the
            // progress display.
            versionSate = Version_State_Has_Update;

        }
        else
        {
            versionSate = Version_State_No_Update;
        }
    }



    @UiThread
    public void goWhenCheckVersionSuccess()
    {
        if (versionSate == Version_State_No_Update)
        {
            goImpl();
        }
        else
        {
            getBaseHelper().dismissProgress();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode == SettingResult || requestCode == SettingResultWithSessionCode
                    || requestCode == SettingResultWithUser)
            {
                resetOfflineServiceSetting();

            }
            else if (requestCode == EQLServiceUtils.getFindZipWithInitRequestCode())
            {
                EQLServiceUtils.writeZipPath(this, data, true);
                getBaseHelper().showMessageWithCode(getString(StringIds.enable_sdcard_select_success), 0);
            }
        }
        // The zip-picker request resumes initialisation whatever the result code, so a cancelled
        // pick still goes on.
        if(requestCode == EQLServiceUtils.getFindZipWithInitRequestCode())
        {
            initAfterCheck();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void resetOfflineServiceSetting()
    {
        String baseIP = EQLApplication.getInstance().getServerAddress();
        String path = EQLApplication.getInstance().getServerPath();
        // The stored port must be numeric; otherwise parseInt throws NumberFormatException.
        int port = Integer.parseInt(EQLApplication.getInstance().getServerPort());
        int mode = EQLApplication.getInstance().getServerMode();

        EQLServiceUtils eqlServiceUtils = new EQLServiceUtils(this);
        eqlServiceUtils.ResetServerSetting(baseIP, path, port, mode);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Marks the instance so that a repeated InitImpl skips set-up and getVersion skips the
        // fetch.
        savedObject = new Object();
    }
}
