/*
 * Holds the state the whole process shares, as a singleton reached through getInstance, which
 * onCreate sets first. onCreate reads the server settings from the SystemSetting preferences and
 * the remembered login from LoginInfo. The stored model, host and port feed getServerAddress,
 * which getServerUrl builds on; getBaseUrl switches to the on-device service while offline mode is
 * on. The logged-in user, school and config are plain fields that the login code sets and that
 * resetLoginState partly clears. Opened screens are collected in weak sets so that exit can finish
 * them, and offline mode changes are broadcast to the screens.
 */
package com.vallevel.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.loopj.android.http.PersistentCookieStore;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.vallevel.activity.EPubAutoActivity;
import com.vallevel.activity.LoginByUserActivity_v3_;
import com.vallevel.activity.SettingHotspotActivity;
import com.vallevel.api.StartBaseActivity;
import com.vallevel.api.domain.LoginUser;
import com.vallevel.domain.AppConfig;
import com.vallevel.domain.LiveSessionInfo;
import com.vallevel.domain.localization.ContentItem;
import com.vallevel.domain.School2;
import com.vallevel.domain.SchoolSetting;
import com.vallevel.domain.SessionExtend;
import com.vallevel.domain.UserInfo2;
import com.vallevel.domain.ZoomSession;
import com.vallevel.standard.service.api.EQLServiceUtils;
import com.vallevel.standard.service.core.AppApplication;
import com.vallevel.standard.service.core.HttpService;

import org.androidannotations.api.builder.ActivityIntentBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The client's Application: server settings (SharedPreferences "SystemSetting"), the remembered
 * login ("LoginInfo"), the logged-in user, school, app config, cookie store and offline state.
 */
public class EQLApplication extends AppApplication {

    /**
     * Preference file for the server settings; the SETTING_* keys below are keys inside it, while
     * the LOGIN_* keys belong to the LOGIN_INFO file that loadSavedLogin reads.
     */
    public static final String SETTING = "SystemSetting";
    public static final String SETTING_MODEL = "SystemSetting_Model";
    public static final String SETTING_HOST = "SystemSetting_Host";
    public static final String SETTING_PORT = "SystemSetting_Port";
    public static final String SETTING_SELECT = "SystemSetting_Select";
    public static final String SETTING_OFFLINE = "SystemSetting_Offline";
    public static final String LOGIN_INFO = "LoginInfo";
    public static final String LOGIN_USER_NAME = "userName";
    public static final String LOGIN_PASSWORD = "password";
    public static final String LOGIN_ROLE = "role";
    public static final String LOGIN_SCHOOL = "school";
    /**
     * When this key is absent it reads as true, so remember me is on for a fresh install.
     */
    public static final String LOGIN_REMEMBER = "isRemember";

    /** Server models as stored in SystemSetting_Model. */
    public static final int MODEL_CLOUD = 0;
    public static final int MODEL_HOTSPOT = 1;
    public static final int MODEL_CUSTOM = 2;
    /**
     * Indexed by the MODEL_* values, so SOURCE_NAMES[MODEL_HOTSPOT] is "Hotspot";
     * getServerTypeName maps the status-line numbering back onto these names.
     */
    static final String[] SOURCE_NAMES = {"Cloud", "Hotspot", "Custom"};

    /**
     * Set in onCreate; static helpers such as isOffline, isOnline, applyEnvironment and
     * getHotspotAddress read it, so they depend on the Application having been created.
     */
    private static EQLApplication instance;

    /**
     * Defaults for a fresh install; loadSettings overwrites them during onCreate.
     */
    private int model = MODEL_CLOUD;
    private String host = "";
    private String port = "80";
    private int lessonSourceIndex = 0;
    private boolean offlineSetting = false;

    /**
     * Copies of the LoginInfo preferences as loadSavedLogin read them; nothing in this class
     * writes them back.
     */
    private String savedUserName = "";
    private String savedPassword = "";
    private String savedRole = "";
    private String savedSchool = "";
    private boolean remember = true;

