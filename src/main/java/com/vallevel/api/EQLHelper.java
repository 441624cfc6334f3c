/*
 * Static helper that other code calls for network checks, remembered login values, locale setup,
 * dialogs, progress display and HTTP GET, POST and PUT requests. Each request method builds a new
 * ApiClient2 and sets its timeout, URL encoding, progress display and the application's cookie
 * store. It then prefixes the relative url with the application path or base URL, sends the
 * request, and turns the raw byte response into a string result or a normalized error code for a
 * CommCallBackWithOrigErrorCode. The UI helpers pass the call to the BaseHelper of a Context that
 * implements BaseActivityCallbacks and do nothing for any other Context.
 */
package com.vallevel.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;

import com.vallevel.api.callback.CommCallBackWithOrigErrorCode;
import com.vallevel.core.ApiClient2;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivityCallbacks;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.LanguageHelper;
import com.vallevel.core.ResponseCallback;
import com.vallevel.standard.activity.ResourceIds.LayoutIds;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class EQLHelper {
    /**
     * Asks ConnectivityManager directly; when there is no active network, getActiveNetworkInfo
     * returns null and the result is false instead of an exception.
     */
    public static boolean CheckNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Unlike CheckNetworkAvailable, this leaves the decision to EQLApplication.isNetworkAvailable.
     */
    public static boolean IsNetworkAvailable(Context context) {
        return EQLApplication.isNetworkAvailable(context);
    }

    public static boolean IsRemember () {
        return EQLApplication.getInstance().isRemember();
    }

    /**
     * AppUtils.saveLoginInfo takes the context as its last argument, so the order is rearranged
     * here.
     */
    public static void RememberUserLoginInfo(Context context, String userName, String password,String role,String school, boolean isRemember) {
        AppUtils.saveLoginInfo(userName, password, role, school, isRemember, context);
    }

    public static void SetOfflineStatus(boolean isOffline) {
        EQLApplication.getInstance().setOfflineStatus(isOffline);
    }

    public static void addStartActivity(final Activity activity) {
        EQLApplication.getInstance().addStartActivity(activity);
    }

    /**
     * Skipped for a null context, and any exception from LanguageHelper is swallowed, so a failed
     * locale setup never reaches the caller.
     */
    public static void attachBaseContext(Context context) {
        if (context != null) {
            try {
                LanguageHelper.attachBaseContext(context);
            }
            catch (Exception e) {

            }
        }
    }

    /**
     * Only a Context implementing BaseActivityCallbacks reacts. For an application context or a
     * plain Context the status code is silently ignored, and the helpers below follow the same
     * rule.
     */
    public static void checkResponseStatusCode (final Context context, int statusCode) {
        if (context instanceof BaseActivityCallbacks) {
            BaseActivityCallbacks callbacks = (BaseActivityCallbacks) context;
            callbacks.getBaseHelper().handleStatusCode(statusCode);
        }
    }

    public static void dismissProgress(Context context) {
        if (context instanceof BaseActivityCallbacks) {
            BaseActivityCallbacks callbacks = (BaseActivityCallbacks) context;
            callbacks.getBaseHelper().dismissProgress();
        }
    }

    public static void dismissProgressWithNoUI(Context context) {
        if (context instanceof BaseActivityCallbacks) {
            BaseActivityCallbacks callbacks = (BaseActivityCallbacks) context;
            callbacks.getBaseHelper().dismissProgressNoUi();
        }
    }

    /**
     * Full GET form; the result arrives later through callBack. A null callBack still sends the
     * request, but the outcome is dropped. A timeout of zero or less skips setTimeout and keeps
     * the client's default. With usePath the prefix is EQLApplication.getPath(), otherwise
     * getBaseUrl(context); url is appended with plain concatenation, so no separator is added.
     */
    public static void doGetData(Context context, String url, int timeout, boolean showProgress,
                                 boolean useSSL, boolean usePath, final CommCallBackWithOrigErrorCode<String> callBack, boolean encoding) {
        ApiClient2 client = new ApiClient2(context, useSSL);
        if (timeout > 0)
            client.setTimeout(timeout);
        client.setUrlEncoding(encoding);
        client.setShowProgress(showProgress);
        // Every request shares the application's cookie store, so cookies set by one response go
        // out on later requests even though each call uses a new client.
        client.setCookieStore(EQLApplication.getInstance().getCookieStore());
        String urlString;
        if (usePath) {
            urlString = EQLApplication.getInstance().getPath() + url;
        }
        else {
            urlString = EQLApplication.getInstance().getBaseUrl(context) + url;
        }

        client.fetch(urlString,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        try {
                            if (callBack != null) {
                                // A null body becomes an empty string, so callBack.onSuccess never
                                // receives null data on this path.
                                String data = "";
                                // Decodes with the platform default charset.
                                if (response != null)
                                    data = new String(response);
                                callBack.onSuccess(statusCode, data);
                            }
                        } catch (Exception e) {
                            if (callBack != null) {
                                String message = "";
                                if (e.getMessage() != null) {
                                    message = e.getMessage();
                                }
                                callBack.onFailure(1007, 0, message, statusCode);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
                        // Tries to read a JSON body such as {"message":"Bad input","code":42}. A
                        // null body, a non-JSON body or a missing "message" throws inside the try
                        // and leaves message "" and errorCode 0. Because getString runs before
                        // has("code"), a body with only {"code":42} also leaves errorCode 0.
                        String message = "";
                        int errorCode = 0;
                        try {
                            String rsBody = new String(responseBody);
                            JSONObject jsonObj = new JSONObject(rsBody);
                            message = jsonObj.getString("message");
                            if (jsonObj.has("code")) {
                                errorCode = jsonObj.getInt("code");
                            }
                        }
                        catch (Exception jsonException) {

                        }
                        if (callBack != null) {
                            int errorStatusCode = statusCode;
                            // Normalization: status 0 or 408 becomes 1002; any other status
                            // becomes 1006 when no message was parsed and 1009 when one was. For
                            // example, 500 with {"message":"x"} gives onFailure(1009, 0, "x",
                            // 500), and 404 with an HTML body gives onFailure(1006, 0, "", 404).
                            // The raw statusCode is always passed last.
                            if (statusCode == 0 || statusCode == 408) {
                                errorStatusCode = 1002;
                            }
                            else {
                                if ("".equals(message)) {
                                    errorStatusCode = 1006;
                                }
                                else {
                                    errorStatusCode = 1009;
                                }
                            }
                            callBack.onFailure(errorStatusCode, errorCode, message, statusCode);
                        }
                    }
                });
    }

    /**
     * Defaults: timeout -1 (client default kept), progress shown, SSL off.
     */
    public static void doGetData(Context context, String url, boolean usePath, final CommCallBackWithOrigErrorCode<String> callBack, boolean encoding) {
        doGetData(context, url, -1, true, false, usePath, callBack, encoding);
    }

    /**
     * Same defaults, but the caller chooses SSL.
     */
    public static void doGetData(Context context, String url, boolean useSSL, boolean usePath, final CommCallBackWithOrigErrorCode<String> callBack, boolean encoding) {
        doGetData(context, url, -1, true,useSSL, usePath, callBack, encoding);
    }

    /**
     * Follows the same flow as the full doGetData, but sends stringEntity as the request body
     * through postEntity; success handling and error mapping are identical.
     */
    public static void doPostData(Context context, String url, StringEntity stringEntity,
                                  int timeout, boolean showProgress, boolean useSSL, boolean usePath, final CommCallBackWithOrigErrorCode<String> callBack, boolean encoding) {
        // A null entity fails at once, synchronously, with onFailure(1007, 0, "", 0). This happens
        // before any client exists, so no progress appears and no request is sent.
        if (stringEntity == null) {
            if (callBack != null) {
                callBack.onFailure(1007, 0,"", 0);
            }
            return;
        }
        String urlString;
        ApiClient2 client = new ApiClient2(context, useSSL);
        if (timeout > 0)
            client.setTimeout(timeout);
        client.setUrlEncoding(encoding);
        client.setShowProgress(showProgress);
        client.setCookieStore(EQLApplication.getInstance().getCookieStore());
        if (usePath)
            urlString = EQLApplication.getInstance().getPath() + url;
        else
            urlString = EQLApplication.getInstance().getBaseUrl(context) + url;
        // The content type is always application/json, whatever the entity holds.
        client.postEntity(context, urlString, stringEntity, "application/json", new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    if (callBack != null) {
                        String data = "";
                        if (response != null)
                            data = new String(response);
                        callBack.onSuccess(statusCode, data);
                    }
                } catch (Exception e) {
                    if (callBack != null) {
                        String message = "";
                        if (e.getMessage() != null) {
                            message = e.getMessage();
                        }
                        callBack.onFailure(1007, 0, message, statusCode);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
                String message = "";
                int errorCode = 0;
                try {
                    // Same parsing as the GET path: a null or non-JSON body leaves message "" and
                    // errorCode 0.
                    String rsBody = new String(responseBody);
                    JSONObject jsonObj = new JSONObject(rsBody);
                    message = jsonObj.getString("message");
                    if (jsonObj.has("code")) {
                        errorCode = jsonObj.getInt("code");
                    }
                }
                catch (Exception jsonException) {
                }
                if (callBack != null) {
                    int errorStatusCode = statusCode;
                    // Same mapping as doGetData: 0 or 408 gives 1002; otherwise 1006 with no
                    // message, 1009 with one.
                    if (statusCode == 0 || statusCode == 408) {
                        errorStatusCode = 1002;
                    }
                    else {
                        if ("".equals(message)) {
                            errorStatusCode = 1006;
                        }
                        else {
                            errorStatusCode = 1009;
                        }
                    }
                    callBack.onFailure(errorStatusCode, errorCode, message, statusCode);
                }
            }
        });
    }

    /**
     * Defaults: client timeout kept, progress shown, SSL off.
     */
    public static void doPostData(Context context, String url, StringEntity stringEntity,
                                  boolean usePath, final CommCallBackWithOrigErrorCode<String> callBack, boolean encoding) {
        doPostData(context, url, stringEntity, -1, true, false, usePath, callBack, encoding);
    }

    /**
     * Same defaults with caller-chosen SSL.
     */
    public static void doPostData(Context context, String url, StringEntity stringEntity, boolean useSSL,
                                  boolean usePath, final CommCallBackWithOrigErrorCode<String> callBack, boolean encoding) {
        doPostData(context, url, stringEntity, -1, true, useSSL, usePath, callBack, encoding);
    }

    /**
     * PUT sends requestParams through putParams instead of a JSON entity. This method has no early
     * failure branch, so requestParams goes straight to the client whatever its value.
     */
    public static void doPut(Context context, String url, RequestParams requestParams, int timeout,
                             boolean showProgress, boolean useSSL, boolean usePath, final CommCallBackWithOrigErrorCode<String> callBack, boolean encoding) {
        ApiClient2 client = new ApiClient2(context, useSSL);
        if (timeout > 0)
            client.setTimeout(timeout);
        client.setUrlEncoding(encoding);
        client.setShowProgress(showProgress);
        client.setCookieStore(EQLApplication.getInstance().getCookieStore());
        String urlString;
        if (usePath)
            urlString = EQLApplication.getInstance().getPath() + url;
        else
            urlString = EQLApplication.getInstance().getBaseUrl(context) + url;
        client.putParams(urlString, requestParams, new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    if (callBack != null) {
                        String data = "";
                        if (response != null)
                            data = new String(response);
                        callBack.onSuccess(statusCode, data);
                    }
                } catch (Exception e) {
                    if (callBack != null) {
                        String message = "";
                        if (e.getMessage() != null) {
                            message = e.getMessage();
                        }
                        callBack.onFailure(1007, 0, message, statusCode);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
                String message = "";
                int errorCode = 0;
                try {
                    // An unreadable body leaves message "" and errorCode 0, as in the other
                    // request methods.
                    String rsBody = new String(responseBody);
                    JSONObject jsonObj = new JSONObject(rsBody);
                    message = jsonObj.getString("message");
                    if (jsonObj.has("code")) {
                        errorCode = jsonObj.getInt("code");
                    }
                }
                catch (Exception jsonException) {
                }
                if (callBack != null) {
                    int errorStatusCode = statusCode;
                    // Same status mapping as the GET and POST paths.
                    if (statusCode == 0 || statusCode == 408) {
                        errorStatusCode = 1002;
                    }
                    else {
                        if ("".equals(message)) {
                            errorStatusCode = 1006;
                        }
                        else {
                            errorStatusCode = 1009;
                        }
                    }
                    callBack.onFailure(errorStatusCode, errorCode, message, statusCode);
                }
            }
        });
    }

    /**
     * Defaults: client timeout kept, progress shown, SSL off.
     */
    public static void doPut(Context context, String url, RequestParams requestParams,
                             boolean usePath, final CommCallBackWithOrigErrorCode<String> callBack, boolean encoding) {
        doPut(context, url, requestParams, -1, true, false, usePath, callBack, encoding);
    }

    /**
     * Same defaults, caller-chosen SSL.
     */
    public static void doPut(Context context, String url, RequestParams requestParams, boolean useSSL,
                             boolean usePath, final CommCallBackWithOrigErrorCode<String> callBack, boolean encoding) {
        doPut(context, url, requestParams, -1, true, useSSL, usePath, callBack, encoding);
    }

    /**
     * Connection settings come from the application; getPath is also the prefix used by the
     * request methods when usePath is true.
     */
    public static String getHostSharedPreference() {
        return EQLApplication.getInstance().getHost();
    }

    public static String getPathSharedPreference() {
        return EQLApplication.getInstance().getPath();
    }

    public static String getPortSharedPreference() {
        return EQLApplication.getInstance().getPort();
    }

    /**
     * The remembered-login getters each read one stored value from the EQLApplication singleton.
     */
    public static String getRememberPassword() {
        return EQLApplication.getInstance().getRememberPassword();
    }

    public static String getRememberRole() {
        return EQLApplication.getInstance().getRememberRole();
    }

    public static String getRememberSchool() {
        return EQLApplication.getInstance().getRememberSchool();
    }

    public static String getRememberUserName() {
        return EQLApplication.getInstance().getRememberUserName();
    }

    /**
     * Creates a new SchoolRoleHelper bound to the activity on every call and hands the request and
     * callback to it.
     */
    public static void getSchoolRoleData(Activity activity, boolean showProgress, String data, String type,
                                         SchoolRoleHelper.ResultCallBackWithErrorCode<String> callBack) {
        SchoolRoleHelper helper = new SchoolRoleHelper(activity);
        helper.getData(showProgress, data, type, callBack);
    }

    public static String getString(Context context, int resId) {
        return AppUtils.getStringById(resId, context);
    }

    /**
     * Inflates activity_web_page_simple with a null parent and attach false, then discards the
     * view, so nothing joins any hierarchy. Inflation errors are swallowed, and the locale is
     * applied afterwards through attachBaseContext.
     */
    public static void initWebViewPage(Context context) {
        if (context != null) {
            try {
                LayoutInflater inflater = LayoutInflater.from(context);
                inflater.inflate(LayoutIds.activity_web_page_simple, null, false);
            } catch (Exception e) {

            }
            attachBaseContext(context);
        }
    }

    /**
     * Later requests all use this shared store, so a reset affects every one of them.
     */
    public static void resetMyCookieStore(Context context) {
        EQLApplication.getInstance().resetCookieStore(context);
    }

    /**
     * Casts the application context to EQLApplication and writes whatever key and value are given;
     * a different application class throws ClassCastException here.
     */
    public static void setPathSharedPreference(Context context, String key, String value) {
        EQLApplication app = (EQLApplication) context.getApplicationContext();
        app.setSharedPreferenceSimple(key, value);
    }

    /**
     * Does nothing unless the context implements BaseActivityCallbacks.
     */
    public static void showAlertDialog(Context context, String title, String message) {
        if (context instanceof BaseActivityCallbacks) {
            BaseActivityCallbacks callbacks = (BaseActivityCallbacks) context;
            callbacks.getBaseHelper().showAlertDialog(title, message);
        }
    }

    /**
     * The listeners and cancelable flag are passed on unchanged; a non-callback context shows
     * nothing.
     */
    public static void showAlertDialogWithOkCancel(Context context, String title, String message,String okName,String cancelName,
                        DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener, boolean cancelable) {
        if (context instanceof BaseActivityCallbacks) {
            BaseActivityCallbacks callbacks = (BaseActivityCallbacks) context;
            callbacks.getBaseHelper().showAlertDialogWithOkCancel(title, message, okName, cancelName, okListener, cancelListener, cancelable);
        }
    }

    /**
     * Dismiss it with dismissProgress on the same context.
     */
    public static void showProgress(Context context, String title, String message) {
        if (context instanceof BaseActivityCallbacks) {
            BaseActivityCallbacks callbacks = (BaseActivityCallbacks) context;
            callbacks.getBaseHelper().showProgressDialog(title, message);
        }
    }

    /**
     * duration is passed through unchanged to the BaseHelper.
     */
    public static void showToast(Context context, String text, int duration) {
        if (context instanceof BaseActivityCallbacks) {
            BaseActivityCallbacks callbacks = (BaseActivityCallbacks) context;
            callbacks.getBaseHelper().showToast(text, duration);
        }
    }

}
