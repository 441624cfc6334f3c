package com.vallevel.standard.service.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.usb.UsbManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.vallevel.core.ApiClient2;
import com.vallevel.core.ApiConfig;
import com.vallevel.core.AppUtils;
import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.service.common.sdcard.SdCardHelper;

import cz.msebera.android.httpclient.Header;

import java.util.Locale;

/**
 * The client's side of the on-device service: its server setting, the SD-card / USB lesson pack
 * folder, the unzip cache and the device id.
 */
public class EQLServiceUtils {

    /** Preferences shared with the on-device service. */
    public static final String SERVICE_SETTING = "SystemSetting";
    /**
     * Results come back to the calling activity under these codes, so they must differ from any
     * other request code that activity uses.
     */
    static final int FIND_ZIP_REQUEST = 3101;
    static final int FIND_ZIP_WITH_INIT_REQUEST = 3102;
    static final int ACCESS_ALL_FILE_REQUEST = 3103;

    final Context context;

    public EQLServiceUtils(Context context) {
        this.context = context;
    }

    public interface CommonListener<T> {
        void onResult(T result);
    }

    /** Hears whether work on the SD-card lesson packs succeeded. */
    public interface UnZipListener {
        void onResult(boolean isSuccess);
    }

    /** Whether lesson packs on an external device need a permission first. */
    public static class ExternalDeviceState {
        public boolean needPermission;
    }

    static SharedPreferences settings(Context context) {
        // This is the same file name that Utils.settings() reads, so keys written here are the
        // ones Utils.getBaseUrl finds.
        return context.getSharedPreferences(SERVICE_SETTING, Context.MODE_PRIVATE);
    }

    public static int getFindZipRequestCode() { return FIND_ZIP_REQUEST; }
    public static int getFindZipWithInitRequestCode() { return FIND_ZIP_WITH_INIT_REQUEST; }
    public static int getAccessAllFileRequestCode() { return ACCESS_ALL_FILE_REQUEST; }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null, which gives "". Locale.US keeps the upper-casing the same under
        // every device locale.
        return id == null ? "" : id.toUpperCase(Locale.US);
    }

    /** A USB drive is attached although no removable storage volume is mounted. */
    public static boolean CheckHasUsbWithNoRemovableDevice(Context context) {
        UsbManager usb = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // usb is checked for null because the system may not offer the USB service.
        return !AppUtils.hasRemovableStorage() && usb != null && !usb.getDeviceList().isEmpty();
    }

    public static ExternalDeviceState checkExternalDeviceNeedPermission(Context context) {
        ExternalDeviceState state = new ExternalDeviceState();
        // A permission is needed only when some external storage is present and all-files access
        // is missing.
        state.needPermission = (AppUtils.hasRemovableStorage() || CheckHasUsbWithNoRemovableDevice(context)) && !AppUtils.hasAllFilesAccess();
        return state;
    }

    /** Lets the user pick the lesson pack folder (document tree). */
    public static void selectZipDir(Activity activity, int requestCode) {
        SdCardHelper.openDocumentTree(activity, requestCode);
    }

    /** Keeps access to the picked folder and stores it for the service. */
    public static void writeZipPath(Activity activity, Intent data, boolean persist) {
        SdCardHelper.persistUriPermission(activity, data, persist);
    }

    /** True when the service can read every pack: all-files access or a picked folder. */
    public boolean canUnZipAllFiles() {
        // A stored device key counts as a picked folder.
        return AppUtils.hasAllFilesAccess() || !TextUtils.isEmpty(SdCardHelper.getStoredDeviceKey());
    }

    /** Tells the service which server it syncs with. */
    public void ResetServerSetting(String host, String path, int port, int mode) {
        // These key names must match the ones Utils.getBaseUrl reads. commit writes synchronously,
        // so a read right after sees the new values.
        settings(context).edit().putString("SystemSetting_ServerHost", host).putString("SystemSetting_ServerPath", path)
                .putInt("SystemSetting_ServerPort", port).putInt("SystemSetting_ServerMode", mode).commit();
    }

    /** Asks the service to drop the course books it unpacked from the SD card. */
    public void ClearSDCardCacheAsync(final CommonListener<Boolean> listener) {
        ApiClient2 client = new ApiClient2(context);
        client.setShowProgress(false);
        // The call runs in the background, so no progress dialog is shown.
        client.fetch(ApiConfig.baseUrl + "api/coursebook/sdcard/clear", new ClearCacheCallback(listener));
    }

    /** Where the student's answers to a session can be downloaded from the service. */
    public String exportCourseBookSessionAnswer(String sessionId, String studentId) {
        // The ids go into the path as they are given.
        return ApiConfig.baseUrl + "api/session/" + sessionId + "/student/" + studentId + "/answer";
    }

    static class ClearCacheCallback implements ResponseCallback {
        final CommonListener<Boolean> listener;

        ClearCacheCallback(CommonListener<Boolean> listener) {
            this.listener = listener;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            // Any failure, including an error status, reports false. The listener must not be
            // null.
            listener.onResult(false);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            listener.onResult(true);
        }
    }
}