    /**
     * A null store counts as logged out for isUserLoggedIn and gives an empty header from
     * getCookie.
     */
    private PersistentCookieStore cookieStore;
    private LoginUser loginUser;
    private UserInfo2 currentUser;
    private School2 school;
    private AppConfig appConfig;
    private SessionExtend sessionExtend;
    private List<ContentItem> resources;
    private List schoolList;
    private List roleList;
    private List sessionList;
    private List lessonList;

    /**
     * The live switch that getBaseUrl reads; offlineSetting is the saved preference it starts
     * from.
     */
    private boolean offlineMode = false;
    private boolean offlineLoginEnabled = false;
    private boolean onlineLogin = false;
    private boolean sessionCodeMode = false;
    private boolean sessionValid = false;
    private boolean launching = false;
    private boolean initializing = false;
    private boolean startupComplete = false;
    private boolean loading = false;

    // Weakly held, so that a screen that has been closed and destroyed is not kept until exit().
    private final Set<Activity> activityList = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * Start screens are kept apart from the other screens, but exit finishes both sets.
     */
    private final Set<Activity> startActivityList = Collections.newSetFromMap(new WeakHashMap<>());
    private Activity currentActivity;
    private EPubAutoActivity epubActivity;

    public static EQLApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the loading steps so that anything they reach through getInstance or the
        // static helpers finds the application.
        instance = this;
        loadSettings();
        loadSavedLogin(this);
        ApiConfig.init(this);
        RolePermissions.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    //region server settings
    void loadSettings() {
        SharedPreferences sp = getSharedPreferences(SETTING, MODE_PRIVATE);
        model = sp.getInt(SETTING_MODEL, MODEL_CLOUD);
        lessonSourceIndex = sp.getInt(SETTING_SELECT, 0);
        // The default depends on the model just read: a cloud install with no stored host takes
        // the host of the first ServerList entry, any other model gets "", which getServerAddress
        // turns into the Wi-Fi gateway for a hotspot.
        host = sp.getString(SETTING_HOST, model == MODEL_CLOUD ? getSourceHost(getLessonSources().get(0)) : "");
        // The default port is 8886 for the hotspot model and 80 otherwise; with 80, getServerUrl
        // leaves the port out of the URL.
        port = sp.getString(SETTING_PORT, model == MODEL_HOTSPOT ? "8886" : "80");
        offlineSetting = sp.getBoolean(SETTING_OFFLINE, false);
        // The live mode starts equal to the saved choice; later setOfflineMode calls change only
        // the live value, not offlineSetting.
        offlineMode = offlineSetting;
    }

    public int getModel() { return model; }
    public void setModel(int model) { this.model = model; }
    public String getHost() { return host; }
    /**
     * Unlike getHost(), this returns the address in effect (a cloud region's host or a hotspot
     * gateway) rather than the stored field.
     */
    public String getHost(Context context) { return getServerAddress(); }
    /**
     * Null becomes "", so the isEmpty check in getServerAddress covers both a missing and an empty
     * host.
     */
    public void setHost(String host) { this.host = host == null ? "" : host; }
    public String getPort() { return port; }
    public void setPort(String port) { this.port = port == null ? "" : port; }
    public int getLessonSourceIndex() { return lessonSourceIndex; }
    public void setLessonSourceIndex(int index) { this.lessonSourceIndex = index; }
    public void setOfflineSetting(boolean offline) { this.offlineSetting = offline; }

    /** Custom server (model 2) from a QR code, saved like SettingHotspotActivity.saveSettings. */
    public void setServer(String host, String port) {
        // The fields are updated first and then written with commit, which writes synchronously;
        // the stored host and port are the fields after their null check.
        setModel(MODEL_CUSTOM);
        setHost(host);
        setPort(port);
        getSharedPreferences(SETTING, MODE_PRIVATE).edit().putInt(SETTING_MODEL, model)
                .putString(SETTING_HOST, this.host).putString(SETTING_PORT, this.port).commit();
    }

