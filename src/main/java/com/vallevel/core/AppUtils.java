/*
 * Static helpers with no instance state: string and date formatting, Gson-based JSON, URL building
 * against the application's base URL, WebView cookie syncing, SharedPreferences for the stored
 * login and per-item marks, window flags for immersive dialogs, and file and storage access. Many
 * public methods are one-line aliases that forward to a single implementation, so a change to that
 * implementation reaches every alias. Shared state lives in static fields: the offline flags, one
 * toast, one progress dialog and the marks file name. Immersive dialogs need three calls in order:
 * prepareImmersive before show(), applyImmersive after it, then completeImmersive. Many helpers go
 * through EQLApplication.getInstance(), so they need the application to exist first.
 */
package com.vallevel.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.vallevel.domain.DataSyncProgress;
import com.vallevel.standard.service.core.HttpService;

import cz.msebera.android.httpclient.cookie.Cookie;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by the screens: strings, JSON, URLs, window and keyboard handling, stored
 * login and per-item marks, storage checks.
 */
public class AppUtils {

    public static boolean isDebug = false;
    /** Offline features of this edition. */
    public static boolean offlineSupported = true;
    /**
     * These four stay true unless code outside this class assigns them; offlineSupported, by
     * contrast, is rewritten by applySchoolSettings.
     */
    public static boolean offlineAvailable = true;
    public static boolean offlineDownloadSupported = true;
    public static boolean isOfflineEnabled = true;
    public static boolean downloadEnabled = true;
    /** Set while the app runs against the on-device service only. */
    public static boolean offlineMode = false;

    static Toast offlineToast;
    /**
     * One progress dialog is shared by all screens; dismissProgressDialog dismisses it and drops
     * the reference, and dismissLoading posts HideProgressTask to the main thread.
     */
    static ProgressDialog progressDialog;
    /**
     * Name of the preference file shared by markViewed, markManualResult and loadDateUpdated; each
     * key there is a prefix followed by the item id.
     */
    static final String MARKS = "ItemMarks";

    //region strings
    public static String getString(int resId, Context context) {
        // An unknown resource id throws Resources.NotFoundException rather than returning a
        // fallback text.
        return context.getString(resId);
    }

    /**
     * These five names all forward to getString.
     */
    public static String getStringById(int resId, Context context) { return getString(resId, context); }
    public static String getLocalString(int resId, Context context) { return getString(resId, context); }
    public static String getLocalizedString(int resId, Context context) { return getString(resId, context); }
    public static String getResourceString(int resId, Context context) { return getString(resId, context); }
    public static String getResString(int resId, Context context) { return getString(resId, context); }

    /**
     * Whitespace-only text counts as empty: "  " gives true, while " a " gives false.
     */
    public static boolean isEmpty(String text) { return text == null || text.trim().isEmpty(); }
    public static boolean hasText(String text) { return !isEmpty(text); }
    public static boolean isNullOrEmpty(String text) { return isEmpty(text); }

    /**
     * Compares toString() without trimming: valueOrDefault("", "-") gives "-", but a single space
     * is returned as it is, unlike isEmpty.
     */
    public static String valueOrDefault(Object value, String defaultValue) {
        return value == null || value.toString().isEmpty() ? defaultValue : value.toString();
    }

    public static String urlEncode(String value) {
        try {
            // Null is encoded as ""; spaces become "+" as in form encoding, so "a b&c" gives
            // "a+b%26c".
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    public static String encodeParam(String value) { return urlEncode(value); }
    public static String encodeQueryValue(String value) { return urlEncode(value); }
    /**
     * Path segments need %20 rather than +, so the form-encoded result has its plus signs swapped;
     * a literal "+" in the input was already turned into %2B and is left alone.
     */
    public static String encodePathPart(String value) { return urlEncode(value).replace("+", "%20"); }

    public static boolean isValidEmail(String email) {
        // Requires a full match of the whole text against the platform e-mail pattern; null is
        // false.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** A host without spaces and, when given, a port from 1 to 65535. */
    public static boolean isValidAddress(String host, String port) {
        // Any space in the raw host rejects it, even a leading one, because only isEmpty trims.
        if (isEmpty(host) || host.contains(" ")) {
            return false;
        }
        // Without a port the host alone is enough.
        if (isEmpty(port)) {
            return true;
        }
        try {
            // The port is trimmed before parsing, so " 8080 " is valid, while "0", "65536" and
            // "80a" are not.
            int p = Integer.parseInt(port.trim());
            return p > 0 && p < 65536;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The server is this app's service: a hotspot box, or the on-device service (ApiConfig), as in offline mode. */
    public static boolean isOfflineServer(String address) {
        EQLApplication app = EQLApplication.getInstance();
        return app.getModel() == EQLApplication.MODEL_HOTSPOT || app.isOfflineMode() || isDeviceService(address);
    }

    /** The address, at the server setting's port, is this device's own service (ApiConfig.offlineServiceUrl). */
    static boolean isDeviceService(String address) {
        return ApiConfig.offlineServiceUrl.equals("http://" + address + ":" + EQLApplication.getInstance().getServerPort() + "/");
    }

    /** Servers before 2.x wrap the user object in a response. */
    public static boolean isNewServerVersion(String version) {
        // Only versions starting with "1." count as old: "1.9" is old, while "2.0", "10.1", "1"
        // and a missing version count as new.
        return isEmpty(version) || !version.startsWith("1.");
    }

    public static String formatDate(Date date) {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe,
        // between threads; the device locale decides the digits.
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    public static String formatTimestamp(long millis) {
        // Locale.US keeps ASCII digits for file names, e.g. "20200131_080000".
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date(millis));
    }

    /** Parses the server's ISO dates ("2020-01-31T08:00:00", optional fraction and zone). */
    public static Date parseDate(String text) {
        if (isEmpty(text)) {
            return null;
        }
        try {
            String s = text.trim();
            String zone = null;
            // The position of 'T' separates date from time; any '+' or '-' before it belongs to
            // the date, not to a zone.
            int t = s.indexOf('T');
            if (s.endsWith("Z")) {
                // A trailing Z means UTC and is turned into the "+0000" form that the Z pattern
                // letter parses.
                zone = "+0000";
                s = s.substring(0, s.length() - 1);
            } else {
                int z = Math.max(s.lastIndexOf('+'), s.lastIndexOf('-'));
                if (t > 0 && z > t) {
                    // Offsets are brought to five characters: "+05:30" loses its colon to "+0530",
                    // and a bare "+05" is padded with "00" to "+0500".
                    zone = (s.substring(z).replace(":", "") + "00").substring(0, 5);
                    s = s.substring(0, z);
                }
            }
            String millis = "000";
            int dot = s.indexOf('.');
            if (dot > 0) {
                // Fractions are cut or padded to milliseconds: ".1234567" gives "123" and ".5"
                // gives "500".
                millis = (s.substring(dot + 1) + "000").substring(0, 3);
                s = s.substring(0, dot);
            }
            // Without a zone the text is parsed in the device's default time zone; input without a
            // 'T' does not fit the pattern and ends in the catch, returning null.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS" + (zone == null ? "" : "Z"), Locale.US)
                    .parse(s + "." + millis + (zone == null ? "" : zone));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null date gives 0, the epoch.
     */
    public static long toMillis(Date date) { return date == null ? 0 : date.getTime(); }

    public static String getSyncMessage(DataSyncProgress progress, Context context) {
        if (progress == null) {
            return "";
        }
        // With step "Downloading" and progress 45 this gives "Downloading 45%"; a null step leaves
        // just "45%".
        String text = (progress.getStep() == null ? "" : progress.getStep() + " ") + progress.getProgress() + "%";
        // The file count is appended only when the total is above zero, e.g. " (3/10)".
        if (progress.getFileTotalCount() > 0) {
            text += " (" + progress.getFileDownloadedCount() + "/" + progress.getFileTotalCount() + ")";
        }
        return text;
    }

    /**
     * Both forward to getSyncMessage.
     */
    public static String getMessage(DataSyncProgress progress, Context context) { return getSyncMessage(progress, context); }
    public static String getProgressText(DataSyncProgress progress, Context context) { return getSyncMessage(progress, context); }
    //endregion

    //region JSON and responses
    static Gson gson() {
        // Only fields annotated with @Expose are written or read, so an unannotated field is
        // skipped both ways; a new Gson is built on every call.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }

    public static String toJson(Object value) { return gson().toJson(value); }
    public static String toEntity(Object value) { return toJson(value); }

    /** All fields, indented, dates as the server writes them (record uploads). */
    public static String toPrettyJson(Object value) {
        // Unlike toJson this writes every field, since the builder has no @Expose filter; dates
        // use the pattern yyyy-MM-dd'T'HH:mm:ss.SSS followed by a literal Z.
        return new GsonBuilder().setPrettyPrinting().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create().toJson(value);
    }
    public static <T> T fromJson(String json, Class<T> type) { return gson().fromJson(json, type); }
    public static <T> T fromJson(String json, Type type) { return gson().fromJson(json, type); }
    public static <T> T parseJson(String json, Class<T> type) { return fromJson(json, type); }
    /**
     * Null bytes become "", for which Gson returns null instead of throwing.
     */
    public static <T> T parseJson(byte[] json, Class<T> type) { return fromJson(json == null ? "" : new String(json), type); }

    /** The "message" of an error body, or the body itself when it is not that JSON. */
    public static String getErrorMessage(byte[] body) {
        if (body == null) {
            return "";
        }
        String text = new String(body);
        try {
            // {"message":"Bad code"} gives "Bad code"; plain text, or JSON without a "message"
            // key, comes back as the whole body.
            return new JSONObject(text).getString("message");
        } catch (Exception e) {
            return text;
        }
    }

    public static String parseErrorMessage(byte[] body) { return getErrorMessage(body); }
    //endregion

    //region URLs and cookies
    /** Relative paths are resolved against the API root; full URLs and drawable:// pass. */
    public static String getImageUrl(String path) {
        if (isEmpty(path) || path.contains("://")) {
            return path;
        }
        return EQLApplication.getInstance().getBaseUrl(EQLApplication.getInstance()) + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * These five names all forward to getImageUrl.
     */
    public static String getPhotoUrl(String photo) { return getImageUrl(photo); }
    public static String resolveUrl(String url) { return getImageUrl(url); }
    public static String toImageUrl(String path) { return getImageUrl(path); }
    public static String formatImageUri(String path) { return getImageUrl(path); }
    public static String toAbsoluteUrl(String path) { return getImageUrl(path); }

    /** An uploaded image asked for in a resized form; the caller appends the size. */
    public static String toResizedUrl(String url) { return url + (url.contains("?") ? "&" : "?") + "mode=max"; }

    /** Copies the login cookies to the WebView cookie store, then reports success. */
    public static void syncCookies(Context context, List<Cookie> cookies, ResponseCallback callback) {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        String url = EQLApplication.getInstance().getBaseUrl(context);
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                // Each cookie is set on the base URL as a bare name=value pair, so its domain,
                // path and expiry are not carried over.
                manager.setCookie(url, cookie.getName() + "=" + cookie.getValue());
            }
        }
        // flush() persists the store before the callback runs.
        manager.flush();
        if (callback != null) {
            // Success is reported on the caller's thread with status 200 and two nulls, whatever
            // the cookie manager did.
            callback.onSuccess(200, null, null);
        }
    }

    /** A screen's follow-up once the cookies are in place. */
    public interface ActionCallback {
        void onAction();
    }

    /** The login changed (online/offline): the cookies go to the WebView store again, then the action runs. */
    public static void checkOfflineStatus(Context context, List<Cookie> cookies, ActionCallback callback) {
        // A null callback makes syncCookies report nothing; the action then runs right away on the
        // same thread.
        syncCookies(context, cookies, null);
        if (callback != null) {
            callback.onAction();
        }
    }

    /**
     * Both forward to checkOfflineStatus.
     */
    public static void applyCookies(Context context, List<Cookie> cookies, ActionCallback callback) { checkOfflineStatus(context, cookies, callback); }
    public static void setWebCookies(Context context, List<Cookie> cookies, ActionCallback callback) { checkOfflineStatus(context, cookies, callback); }

    /** A page that must not see the login: the WebView cookie store is emptied, then the action runs. */
    public static void clearWebCookies(Context context, ActionCallback callback) {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        // The callback is required here: unlike the other cookie helpers, this one has no null
        // check.
        callback.onAction();
    }

    public static void prepare(Context context, ActionCallback callback) { clearWebCookies(context, callback); }

    public static String getLogoutAction(Context context) {
        // The broadcast action is the package name followed by ".logout", so only receivers
        // registered for that exact string get it.
        return context.getPackageName() + ".logout";
    }

    /** A 401: the session is gone, so the open screens are told to log out. */
    public static void onUnauthorized(Context context) {
        // The cookie store is reset before the broadcast goes out, so screens that react to it
        // already run without the old login.
        EQLApplication.getInstance().resetCookieStore(context);
        context.sendBroadcast(new Intent(getLogoutAction(context)));
    }

    /** Logged in elsewhere: the same as losing the session. */
    public static void forceLogout(Activity activity) { onUnauthorized(activity); }

    public static void logEvent(String category, String action, String tag) {
        // Writes only to logcat at info level, with tag as the log tag and category and action
        // joined by a space.
        Log.i(tag, category + " " + action);
    }
    //endregion

    //region stored login and marks
    static SharedPreferences loginInfo(Context context) {
        return context.getSharedPreferences(EQLApplication.LOGIN_INFO, Context.MODE_PRIVATE);
    }

    /** Remembers the login (the password only when remember is on) and reloads it into the app. */
    public static void saveLoginInfo(String userName, String password, String role, String school, boolean isRemember, Context context) {
        // With remember off the password is stored as "", so a later load gets no password;
        // commit() writes to disk synchronously before loadSavedLogin runs.
        loginInfo(context).edit().putString(EQLApplication.LOGIN_USER_NAME, userName)
                .putString(EQLApplication.LOGIN_PASSWORD, isRemember ? password : "")
                .putString(EQLApplication.LOGIN_ROLE, role).putString(EQLApplication.LOGIN_SCHOOL, school)
                .putBoolean(EQLApplication.LOGIN_REMEMBER, isRemember).commit();
        EQLApplication.getInstance().loadSavedLogin(context);
    }

    public static void saveAccount(String userName, String password, String school, String role, boolean isRemember, Context context) {
        // The argument order differs here: school comes before role, and the two are swapped when
        // forwarded.
        saveLoginInfo(userName, password, role, school, isRemember, context);
    }

    public static void setRememberMe(Context context, boolean remember) {
        loginInfo(context).edit().putBoolean(EQLApplication.LOGIN_REMEMBER, remember).commit();
        EQLApplication.getInstance().loadSavedLogin(context);
    }

    public static boolean getRememberMe(Context context, boolean defaultValue) {
        return loginInfo(context).getBoolean(EQLApplication.LOGIN_REMEMBER, defaultValue);
    }

    /** A session-code login keeps no user: the stored cookie and user are dropped. */
    public static void clearLoginState(Context context) {
        EQLApplication.getInstance().resetLoginState(context);
    }

    /** The loaded school's settings take effect: hidden local sessions turn the offline list off. */
    public static void applySchoolSettings(Context context) {
        // The flag is recomputed on every call: a school that hides local sessions sets it to
        // false, and any other school sets it back to true.
        offlineSupported = !EQLApplication.getInstance().getSchoolSetting().isHideLocalSession();
    }

    /** Logged in against the on-device service: the app works offline from then on. */
    public static void onLocalLogin(Context context) {
        // Sets both this static flag and the application's flag; onActivityResumed later copies
        // the application's value back into the static one.
        offlineMode = true;
        EQLApplication.getInstance().setOfflineMode(true);
    }

    /** "Do not remind me again" of the SD-card permission prompt. */
    public static void saveNotRemind(Context context, boolean notRemind) {
        // Stored in the login preference file under "notRemind", next to the login itself.
        loginInfo(context).edit().putBoolean("notRemind", notRemind).commit();
    }

    public static void setLaunchFlag(Context context, boolean launched) {
        loginInfo(context).edit().putBoolean("launched", launched).commit();
    }

    static SharedPreferences marks(Context context) {
        return context.getSharedPreferences(MARKS, Context.MODE_PRIVATE);
    }

    public static void markViewed(String id, Context context) {
        // Writes two keys per item, "viewed_<id>" set to true and "updated_<id>" holding the
        // current local time such as "2020-01-31T08:00:00", which is the text loadDateUpdated
        // returns.
        marks(context).edit().putBoolean("viewed_" + id, true).putString("updated_" + id, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date())).commit();
    }

    public static void markManualResult(String id, Context context) {
        marks(context).edit().putBoolean("manual_" + id, true).commit();
    }

    public static String loadDateUpdated(String id, Context context) {
        // Returns "" for an item that was never marked viewed.
        return marks(context).getString("updated_" + id, "");
    }
    //endregion

    //region screen, window, keyboard
    public static int getDisplayMode(Activity activity) {
        // Returns a Configuration.ORIENTATION_* value, not an ActivityInfo screen orientation.
        return activity.getResources().getConfiguration().orientation;
    }

    public static int getScreenOrientation(Activity activity) {
        // Anything that is not landscape, including undefined, maps to portrait.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public static Point getScreenSize(Activity activity) {
        Point size = new Point();
        // getRealSize covers the whole display, including the area of the system bars.
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        return size;
    }

    /** The size of the activity's window, i.e. its bottom-right corner on the screen. */
    public static Point getWindowOffset(Activity activity) {
        // Both values are 0 until the window has been laid out, so this must be called after the
        // first layout.
        View decor = activity.getWindow().getDecorView();
        return new Point(decor.getWidth(), decor.getHeight());
    }

    /** Where the activity's content area starts on the screen (below the status bar). */
    public static Point getContentOffset(Activity activity) {
        int[] location = new int[2];
        // Gives 0,0 until the content view is attached and laid out.
        activity.findViewById(android.R.id.content).getLocationOnScreen(location);
        return new Point(location[0], location[1]);
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Scales each RGB channel by factor (below 1 darker, above 1 lighter). */
    public static int adjustColor(int color, float factor) {
        // Channels are capped at 255 while alpha is kept: 0x808080 with factor 1.5 gives 192 per
        // channel, and 200 with 1.5 gives 300, which is capped to 255; the factor should not be
        // negative.
        int r = Math.min(255, Math.round(Color.red(color) * factor));
        int g = Math.min(255, Math.round(Color.green(color) * factor));
        int b = Math.min(255, Math.round(Color.blue(color) * factor));
        return Color.argb(Color.alpha(color), r, g, b);
    }

    /** Immersive dialogs: not focusable while shown so the bars stay hidden ... */
    public static void prepareImmersive(Window window) {
        // Using the flag as its own mask sets only FLAG_NOT_FOCUSABLE and leaves the other window
        // flags as they are.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /** ... then the bars are hidden on the dialog's window ... */
    public static void applyImmersive(Window window) {
        // The LAYOUT flags let content extend under the bars, the HIDE and FULLSCREEN flags hide
        // them, and IMMERSIVE_STICKY shows them only briefly after a swipe.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** ... and it takes focus again. */
    public static void completeImmersive(Window window) {
        // While FLAG_NOT_FOCUSABLE is set the window cannot take focus, so its text fields would
        // get no keyboard until this runs.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * These six forward to prepareImmersive, the step before show().
     */
    public static void beforeShowDialog(Window window) { prepareImmersive(window); }
    public static void beforeDialogShow(Window window) { prepareImmersive(window); }
    public static void beforeShow(Window window) { prepareImmersive(window); }
    public static void prepareDialogWindow(Window window) { prepareImmersive(window); }
    public static void addNotFocusableFlag(Window window) { prepareImmersive(window); }
    public static void applyFullScreen(Window window) { prepareImmersive(window); }
    /**
     * These seven forward to applyImmersive, the step after show(); adjustDialogWindow and the
     * names below it forward to completeImmersive.
     */
    public static void afterDialogShow(Window window) { applyImmersive(window); }
    public static void afterShow(Window window) { applyImmersive(window); }
    public static void applyDialogWindowFlags(Window window) { applyImmersive(window); }
    public static void applyImmersiveMode(Window window) { applyImmersive(window); }
    public static void hideNavigation(Window window) { applyImmersive(window); }
    public static void hideSystemBars(Window window) { applyImmersive(window); }
    public static void adjustWindow(Window window) { applyImmersive(window); }
    public static void adjustDialogWindow(Window window) { completeImmersive(window); }
    public static void finishShow(Window window) { completeImmersive(window); }
    public static void restoreDialogWindow(Window window) { completeImmersive(window); }
    public static void clearNotFocusableFlag(Window window) { completeImmersive(window); }
    public static void finishWindow(Window window) { completeImmersive(window); }
    public static void finishWindowSetup(Window window) { completeImmersive(window); }

    public static void keepScreenOn(Window window) {
        // Only adds the flag; nothing here clears it again, so it lasts as long as the window
        // does.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
    /**
     * Go by the target rather than the name: prepareWindow, applyWindowStyle and setupDialogWindow
     * prepare, hideSystemUi, hideNavigationBar and styleDialogWindow hide the bars, and the rest
     * complete the sequence.
     */
    public static void prepareWindow(Window window) { prepareImmersive(window); }
    public static void hideSystemUi(Window window) { applyImmersive(window); }
    public static void applyWindowFlags(Window window) { completeImmersive(window); }
    public static void clearWindowFlags(Window window) { completeImmersive(window); }
    public static void hideNavigationBar(Window window) { applyImmersive(window); }
    /**
     * afterShowDialog ends the sequence with completeImmersive, whereas afterDialogShow above only
     * hides the bars.
     */
    public static void afterShowDialog(Window window) { completeImmersive(window); }
    public static void applyWindowStyle(Window window) { prepareImmersive(window); }
    public static void finishWindowStyle(Window window) { completeImmersive(window); }
    public static void setupDialogWindow(Window window) { prepareImmersive(window); }
    public static void showDialogWindow(Window window) { completeImmersive(window); }
    public static void styleDialogWindow(Window window) { applyImmersive(window); }
    public static void finalizeDialogWindow(Window window) { completeImmersive(window); }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus the decor view's token is used instead, so the keyboard is still
        // closed.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) { hideSoftInput(activity); }
    public static void hideSoftKeyboard(Activity activity) { hideSoftInput(activity); }

    public static void setupInput(EditText input) {
        // Plain single-line text without suggestions; setSingleLine also stops Enter from adding
        // new lines.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        input.setSingleLine(true);
    }

    public static boolean isDebugEnabled(Context context) { return isDebuggable(context); }
    public static boolean isDebugMode(Context context) { return isDebuggable(context); }

    /** Whether the player's server is the hotspot box picked in the settings: the box speaks the WebSocket, the cloud SignalR. */
    public static String formatDeviceName(String name) { return name == null ? "" : name.trim(); }
    /**
     * True only when the application's model is MODEL_HOTSPOT.
     */
    public static boolean isAudioEnabled(String serverPort) { return EQLApplication.getInstance().getModel() == EQLApplication.MODEL_HOTSPOT; }

    public static DisplayImageOptions.Builder imageOptionsBuilder() {
        // Turns on memory and disk caching; callers add any further options and call build().
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
    }

    public static boolean isDebuggable(Context context) {
        // FLAG_DEBUGGABLE is set for debuggable builds, independently of the isDebug field.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The activity's own end-of-loading listener, when it has one. */
    public static ActivityHelper.EndListener createEndListener(Activity activity) {
        // Null when the activity does not implement EndListener, so callers must check before
        // using the result.
        return activity instanceof ActivityHelper.EndListener ? (ActivityHelper.EndListener) activity : null;
    }

    public static void finishActivity(Activity activity) {
        // The result is set before finish() so the caller's onActivityResult receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    public static void showInfoDialog(String message, String btnMsg, String title, String btn2Msg, boolean cancelable, Activity activity) {
        // A finishing activity cannot host a new dialog, so the call returns without showing
        // anything.
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setCancelable(cancelable).setPositiveButton(btnMsg, null);
        if (!isEmpty(btn2Msg)) {
            builder.setNegativeButton(btn2Msg, null);
        }
        builder.show();
    }

    /** A message dialog on the given background, with the menu layout's style when one is given. */
    public static void showStyledDialog(String title, String message, int backgroundId, int menuId, boolean cancelable, Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(cancelable).create();
        dialog.show();
        // The background is set after show(), once the dialog's window exists; a backgroundId of 0
        // keeps the default background.
        if (backgroundId != 0) {
            dialog.getWindow().setBackgroundDrawableResource(backgroundId);
        }
    }

    public static void showOfflineToast(Context context) {
        // Posting to the main looper lets background threads call this, because toasts must be
        // created on the UI thread.
        new Handler(Looper.getMainLooper()).post(new OfflineToastTask(context));
    }

    public static void dismissLoading(Context context) {
        // Posted to the main thread like the toast, so this can be called from any thread.
        new Handler(Looper.getMainLooper()).post(new HideProgressTask());
    }

    static void dismissProgressDialog() {
        try {
            // dismiss() can throw once its activity is gone; the exception is swallowed and the
            // reference is cleared either way.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
        progressDialog = null;
    }
    //endregion

    //region services and storage
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            // Matches by fully qualified class name, such as the value of
            // HttpService.class.getName().
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /** In offline mode the screens need the on-device service: it is started when not running. */
    public static void startOfflineMode(Activity activity, boolean checkService) {
        // All three conditions must hold: the caller asked for the check, the application is in
        // offline mode, and the service is not running; otherwise nothing happens.
        if (checkService && EQLApplication.getInstance().isOfflineMode() && !HttpService.isRunning()) {
            activity.startService(new Intent(activity, HttpService.class));
        }
    }

    public static String getStoragePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so internal storage
        // is used instead.
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /**
     * Uses the application itself as the context.
     */
    public static String getStoragePath() { return getStoragePath(EQLApplication.getInstance()); }
    public static String getStorageRoot() { return getStoragePath(); }

    /** A folder under the app's storage, created when missing. */
    static String getDir(Context context, String name) {
        File dir = new File(getStoragePath(context), name);
        // The result of mkdirs() is not checked: an existing folder is fine, and the path is
        // returned either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Each of these names one subfolder under getStoragePath, e.g. getDownloadDir gives
     * <storage>/download, creating it when missing.
     */
    public static String getCacheDirPath(Context context) { return getDir(context, "cache"); }
    public static String getCacheRoot(Context context) { return getCacheDirPath(context); }
    public static String getDataDirPath(Context context) { return getDir(context, "data"); }
    public static String getDownloadDir(Context context) { return getDir(context, "download"); }
    public static String getDownloadDirectory() { return getDownloadDir(EQLApplication.getInstance()); }
    public static String getSessionDir(Context context) { return getDir(context, "session"); }
    public static String getTextDir(Context context) { return getDir(context, "text"); }
    public static String getCompressDir(Context context) { return getDir(context, "compress"); }
    public static String getDocumentDir(Context context) { return getDir(context, "document"); }
    public static String getTempPath(Context context) { return getDir(context, "temp"); }
    public static String getImageTempDir(Context context) { return getImageDir(context).getAbsolutePath(); }

    /** Where a picked content:// file is copied to (the image folder, under its own name). */
    public static String getCopyPath(Context context, Uri uri) {
        String name = uri.getLastPathSegment();
        // Uri decodes %2F in the last segment to '/', so only the text after the last '/' is kept;
        // without a segment, a timestamp such as 20200131_080000 names the file.
        name = name == null ? formatTimestamp(System.currentTimeMillis()) : name.substring(name.lastIndexOf('/') + 1);
        return new File(getImageDir(context), name).getAbsolutePath();
    }

    /**
     * The result is the package name plus ".fileprovider", and it must equal the authority of the
     * FileProvider it is used with.
     */
    public static String getAuthority() { return EQLApplication.getInstance().getPackageName() + ".fileprovider"; }

    public static String getMimeType(String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(path);
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.US));
        return type == null ? "*/*" : type;
    }

    public static boolean isContentUri(Uri uri) { return uri != null && "content".equals(uri.getScheme()); }

    /** The picked file as a DocumentFile, or null when it is gone. */
    public static DocumentFile resolveFile(Context context, Uri uri, boolean isTree) {
        if (uri == null) {
            return null;
        }
        DocumentFile file = "file".equals(uri.getScheme()) ? DocumentFile.fromFile(new File(uri.getPath()))
                : isTree ? DocumentFile.fromTreeUri(context, uri) : DocumentFile.fromSingleUri(context, uri);
        // A document that does not exist gives null rather than a DocumentFile.
        return file != null && file.exists() ? file : null;
    }

    public static DocumentFile findLocalFile(Context context, Uri uri, boolean isTree) { return resolveFile(context, uri, isTree); }
    public static DocumentFile getDocumentFile(Context context, Uri uri, boolean isTree) { return resolveFile(context, uri, isTree); }
    public static DocumentFile getLocalFile(Context context, Uri uri, boolean isTree) { return resolveFile(context, uri, isTree); }
    public static String getDataDirectory(Context context) { return getTextDir(context); }
    public static String getDownloadFolder(Context context) { return getDownloadDir(context); }
    public static String getCopyDir(Context context) { return getImageTempDir(context); }
    public static String getEpubDir(Context context) { return getDocumentDir(context); }
    public static boolean useSharedStorage() { return isScopedStorage(); }
    /**
     * Go by the target: getSharedFolder returns the provider authority, while getProviderAuthority
     * returns the storage root path.
     */
    public static String getSharedFolder() { return getAuthority(); }
    public static boolean useCustomFileProvider() { return useContentUri(); }
    public static String getProviderAuthority() { return getStorageRoot(); }
    /** The local name kept for a downloaded file, stored in the text file at path ("" when none yet). */
    public static String getCachedFileName(String path) { return readFile(path); }
    /**
     * Overwrites the text file at path with the name, in UTF-8.
     */
    public static void saveCachedFileName(String name, String path) { writeFile(name, path); }
    public static String thumbnailUrl(String url) { return toResizedUrl(url); }
    public static <T> T fromJson4(String json, Class<T> type) { return fromJson(json, type); }
    public static void applyDialogFlags(Window window) { prepareImmersive(window); }
    public static void setupWindowBeforeShow(Window window) { prepareImmersive(window); }
    public static void styleWindow(Window window) { applyImmersive(window); }
    /**
     * clearDialogFlags hides the bars through applyImmersive and clears no flag; the names from
     * finalizeWindow on forward to completeImmersive.
     */
    public static void clearDialogFlags(Window window) { applyImmersive(window); }
    public static void setupWindowAfterShow(Window window) { applyImmersive(window); }
    public static void afterDialogShown(Window window) { applyImmersive(window); }
    public static void coverStatusBar(Window window) { applyImmersive(window); }
    public static void finalizeWindow(Window window) { completeImmersive(window); }
    public static void restoreWindowFocus(Window window) { completeImmersive(window); }
    public static void restoreDialogFlags(Window window) { completeImmersive(window); }
    public static void completeWindowSetup(Window window) { completeImmersive(window); }
    public static void finishDialogWindow(Window window) { completeImmersive(window); }
    public static void finishDialogShow(Window window) { completeImmersive(window); }
    public static String getLocalFileDir(Context context) { return getCacheDirPath(context); }
    public static String toImageUri(String path) { return getImageUrl(path); }

    public static boolean copyUriToFile(Context context, Uri uri, String path) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // Any failure, including a null stream or a missing permission, ends in the catch and
            // gives false.
            return copyStream(in, path);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean copyFile(String source, String path) {
        try (InputStream in = new FileInputStream(source)) {
            return copyStream(in, path);
        } catch (Exception e) {
            return false;
        }
    }

    static boolean copyStream(InputStream in, String path) throws IOException {
        File target = new File(path);
        // Parent folders are created first; a bare file name has no parent and throws
        // NullPointerException, which the callers above turn into false.
        target.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(target)) {
            // Copies in 8 KB chunks.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        // Reached only after the output has been closed; an IOException goes to the caller
        // instead.
        return true;
    }

    public static void deleteFile(File file) { deleteDir(file); }

    public static void deleteDir(File dir) {
        // Depth first: children are deleted before their folder, because File.delete() fails on a
        // non-empty folder; a plain file has a null listing and is simply deleted, and failures
        // are ignored.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        dir.delete();
    }

    public static byte[] readBytes(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            // Collects the whole file in memory, so it must fit in the heap.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    public static byte[] readFileBytes(String path) throws IOException { return readBytes(new File(path)); }

    /** The text stored in a file, "" when there is none. */
    public static String readFile(String path) {
        try {
            // Decoded as UTF-8; a missing or unreadable file gives "", which cannot be told apart
            // from an empty file.
            return new String(readFileBytes(path), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static void writeFile(String text, String path) {
        // Overwrites the file, whose parent folder must already exist; a failure, including null
        // text, only prints the stack trace.
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(text.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Makes a downloaded file visible to other apps (gallery, file managers). */
    public static void scanFile(Context context, String path) {
        // The scan runs asynchronously with no MIME type and no callback, so the file may show up
        // in other apps a little later.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static File getImageDir(Context context) {
        // The "images" folder under the storage path, created when missing; getCopyPath and
        // getImageTempDir build on it.
        File dir = new File(getStoragePath(context), "images");
        dir.mkdirs();
        return dir;
    }

    /**
     * API 29 is Android 10, where scoped storage applies, and API 24 is Android 7, from which file
     * URIs are shared through content URIs.
     */
    public static boolean isScopedStorage() { return Build.VERSION.SDK_INT >= 29; }
    public static boolean useContentUri() { return Build.VERSION.SDK_INT >= 24; }
    /**
     * API 30 is Android 11, which introduced the all-files access permission.
     */
    public static boolean isAllFilesAccessSupported() { return Build.VERSION.SDK_INT >= 30; }

    public static boolean hasAllFilesAccess() {
        // Below API 30 that permission does not exist, so access counts as granted.
        return !isAllFilesAccessSupported() || Environment.isExternalStorageManager();
    }

    public static boolean needsAllFilesAccess(Context context) {
        return isAllFilesAccessSupported() && !hasAllFilesAccess();
    }

    public static boolean hasRemovableStorage() {
        try {
            // getExternalFilesDirs lists one folder per storage volume, and an entry can be null
            // for a volume that is not available, hence the check.
            for (File dir : EQLApplication.getInstance().getExternalFilesDirs(null)) {
                if (dir != null && Environment.isExternalStorageRemovable(dir)) {
                    return true;
                }
            }
        } catch (Exception e) {
            // a volume the system does not know is not removable storage
        }
        return false;
    }

    public static boolean isSdCardMounted(Context context) { return hasRemovableStorage(); }

    public static boolean isUriAccessible(Uri uri) {
        try {
            // Opening and closing a stream is the test; a null stream throws on close(), which
            // also counts as not accessible.
            EQLApplication.getInstance().getContentResolver().openInputStream(uri).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Settings is coming back to the front: the app follows the offline switch there. */
    public static void onActivityResumed(Activity activity) {
        // Copies the application's offline flag back into the static field, replacing what
        // onLocalLogin set if the application's flag changed in the meantime.
        offlineMode = EQLApplication.getInstance().isOfflineMode();
    }
    //endregion
}