    public void setSharedPreferenceSimple(String key, String value) {
        // Writes one string into the SystemSetting file straight away; the fields are not
        // reloaded, so a changed host or port takes effect only after loadSettings or initServer.
        getSharedPreferences(SETTING, MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /** Cloud regions: the names of the known cloud servers. */
    public static List<String> getCloudRegions() {
        // Names come in ServerList order, and getLessonSources returns this same list, so a lesson
        // source index is also an index into ServerList.getServers().
        List<String> names = new ArrayList<>();
        for (ServerList.ServerEntry entry : ServerList.getServers()) {
            names.add(entry.getName());
        }
        return names;
    }

    public static List<String> getLessonSources() {
        return getCloudRegions();
    }

    public static String getSourceHost(String source) {
        // Linear search by exact, case-sensitive name; an unknown name gives "", which
        // getServerAddress then passes on as the host.
        for (ServerList.ServerEntry entry : ServerList.getServers()) {
            if (entry.getName().equals(source)) {
                return entry.getHost();
            }
        }
        return "";
    }

    public static String[] getLessonSourceNames(Context context) {
        // A copy is returned, so a caller that edits the array cannot change SOURCE_NAMES.
        return SOURCE_NAMES.clone();
    }

    /** The status line's numbering: 1 cloud, 0 hotspot, 2 custom. */
    public int getServerType() {
        // Model 0 (cloud) reports 1, model 1 (hotspot) reports 0, and any other model, including
        // 2, reports 2.
        return model == MODEL_CLOUD ? 1 : model == MODEL_HOTSPOT ? 0 : 2;
    }

    public static String getServerTypeName(Context context, int type) {
        // The inverse of getServerType: type 1 gives "Cloud", 0 gives "Hotspot", anything else
        // "Custom".
        return type == 1 ? SOURCE_NAMES[MODEL_CLOUD] : type == 0 ? SOURCE_NAMES[MODEL_HOTSPOT] : SOURCE_NAMES[MODEL_CUSTOM];
    }

    public int getHotspotIpType() { return 0; }

    /** The hotspot box is the gateway of the Wi-Fi network the device is on ("" when none). */
    public static String getHotspotAddress(int ipType) {
        try {
            WifiManager wifi = (WifiManager) instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // The gateway int holds the first octet of the address in its lowest byte.
            int ip = wifi.getDhcpInfo().gateway;
            // A zero gateway counts as no network and gives "".
            if (ip == 0) {
                return "";
            }
            return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
        } catch (Exception e) {
            // Any failure, such as no WifiManager or instance not yet set, gives "" just as no
            // gateway does.
            return "";
        }
    }

    public String getServerAddress() {
        if (model == MODEL_CLOUD) {
            // the cloud page keeps the region chosen, not its host
            return getSourceHost(getLessonSources().get(SettingHotspotActivity.getSafeLessonIndex()));
        }
        // A hotspot with no stored host asks for the Wi-Fi gateway on each call, so the address
        // follows the network the device is on; any stored host of a hotspot or custom server is
        // returned as it is.
        if (model == MODEL_HOTSPOT && TextUtils.isEmpty(host)) {
            return getHotspotAddress(getHotspotIpType());
        }
        return host;
    }

    public String getServerHost() { return getServerAddress(); }
    public String getServerPort() { return port; }
    public String getHotspotPort() { return port; }
    public String getServerKey() { return port; }
    public int getServerMode() { return model; }

    /** Root of the configured server, "http://host:port/". */
    public String getServerUrl(Context context) {
        return "http://" + getServerAddress() + ("80".equals(port) || TextUtils.isEmpty(port) ? "" : ":" + port) + "/";
    }

    public String getAltServerUrl() { return getServerUrl(this); }
    public String getFallbackAddress() { return ""; }
    public String getAltFallbackAddress() { return ""; }
    public String getPath() { return getServerUrl(this); }
    /** The path part after host:port (the API sits at the server root). */
    public String getServerPath() { return ""; }
    /**
     * Built from the first ServerList entry, whatever model or region is selected.
     */
    public String getGlobalApiUrl() { return "http://" + getSourceHost(getLessonSources().get(0)) + "/"; }
    public String getOfflineServerUrl() { return ApiConfig.offlineServiceUrl; }
    public String getOfflineApiUrl() { return getOfflineServerUrl(); }

    /** The API root: the on-device service in offline mode, else the configured server. */
    public String getBaseUrl(Context context) {
        // Chosen on each call, so switching offline mode sends later requests elsewhere without
        // rebuilding anything here.
        return offlineMode ? ApiConfig.baseUrl : getServerUrl(context);
    }

    public String getApiUrl(Context context) { return getBaseUrl(context); }
    public String getAppTitle(Activity activity) { return getBaseUrl(activity); }
    public String getServerTitle(Context context) { return getBaseUrl(context); }
    public String getCookieDomain(Context context) { return getServerAddress(); }

    /** Texts of the lesson player (SystemSettings): the address shown, the host and the port of each server. */
    public String getOnlineUploadLabel() { return getServerAddress(); }
    public String getOfflineUploadLabel() { return "127.0.0.1"; }
    public String getOnlineUploadHint() { return getServerAddress(); }
    public String getOfflineUploadHint(Context context) { return "127.0.0.1"; }
    public String getOnlineUploadStatus(Context context) { return TextUtils.isEmpty(port) ? "80" : port; }
    public String getOfflineUploadStatus() { return String.valueOf(HttpService.getPort(this)); }

    /** The open e-book reader (it registers itself), or null. */
    public EPubAutoActivity getEpubActivity() { return epubActivity; }
    public void setEpubActivity(EPubAutoActivity activity) { this.epubActivity = activity; }

    /** A screen of at least 600dp on its short side. */
    public boolean isTablet() { return getResources().getConfiguration().smallestScreenWidthDp >= 600; }

    /** This device's own service (offline mode, or the on-device server as the address); a hotspot box is not. */
    public boolean isLocalServer() {
        // In offline mode the server address is not looked up at all.
        return isOfflineMode() || AppUtils.isDeviceService(getServerAddress());
    }
    public static boolean isConnectCheckEnabled(Context context) { return true; }

    /** The names the older login and setting screens use: environment = server model, sub-environment = lesson source. */
    public int getEnvironment() { return model; }
    public int getSubEnvironment() { return lessonSourceIndex; }
    public void initServer(boolean reset, Context context) { loadSettings(); }
    public static void applyEnvironment(Context context, int model) { instance.setModel(model); }
    public static void applySubEnvironment(int index) { instance.setLessonSourceIndex(index); }
    public String getServerUrl() { return getServerUrl(this); }
    public boolean isSettingAllowed() { return isSettingEnabled(); }
    public String getUserName() { return savedUserName; }
    //endregion

    //region remembered login
    public void loadSavedLogin(Context context) {
        SharedPreferences sp = context.getSharedPreferences(LOGIN_INFO, MODE_PRIVATE);
        // Each missing key reads as "", and the remember flag as true.
        savedUserName = sp.getString(LOGIN_USER_NAME, "");
        savedPassword = sp.getString(LOGIN_PASSWORD, "");
        savedRole = sp.getString(LOGIN_ROLE, "");
        savedSchool = sp.getString(LOGIN_SCHOOL, "");
        remember = sp.getBoolean(LOGIN_REMEMBER, true);
    }

    public String getSavedUserName() { return savedUserName; }
    public String getSavedPassword() { return savedPassword; }
    public String getSavedRole() { return savedRole; }
    public String getSavedSchool() { return savedSchool; }
    public String getRememberUserName() { return savedUserName; }
    public String getRememberPassword() { return savedPassword; }
    public String getRememberRole() { return savedRole; }
    public String getRememberSchool() { return savedSchool; }
    public boolean isRemember() { return remember; }
    /** The login stays (remember me) when the user leaves. */
    public boolean isActive() { return remember; }
    public boolean getLoginServer() { return remember; }

    /** Logs in by itself only when a remembered user name and password exist. */
    public boolean isAutoLoginEnabled() {
        // Needs all three: remember on and a non-empty saved user name and password; remember true
        // with an empty password returns false.
        return remember && !TextUtils.isEmpty(savedUserName) && !TextUtils.isEmpty(savedPassword);
    }
    //endregion

    //region user, school, config
    public PersistentCookieStore getCookieStore() { return cookieStore; }
    public void setCookieStore(PersistentCookieStore cookieStore) { this.cookieStore = cookieStore; }

    public void resetCookieStore(Context context) {
        // Clearing first also empties the persisted cookies; then the field is nulled, so
        // isUserLoggedIn reports false until setCookieStore sets a new store.
        if (cookieStore != null) {
            cookieStore.clear();
        }
        cookieStore = null;
    }

    public void resetLoginState(Context context) {
        // Cookies go first, then both user references; school, config and offline mode stay as
        // they are.
        resetCookieStore(context);
        loginUser = null;
        currentUser = null;
    }

    public LoginUser getLoginUser() { return loginUser; }

    public void setLoginUser(LoginUser user, boolean offline) {
        this.loginUser = user;
        // The same object serves as both loginUser and currentUser, so getCurrentUser returns it
        // until another setter replaces it.
        this.currentUser = user;
    }

    public UserInfo2 getCurrentUser() { return currentUser; }
    public UserInfo2 getUserInfo() { return currentUser; }
    /** The roster's register gate (StudentListActivity_v2), twin of LoginExtendActivity.isSignUpEnabled: the session's school takes sign-ups. */
    public String getCurrentUserName() { return getSignUpSetting(); }
    public UserInfo2 getUserProfile() { return currentUser; }
    public void setUserInfo(UserInfo2 user, boolean offline) { this.currentUser = user; }
    public void setCurrentUser(UserInfo2 user, boolean offline) { setUserInfo(user, offline); }
    public void saveUserInfo(UserInfo2 user, boolean offline) { setUserInfo(user, offline); }
    /**
     * Only false does anything: it drops the cookie store, which makes isUserLoggedIn false while
     * currentUser is kept.
     */
    public void setLoggedIn(boolean loggedIn) { if (!loggedIn) resetCookieStore(this); }

    /** The login cookies as a Cookie request header ("" when not logged in). */
    public String getCookie() {
        StringBuilder header = new StringBuilder();
        if (cookieStore != null) {
            // Each cookie is written as name=value followed by ";", so cookies a=1 and b=2 give
            // "a=1;b=2;"; domain and path are not checked.
            for (cz.msebera.android.httpclient.cookie.Cookie cookie : cookieStore.getCookies()) {
                header.append(cookie.getName()).append('=').append(cookie.getValue()).append(';');
            }
        }
        return header.toString();
    }
    public void setStudent(UserInfo2 user, boolean offline) { this.currentUser = user; }

    /**
     * Needs both a user and a cookie store, so resetCookieStore or setLoggedIn(false) alone makes
     * this false.
     */
    public boolean isUserLoggedIn() { return currentUser != null && cookieStore != null; }
    public boolean hasUserId() { return currentUser != null && !TextUtils.isEmpty(currentUser.getId()); }

    public School2 getSchool() { return school; }
    public School2 getCurrentSchool() { return school; }
    public void setSchool(School2 school) { this.school = school; }
    public void setCurrentSchool(School2 school) { setSchool(school); }
    public boolean needsSchoolRefresh() { return school == null; }
    /**
     * Falls back to School2.getDefault() while no school is set; getSchool still returns null in
     * that case.
     */
    public School2 getModuleConfig() { return school != null ? school : School2.getDefault(); }
    public School2 getCredentials() { return getModuleConfig(); }
    public School2 getClientConfig() { return getModuleConfig(); }
    public String getSchoolLogo() { return school != null ? school.getLogo() : ""; }
    public String getSignUpSetting() { return school != null ? school.getSignUpSetting() : ""; }

    public SchoolSetting getSchoolSetting() {
        SchoolSetting setting = school != null ? school.getSchoolSetting() : null;
        // A missing setting gives a new SchoolSetting on each call that is not stored, so changes
        // made to it are not kept.
        return setting != null ? setting : new SchoolSetting();
    }

    public SchoolSetting getSettings() { return getSchoolSetting(); }

    public AppConfig getAppConfig() {
        // Created on first use and kept, so every caller shares one AppConfig until setAppConfig
        // replaces it; after setAppConfig(null) the next call creates a fresh one.
        if (appConfig == null) {
            appConfig = new AppConfig();
        }
        return appConfig;
    }

    public AppConfig getConfig() { return getAppConfig(); }
    public AppConfig getConfigManager() { return getAppConfig(); }
    public void setAppConfig(AppConfig appConfig) { this.appConfig = appConfig; }

    public SessionExtend getSessionExtend() {
        // Created on first use and kept like the AppConfig; with no setter it stays for the life
        // of the process.
        if (sessionExtend == null) {
            sessionExtend = new SessionExtend();
        }
        return sessionExtend;
    }

    public void setResources(List<ContentItem> resources) { this.resources = resources; }
    public void setSchoolList(List list) { this.schoolList = list; }
    public void setRoleList(List list) { this.roleList = list; }
    public void setSessionList(List list) { this.sessionList = list; }
    public void setLessonList(List list) { this.lessonList = list; }

    /**
     * Each call wraps this application in a new DeviceInfo.
     */
    public DeviceInfo getDeviceInfo() { return new DeviceInfo(this); }

    public ImageLoader getImageLoader() { return ImageLoader.getInstance(); }
    public ImageLoader getImageLoader(Context context) { return getImageLoader(); }

    public String getAcceptLanguage(Context context) { return LanguageHelper.getLanguage(context); }
    public String getErrorSuffix(Context context) { return ""; }
    public String getLanguage(Context context) { return getErrorSuffix(context); }
    public String getPageSuffix(Context context) { return getErrorSuffix(context); }
    public String getLogTag() { return "EQL"; }
    //endregion

    //region offline state
    public boolean isOfflineMode() { return offlineMode; }

    /** Changing the mode tells the open screens (offlineStatusChange) by broadcast. */
    public void setOfflineMode(boolean offline) {
        // The broadcast goes out only on a real change: setting true while already true tells no
        // screen.
        boolean changed = offline != offlineMode;
        offlineMode = offline;
        if (changed) {
            NetStateReceiver.sendOfflineBroadcast(this);
        }
    }

    /**
     * The mode alone: NetworkStateCheck tells the screens itself once it has logged in again, so
     * that they do not reload while the login fetches the school anew.
     */
    void setOfflineModeQuietly(boolean offline) { offlineMode = offline; }

    public void setOfflineStatus(boolean offline) { setOfflineMode(offline); }
    public void setOffline(boolean offline) { setOfflineMode(offline); }
    public static boolean isOffline() { return instance.offlineMode; }
    public static boolean isOnline() { return !instance.offlineMode; }
    /**
     * Reads the saved offline preference, not the live offlineMode, and also needs a connected
     * network, so it can differ from the isOnline() without arguments.
     */
    public static boolean isOnline(Context context) { return !instance.offlineSetting && isNetworkAvailable(context); }
    public boolean isOfflineEnabled() { return AppUtils.isOfflineEnabled; }
    public boolean isOfflineMessageEnabled() { return true; }
    public boolean isOfflineLoginEnabled() { return offlineLoginEnabled; }
    public void setOfflineLoginEnabled(boolean enabled) { this.offlineLoginEnabled = enabled; }

    /** Logging in to the on-device service too is off while that service is not running. */
    public static boolean isOfflineDisabled(Context context) { return !HttpService.isRunning(); }

    public void setOnlineLogin(boolean online) { this.onlineLogin = online; }

    /** Records the screen that is showing. */
    public void enterOfflineMode(Activity activity) { this.currentActivity = activity; }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isNetworkAvailable() { return isNetworkAvailable(this); }
    //endregion

    //region edition switches
    public boolean isBusinessEdition() { return false; }
    public boolean getBusiness() { return isBusinessEdition(); }
    public boolean isCanChangeLanguage() { return true; }
    public boolean isSettingEnabled() { return true; }
    public boolean isNeedCheckSDCard() { return false; }
    public boolean shouldExitOnBack() { return false; }
    /** After the no-internet hint, the session-code screen closes so the settings can open. */
    public boolean shouldFinishOnDismiss() { return isSettingEnabled(); }
    public boolean isRestrictedMode() { return false; }
    public boolean isDownloadRestricted() { return false; }
    public boolean isEmptyTipEnabled() { return true; }
    public boolean isNewMarkDisabled() { return false; }
    //endregion

    //region activities and start-up flags
    public void addActivity(Activity activity) {
        // Adding the same screen twice keeps one entry; the weak set drops a screen by itself once
        // it is garbage collected.
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void addStartActivity(Activity activity) {
        if (!startActivityList.contains(activity)) {
            startActivityList.add(activity);
        }
    }

    public void registerStartActivity(StartBaseActivity activity) { addStartActivity(activity); }
    public void registerActivity(Activity activity) { addActivity(activity); }
    /** Called by the certificate list before it redraws; the application keeps nothing that must be renewed then. */
    public void refreshState() { }
    public void setCurrentActivity(Activity activity) { this.currentActivity = activity; }

    /** Closes every screen the app opened. */
    public void exit() {
        // Screens already finishing are skipped; plain screens go first, then start screens, and
        // both sets are emptied, so a second exit finishes nothing.
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
        for (Activity activity : startActivityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        startActivityList.clear();
    }

    /** A start screen that wants live updates keeps the connectivity service running. */
    public static void setupLive(Activity activity, boolean open) {
        if (open) {
            // Only open set to true does anything; the service is started here and never stopped.
            activity.startService(new Intent(activity, NetStateService.class));
        }
    }

    public ActivityIntentBuilder getLoginIntentBuilder(Activity activity) {
        return LoginByUserActivity_v3_.intent(activity);
    }

    public void setLaunching(boolean launching) { this.launching = launching; }
    public void setInitializing(boolean initializing) { this.initializing = initializing; }
    public void setStartupComplete(boolean complete) { this.startupComplete = complete; }
    public void setLoading(boolean loading) { this.loading = loading; }
    public void setSessionCodeMode(boolean mode) { this.sessionCodeMode = mode; }
    public void setSessionValid(boolean valid) { this.sessionValid = valid; }
    //endregion

    //region Zoom meetings: what the meeting screens read through the AIDL services
    private ZoomSession zoomSession;
    private LiveSessionInfo liveSessionInfo;
    private List customLabels;

    public ZoomSession getZoomSession() { return zoomSession; }
    public void setZoomSession(ZoomSession zoomSession) { this.zoomSession = zoomSession; }
    public LiveSessionInfo getLiveSessionInfo() { return liveSessionInfo; }
    public void setLiveSessionInfo(LiveSessionInfo liveSessionInfo) { this.liveSessionInfo = liveSessionInfo; }
    public List getCustomLabels() { return customLabels; }
    public void setCustomLabels(List labels) { this.customLabels = labels; }
    public List<ContentItem> getCultures() { return resources; }
    public java.util.Locale getAppConfigurationLocale() { return getResources().getConfiguration().locale; }
    public void setCultures(List<ContentItem> cultures) { setResources(cultures); }
    public void setSchoolInfo(School2 school) { setSchool(school); }
    /** The Zoom SDK stand-in reads no contacts, so the meeting start asks for no permission. */
    public boolean isContactsPermissionRequired() { return false; }
    //endregion

    /** The device id sent at login. */
    public static class DeviceInfo {
        /**
         * getInstance hands this the application itself, so it lives as long as the process.
         */
        private final Context context;

        DeviceInfo(Context context) {
            this.context = context;
        }

        public String getDeviceId() {
            // The id is asked from EQLServiceUtils on each call; nothing is cached here.
            return EQLServiceUtils.getDeviceId(context);
        }
    }
}
