/*
 * Wraps the app's login, session-lookup and configuration HTTP calls. Each method builds a URL on
 * either the configured API base or the offline service base, sends it through ApiClient2, parses
 * the JSON (or Gson) reply in a ResponseCallback, and reports to a caller-supplied callback
 * interface. Failed requests are mapped to the Error_ constants by one shared rule: status 0 or
 * 408 gives Error_Network, an empty message gives Error_NetworkOther, and anything else gives
 * Error_ServerMsg. Several methods write into the EQLApplication singleton (school, app config,
 * login user, cookie store, localized resources), often clearing the old value before the request.
 * Login and anonymous login each start from a cleared PersistentCookieStore, so the new session's
 * cookies are the only ones in that store.
 */
package com.vallevel.api;

import android.content.Context;
import android.text.TextUtils;

import com.vallevel.api.callback.CommCallBack;
import com.vallevel.api.domain.BestUConfig;
import com.vallevel.api.domain.CommonConfig;
import com.vallevel.api.domain.LoginUser;
import com.vallevel.api.domain.Session;
import com.vallevel.core.ApiClient2;
import com.vallevel.core.ApiConfig;
import com.vallevel.core.AppUtils;
import com.vallevel.core.ConfirmDialog;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.ResponseCallback;
import com.vallevel.domain.AppConfig;
import com.vallevel.domain.ColorConfig;
import com.vallevel.domain.CookieEntry;
import com.vallevel.domain.LoginWithSchoolRoleRequest;
import com.vallevel.domain.School2;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionExtend;
import com.vallevel.domain.localization.ContentItem;
import com.vallevel.standard.activity.ResourceIds.DrawableIds2;
import com.vallevel.standard.activity.ResourceIds.StringIds;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the class holds no state of its own; shared state lives in
 * EQLApplication and in the cookie stores it is given.
 */
public class LoginHelper {
	// code start by 1000
	public static final int Error_None = -1;
	/**
	 * Returned by Login when the account name is empty; a blank password reports Error_ServerMsg
	 * with a localized message instead.
	 */
	public static final int Error_UserNameEmpty = 1001;
	/**
	 * Returned when the session code given to GoBySession or GoBySessionWithStudent is null or
	 * empty, before any request is made.
	 */
	public static final int Error_CodeEmpty = 1008;
	/**
	 * Chosen whenever the HTTP status is 0 or 408 (request timeout), whatever message the body
	 * holds.
	 */
	public static final int Error_Network = 1002;
	public static final int Error_NotStudent = 1003;
	/**
	 * Returned by getSession when the status is anything other than active or completed, compared
	 * without regard to case.
	 */
	public static final int Error_SessionNotActive = 1004;
	/**
	 * Returned by getSession when the session type matches none of the localized type names.
	 */
	public static final int Error_SessionPublic = 1005;
	/**
	 * Chosen for a failure with a status other than 0 or 408 whose body gave no message, or an
	 * empty one.
	 */
	public static final int Error_NetworkOther = 1006;
	public static final int Error_Exception = 1007; // local exception
	/**
	 * Chosen when the failure body carried a non-empty message; Login also uses it for a blank
	 * password.
	 */
	public static final int Error_ServerMsg = 1009;
	public static final int Error_SessionNew = 1010;
	/**
	 * Returned by getSession for a completed session; that check runs before the active check, so
	 * completed gets its own message.
	 */
	public static final int Error_SessionCompleted = 1011;
	public static final int Error_School_Error = 1012;

	/**
	 * Always asks the configured online API, not the offline service.
	 */
	public static void GoBySession(String sessionCode,
			final GoBySessionCallBack callBack, final Context context) {
		GoBySession(false, sessionCode, callBack, context);
	}

	/**
	 * The reply is handled by SessionCodeCallback, which receives the same offline flag, code,
	 * caller callback and context.
	 */
	public static void GoBySession(final boolean isOfflineGo,
			final String sessionCode, final GoBySessionCallBack callBack,
			final Context context) {
		if (null != sessionCode && !sessionCode.isEmpty()) {
			ApiClient2 apiClient = new ApiClient2(context);
			// 15000 is the timeout used by most calls here; GetCommonConfig sets 30000, and the
			// school, color and culture fetches set none.
			apiClient.setTimeout(15000);
			// For example, code AB12 gives base +
			// "api/session/AB12?containsLabels=true&type=login"; the code is inserted as is,
			// without URL escaping.
			String uri = String.format(
					(isOfflineGo ? ApiConfig.offlineServiceUrl
							: EQLApplication.getInstance().getApiUrl(context))
							+ "api/session/%1$s?containsLabels=%2$s&type=%3$s",
					sessionCode, true, "login");
			apiClient.fetch(uri, new SessionCodeCallback(isOfflineGo, sessionCode, callBack, context));

		} else {
			// An empty code fails synchronously inside this call, so the callback runs before
			// GoBySession returns.
			if (null != callBack)
				callBack.onFailure(Error_CodeEmpty, context
						.getString(StringIds.message_session_empty));
		}
	}

	/**
	 * Worked cases: status 408 with message "x" gives Error_Network, because the status test runs
	 * first. Status 500 with "" gives Error_NetworkOther. Status 500 with "Not found" gives
	 * Error_ServerMsg. A null errorMsg also ends in Error_ServerMsg, since only the empty string
	 * matches the second test.
	 */
	public static void checkSessionError(final GoBySessionCallBack callBack,
			int statusCode, String errorMsg) {
		if (null != callBack) {
			if (statusCode == 0 || statusCode == 408)
				callBack.onFailure(Error_Network, errorMsg);
			else if ("".equals(errorMsg))
				callBack.onFailure(Error_NetworkOther, errorMsg);
			else
				callBack.onFailure(Error_ServerMsg, errorMsg);
		}
	}

	/**
	 * Applies the same status and message mapping as checkSessionError, for LoginCallBack
	 * receivers.
	 */
	public static void checkLoginError(final LoginCallBack callBack,
			int statusCode, String errorMsg) {
		if (null != callBack) {
			if (statusCode == 0 || statusCode == 408)
				callBack.onFailure(Error_Network, errorMsg);
			else if ("".equals(errorMsg))
				callBack.onFailure(Error_NetworkOther, errorMsg);
			else
				callBack.onFailure(Error_ServerMsg, errorMsg);
		}
	}

	/**
	 * Turns a session JSON body into a Session and reports through callBack. The keys status, id,
	 * title, description, sessionVisibility, schoolId, isAllowEditAfterSubmit, clientShowResult
	 * and type are read with getters that throw when the key is absent. Any exception, including
	 * malformed JSON or a null body, becomes Error_Exception carrying the exception message. Every
	 * other key is read only when has() finds it.
	 */
	static void getSession(final String sessionCode, byte[] resopnseBody,
			boolean isOfflineSession, final GoBySessionCallBack callBack,
			final Context context, int statusCode) {
		try {
			// Decodes the body with the platform default charset.
			String content = new String(resopnseBody);
			JSONObject jobj = new JSONObject(content);
			String status = jobj.getString("status");

			// For example, "Completed" returns Error_SessionCompleted here instead of reaching the
			// not-active branch below.
			if ("completed".equalsIgnoreCase(status)) {
				if (null != callBack)
					callBack.onFailure(Error_SessionCompleted, AppUtils
							.getString(StringIds.login_sessionCode_status_completed, context));
				return;
			}

			// Any status other than active, in any case, stops here; for example "Pending" reports
			// Error_SessionNotActive.
			if (null == status || !"active".equals(status.toLowerCase())) {
				if (null != callBack)
					callBack.onFailure(Error_SessionNotActive, AppUtils
							.getString(StringIds.login_sessionCode_status, context));
				return;

			}
			Session session = new Session();
			// Records whether the session came from the offline service, as the caller passed it.
			session.setLocalSession(isOfflineSession);

			// Each feedback media field defaults to the empty string when its key is missing, so
			// consumers get "" rather than an unset value.
			SessionAnim sessionAnim = new SessionAnim();
			sessionAnim
					.setCorrectImage(jobj.has("correctImage") ? jobj
							.getString("correctImage") : "");
			sessionAnim
					.setCorrectAudio(jobj.has("correctAudio") ? jobj
							.getString("correctAudio") : "");
			sessionAnim
					.setInCorrectImage(jobj.has("inCorrectImage") ? jobj
							.getString("inCorrectImage") : "");
			sessionAnim
					.setInCorrectAudio(jobj.has("inCorrectAudio") ? jobj
							.getString("inCorrectAudio") : "");

			session.setSessionAnim(sessionAnim);

			session.setSessionCode(sessionCode);
			session.setSessionId(jobj.getString("id"));
			session.setTitle(jobj.getString("title"));
			session.setDescription(jobj.getString("description"));
			// Meeting id and password stay unset on the Session when their keys are absent.
			if (jobj.has("zoomMeetingID"))
				session.setMeetingId(jobj.getString("zoomMeetingID"));
			if (jobj.has("zoomMeetingPwd"))
				session.setMeetingPwd(jobj.getString("zoomMeetingPwd"));
			session.setLiveUrl(jobj.has("liveUrl") ? jobj
					.getString("liveUrl") : "");
			session.setSessionVisibility(jobj
					.getString("sessionVisibility"));
			session.setSchoolId(jobj.getString("schoolId"));

			session.setAllowEditAfterSubmit(jobj
					.getBoolean("isAllowEditAfterSubmit"));

			// Set only when orientation is present; any value other than "Portrait" (any case)
			// sets it false.
			if (jobj.has("orientation"))
				session.setPortrait("Portrait".equalsIgnoreCase(jobj
						.getString("orientation")));

			if (jobj.has("displayUserIcon"))
				session.setDisplayUserIcon(jobj
						.getBoolean("displayUserIcon"));

			// The extension is attached before it is filled, so the setters below still reach the
			// Session through the same object.
			SessionExtend sessionExtend = new SessionExtend();
			session.setSessionExtend(sessionExtend);
			// Copies the meeting id already read into the Session above, so it must follow that
			// read.
			sessionExtend.setZoomMeetingID(session.getMeetingId());
			if (jobj.has("zoomMeetingPwd"))
				sessionExtend.setZoomMeetingPwd(jobj
						.getString("zoomMeetingPwd"));
			if (jobj.has("remindReg"))
				sessionExtend.setRemindReg(jobj.getBoolean("remindReg"));
			if (jobj.has("schoolId"))
				sessionExtend.setSchoolId(jobj.getString("schoolId"));

			if (jobj.has("useZoom"))
				sessionExtend.setUseZoom(jobj.getBoolean("useZoom"));

			if (jobj.has("useEmailRegister"))
				sessionExtend.setUseEmailRegister(jobj
						.getBoolean("useEmailRegister"));

			if (jobj.has("isAllowClickMenuItems"))
				sessionExtend.setAllowClickMenuItems(jobj
						.getBoolean("isAllowClickMenuItems"));

			if (jobj.has("courseBookId"))
				sessionExtend.setCourseBookId(jobj
						.getString("courseBookId"));

			if (jobj.has("sessionStudentStatus"))
				sessionExtend.setSessionStudentStatus(jobj
						.getString("sessionStudentStatus"));

			if (jobj.has("isDisplayResultButton"))
				sessionExtend.setDisplayResultButton(jobj
						.getBoolean("isDisplayResultButton"));

			// The certificate flag is forced false here, whatever the reply contains.
			sessionExtend.setCertificate(false);

			session.setClientShowResult(jobj
					.getString("clientShowResult"));

			// The server's type is compared with localized string resources, so a match needs the
			// server text to equal those resource values exactly.
			String sessionType = jobj.getString("type");

			// Mapping to the app's type: interactive becomes Interactive. Self-paced becomes
			// Public when visibility is Public or PublicWithPwd, otherwise SelfPaced. Live or zoom
			// becomes Interactive, keeping realType and setting the live flag. Survey becomes
			// SelfPaced and onsite becomes OnSite. Any other value fails with Error_SessionPublic.
			if (sessionType.equals(context
					.getString(StringIds.session_list_interactive))) {
				session.setSessionType("Interactive");
			} else if (sessionType
					.equals(context
							.getString(StringIds.session_list_selfpaced))) {
				// Only this self-paced branch sets realType; the plain SelfPaced branch leaves it
				// unset.
				if ("PublicWithPwd".equalsIgnoreCase(session.getSessionVisibility()) || "Public".equalsIgnoreCase(session.getSessionVisibility())) {
					session.setSessionType("Public");
					session.setRealType("Public");
				} else
					session.setSessionType("SelfPaced");
			} else if (sessionType.equals(context
					.getString(StringIds.session_list_live))
					|| sessionType
							.equals(context
									.getString(StringIds.session_list_zoom))) {
				// realType keeps the server's own string, such as the localized zoom name, while
				// sessionType becomes Interactive.
				session.setRealType(sessionType);
				session.setSessionType("Interactive");
				session.setLive(true);
			} else if (sessionType
					.equals(context
							.getString(StringIds.session_list_survey))) {
				session.setSessionType("SelfPaced");
			} else if (sessionType.equals(context
					.getString(StringIds.session_list_onsite))) {
				session.setSessionType("OnSite");
			} else {
				if (null != callBack)
					callBack.onFailure(Error_SessionPublic, AppUtils
							.getString(StringIds.activity_session_public_login_error, context));
				return;
			}

			// On success the code passed on is the HTTP status the caller supplied, not an Error_
			// constant.
			if (null != callBack)
				callBack.onSuccess(statusCode, session);

		} catch (Exception ex) {
			// ex.getMessage() can be null, and it reaches the callback unchanged.
			if (null != callBack)
				callBack.onFailure(Error_Exception, ex.getMessage());
		}

	}

	/**
	 * Starts with the online API; the full overload falls back to the offline service.
	 */
	public static void GoBySessionWithStudent(String sessionCode,
			String studentId, final GoBySessionCallBack callBack,
			final Context context) {
		GoBySessionWithStudent(false, sessionCode, studentId, callBack, context);
	}

	/**
	 * Looks up a session by its code for the given student; when the online
	 * request fails, the offline service is tried once.
	 */
	public static void GoBySessionWithStudent(final boolean isOfflineGo,
			final String sessionCode, final String studentId,
			final GoBySessionCallBack callBack, final Context context) {
		if (null != sessionCode && !sessionCode.isEmpty()) {

			ApiClient2 apiClient = new ApiClient2(context);
			apiClient.setTimeout(15000);
			// Unlike GoBySession, labels are off and the student id is appended. For example, code
			// AB12 with student 7 gives
			// api/session/AB12?containsLabels=false&type=login&studentId=7, and a null studentId
			// is formatted as the text null.
			String uri = String
					.format((isOfflineGo ? ApiConfig.offlineServiceUrl : EQLApplication.getInstance().getApiUrl(
							context))
							+ "api/session/%1$s?containsLabels=%2$s&type=%3$s&studentId=%4$s",
							sessionCode, false, "login", studentId);

			apiClient.fetch(uri, new ResponseCallback() {

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					// Stays empty when the body is missing, is not JSON, or has no message, which
					// leads to Error_NetworkOther unless the status is 0 or 408.
					String errorMsg = "";
					try {
						String content = new String(responseBody);
						JSONObject jobj = new JSONObject(content);
						errorMsg = jobj.getString("message");
					} catch (Exception ex2) {

					}
					// Only the online attempt retries. The retry runs with isOfflineGo true, so
					// its own failure goes straight to checkSessionError and the chain stops after
					// two requests.
					if (!isOfflineGo) {
						// A final copy lets the inner callback use the online attempt's message.
						final String finalErrorMsg = errorMsg;
						GoBySessionWithStudent(true, sessionCode, studentId,
								new GoBySessionCallBack() {

									@Override
									public void onSuccess(int statusCode,
											Session result) {
										if (null != callBack)
											callBack.onSuccess(statusCode,
													result);
									}

									@Override
									public void onFailure(int code,
											String errorInfo) {
										// When the offline retry also fails, the reported error
										// comes from the online attempt's status and message, not
										// the retry's code and text.
										checkSessionError(callBack,
												statusCode, finalErrorMsg);
									}
								}, context);
						return;
					} else {
						checkSessionError(callBack, statusCode, errorMsg);
					}
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] resopnseBody) {
					// Parsing is left to getSession; the wrapper passes both outcomes on unchanged
					// and skips them when the caller's callback is null.
					getSession(sessionCode, resopnseBody, isOfflineGo,
							new GoBySessionCallBack() {

								@Override
								public void onFailure(int code,
										String errorInfo) {
									if (null != callBack)
										callBack.onFailure(code, errorInfo);
								}

								@Override
								public void onSuccess(int statusCode,
										Session result) {
		
									if (null != callBack)
										callBack.onSuccess(statusCode, result);
								}
							}, context, statusCode);
				}

			});

		} else {
			// As in GoBySession, an empty code fails synchronously with Error_CodeEmpty.
			if (null != callBack)
				callBack.onFailure(Error_CodeEmpty, context
						.getString(StringIds.message_session_empty));
		}
	}

	/* get login user info */
	public static void Login(boolean isRememberMe, final LoginWithSchoolRoleRequest request,
			final LoginCallBack callBack, final Context context) {
		// Defaults to an online, non-sync login that forces remember-account and is not marked as
		// coming from offline.
		Login(isRememberMe, false, request, callBack, context, false, true, false);
	}

	public static void Login(boolean isRememberMe, final LoginWithSchoolRoleRequest request,
			final LoginCallBack callBack, final Context context, boolean isForceRememberAccount) {
		Login(isRememberMe, false, request, callBack, context, false, isForceRememberAccount, false);
	}

	public static void Login(boolean isRememberMe, final LoginWithSchoolRoleRequest request,
			final LoginCallBack callBack, final Context context, boolean isSync, boolean isForceRememberAccount) {
		// isSync is passed on to the ApiClient2 constructor in the full overload.
		Login(isRememberMe, false, request, callBack, context, isSync, isForceRememberAccount, false);
	}

	// isOfflineLogin: true sends the request to the offline service
	static void Login(boolean isRememberMe, final boolean isOfflineLogin, final LoginWithSchoolRoleRequest request,
					  final LoginCallBack callBack, final Context context, final boolean isSync, final boolean isForceRememberAccount, final boolean isFromOffline) {
		request.getSessionCode();
		// These values are read once and passed to LoginRequestCallback together with the request
		// itself.
		final String username = request.getAccountName();
		final String password = request.getPassword();
		final String schoolId = request.getSchoolId();
		final String role = request.getRole();

		// The account name must not be null; an empty one fails with Error_UserNameEmpty before
		// any request.
		if (username.isEmpty()) {
			if (null != callBack)
				callBack.onFailure(Error_UserNameEmpty,
						context.getString(StringIds.login_error_username_msg));
			return;
		}

		// TextUtils.isEmpty treats null and "" alike, so a missing password also stops here.
		if (TextUtils.isEmpty(password)) {
			if (null != callBack)
				callBack.onFailure(Error_ServerMsg,
						context.getString(StringIds.login_error_msg_password));
			return;
		}

		ApiClient2 apiClient = new ApiClient2(context, isSync);
		apiClient.setUrlEncoding(false);
		apiClient.setTimeout(15000);
		boolean isOffline = false;

		String uri = "";
		// isOffline is true for an offline-service login; otherwise AppUtils.isOfflineServer
		// decides it from the current server address. Either way it is handed to
		// LoginRequestCallback.
		if (isOfflineLogin) {
			uri = ApiConfig.offlineServiceUrl + "api/app/login";
			isOffline = true;
		} else {
			isOffline = AppUtils.isOfflineServer(EQLApplication.getInstance().getServerAddress());
			uri = (isOffline ? (EQLApplication.getInstance().getApiUrl(context))
					: (EQLApplication.getInstance().getApiUrl(context))) + "api/app/login";
		}

		// The store is cleared before use, and LoginRequestCallback gets this same store to read
		// the cookies the login reply sets.
		PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
		myCookieStore.clear();
		apiClient.setCookieStore(myCookieStore);

		// The loginType header is 1 whenever offline login is enabled in the app, whichever server
		// is targeted.
		if (EQLApplication.getInstance().isOfflineLoginEnabled()) {
			apiClient.addHeader("loginType", "1");
		}

		// If serialization throws, param stays null and the caller gets Error_Exception with an
		// empty message instead of a request.
		StringEntity param = null;
		try {
			param = new StringEntity(AppUtils.toJson(request), "UTF-8");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (null == param) {
			if (null != callBack)
				callBack.onFailure(Error_Exception, "");
		} else {
			// The whole request object is posted as UTF-8 JSON.
			apiClient.postEntity(context, uri, param, "application/json",
					new LoginRequestCallback(isOfflineLogin, isRememberMe, request, callBack, context, isSync,
							isForceRememberAccount, isOffline, password, isFromOffline, myCookieStore, username,
							schoolId, role));
		}
	}

	public static void LoginOffline(boolean isRememberMe, LoginWithSchoolRoleRequest request,
			LoginCallBack callBack, Context context) {
		// Targets the offline service, forces remember-account and marks the login as coming from
		// offline, on a non-sync client.
		Login(isRememberMe, true, request, callBack, context, false, true, true);
	}

	public static void LoginAnonymous(final LoginCallBack callBack,
			final Context context, final boolean isSync) {
		LoginAnonymous(callBack, context, isSync, false);
	}

	/**
	 * Gets a token with the OAuth client_credentials grant and sets up a guest session in
	 * EQLApplication.
	 */
	public static void LoginAnonymous(final LoginCallBack callBack,
			final Context context, final boolean isSync,
			final boolean isGlobalEntry) {
		ApiClient2 apiClient = new ApiClient2(context,isSync);
		apiClient.setTimeout(15000);

		RequestParams rp = new RequestParams();
		rp.add("grant_type", "client_credentials");
		rp.add("client_id", "YOUR_CLIENT_ID");
		rp.add("client_secret", "YOUR_CLIENT_SECRET");

		// isGlobalEntry picks the global API base instead of the per-context one; the endpoint is
		// that base + "token".
		String uri = (isGlobalEntry ? (EQLApplication.getInstance().getGlobalApiUrl())
				: (EQLApplication.getInstance().getApiUrl(context)))
				+ "token";

		PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
		myCookieStore.clear();
		apiClient.setCookieStore(myCookieStore);

		apiClient.postParams(uri, rp, new ResponseCallback() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				String errorMsg = "";
				try {
					String content = new String(responseBody);
					JSONObject jobj = new JSONObject(content);
					errorMsg = jobj.getString("message");// maybe empty
				} catch (Exception ex) {

				}
				// Same status and message mapping as checkSessionError, written out inline.
				if (null != callBack) {
					if (statusCode == 0 || statusCode == 408)
						callBack.onFailure(Error_Network, errorMsg);
					else if ("".equals(errorMsg))
						callBack.onFailure(Error_NetworkOther, errorMsg);
					else
						callBack.onFailure(Error_ServerMsg, errorMsg);
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

				try {
					String content = new String(responseBody);
					JSONObject jobj = new JSONObject(content);
					// A missing access_token throws, which is reported as Error_Exception with an
					// empty message.
					String token = jobj.getString("access_token");

					String value = token;

					// The token is stored as a cookie named signature on the app's cookie domain,
					// with path /, no expiry date and not secure, so requests that use this store
					// send it along.
					CookieEntry cookie = new CookieEntry();
					cookie.setName("signature");
					cookie.setValue(value);
					cookie.setDomain(EQLApplication.getInstance().getCookieDomain(context));
					cookie.setPath("/");
					cookie.setExpiryDate(null);
					cookie.setSecure(false);
					cookie.setVersion(0);

					myCookieStore.addCookie(cookie);

					// The guest user gets the default public name, the bundled avatar drawable and
					// the new token.
					LoginUser tempLoginUser = LoginUser.getEmptyLoginData();
					tempLoginUser.setFullName(context.getString(StringIds.user_name_default_public));
					tempLoginUser.setPhoto("drawable://"
							+ DrawableIds2.avatar);
					tempLoginUser.setToken(token);

					// Global state is replaced in this order: default school, guest user, the
					// cookie store holding the token, and an app config with an empty color list.
					EQLApplication.getInstance().setSchool(School2.getDefault());
					EQLApplication.getInstance().setLoginUser(tempLoginUser, false);
					EQLApplication.getInstance().setCookieStore(myCookieStore);

					EQLApplication.getInstance().setAppConfig(new AppConfig(new ArrayList<ColorConfig>()));

					// Role type 1 is what the anonymous login reports.
					if (null != callBack)
						callBack.onSuccess(statusCode, tempLoginUser, 1);

				} catch (Exception ex) {
					if (null != callBack)
						callBack.onFailure(Error_Exception, "");
				}
			}

		});

	}

	static void getSchoolInfo(final boolean isOfflineGo, final String schoolId,
			final GetSchoolInfoCallBack callBack, final Context context, final boolean isSync) {
		EQLApplication.getInstance().setSchool((School2) null);
		ApiClient2 apiClient = new ApiClient2(context, isSync);
		String uri = String.format((isOfflineGo ? ApiConfig.offlineServiceUrl
						: (EQLApplication.getInstance().getApiUrl(context)))
				+ "api/school/%1$s", schoolId);

		apiClient.fetch(uri, new ResponseCallback() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Failures carry no status or message; callers only learn that the fetch did not
				// succeed.
				if (null != callBack)
					callBack.onFailure();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] resopnseBody) {
				try {
					String content = new String(resopnseBody);

					GsonBuilder builder = new GsonBuilder();
					builder.excludeFieldsWithoutExposeAnnotation();

					Gson gson = builder.create();
					School2 school = gson.fromJson(content,
							new TypeToken<School2>() {
							}.getType());

					EQLApplication.getInstance().setSchool(school);

					if (null != callBack)
						callBack.onSuccess();
				} catch (Exception ex) {
					if (null != callBack)
						callBack.onFailure();
				}

			}

		});
	}

	/**
	 * Resets the app config to a default AppConfig, then fetches the school's three named color
	 * profiles and stores the parsed list wrapped in a new AppConfig.
	 */
	static void getColorConfigInfo(final boolean isOfflineGo, final String schoolId,
			final GetColorConfigCallBack callBack, final Context context, final boolean isSync) {
		EQLApplication.getInstance().setAppConfig(new AppConfig());
		ApiClient2 apiClient = new ApiClient2(context, isSync);
		String uri = String
				.format((isOfflineGo ? ApiConfig.offlineServiceUrl
						: (EQLApplication.getInstance().getApiUrl(context)))
						+ "api/profile/school/%1$s/names/AppMyStuffColorConfig,CourseColorConfig,LogoutColorConfig",
						schoolId);

		apiClient.fetch(uri, new ResponseCallback() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				if (null != callBack)
					callBack.onFailure();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] resopnseBody) {
				try {
					String content = new String(resopnseBody);

					GsonBuilder builder = new GsonBuilder();
					builder.excludeFieldsWithoutExposeAnnotation();

					Gson gson = builder.create();

					List<ColorConfig> items = gson.fromJson(
							content,
							new TypeToken<List<ColorConfig>>() {
							}.getType());

					// The list comes from Gson with only @Expose fields and replaces the default
					// config set at the start.
					EQLApplication.getInstance().setAppConfig(new AppConfig(items));

					if (null != callBack)
						callBack.onSuccess();
				} catch (Exception ex) {
					if (null != callBack)
						callBack.onFailure();
				}

			}

		});

	}

	/**
	 * context.getApplicationContext() must be an EQLApplication, or the cast throws. Resources are
	 * cleared, then the App resource group for the school is loaded. onFinish fires after success,
	 * failure and parse errors alike, so callers must read the stored resources to know the
	 * outcome.
	 */
	static void getCulture(final boolean isOfflineGo, final String schoolId, final GetCultureCallBack callBack,
						   final Context context, boolean isSync) {
		((EQLApplication) context.getApplicationContext()).setResources((List<ContentItem>) null);
		ApiClient2 apiClient = new ApiClient2(context,isSync);
		String uri = String.format((isOfflineGo ? ApiConfig.offlineServiceUrl : (EQLApplication.getInstance().getApiUrl(context))) + "api/resource/group/App?schoolid=%1$s",
				schoolId);
		apiClient.fetch(uri, new ResponseCallback() {

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (null != callBack)
					callBack.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] resopnseBody) {
				try {
					String content = new String(resopnseBody);
					GsonBuilder builder = new GsonBuilder();
					builder.excludeFieldsWithoutExposeAnnotation();
					Gson gson = builder.create();
					List<ContentItem> items = gson.fromJson(content, new TypeToken<List<ContentItem>>() {
					}.getType());
					((EQLApplication) context.getApplicationContext()).setResources(items);
					if (null != callBack)
						callBack.onFinish();
				} catch (Exception ex) {
					if (null != callBack)
						callBack.onFinish();
				}

			}

		});

	}

	/**
	 * Logs in against the offline service to get a local token and cookies, and merges them into
	 * the current app state. The only signal back is onFinish, on every path including an empty
	 * username.
	 */
	public static void LoginWithOfflineService(final String username, final String password, final String schoolId,
			final String role, final boolean isSync, final Context context,
			final LoginWithOfflineServiceCallBack callBack) {
		// A null username throws here; an empty one finishes at once without a request.
		if (username.isEmpty()) {
			if (null != callBack)
				callBack.onFinish();
			return;
		}

		// ConfirmDialog.connect runs first, and only its Success path sends the login; Failed just
		// finishes.
		ConfirmDialog connectService = new ConfirmDialog(context, isSync, 15000);
		connectService.connect(new ConfirmDialog.ConnectionCallback() {

			@Override
			public void Success() {
				// The login client always receives false here; isSync reaches only the
				// ConfirmDialog.
				ApiClient2 apiClient = new ApiClient2(context, false);
				apiClient.setUrlEncoding(false);
				apiClient.setTimeout(15000);
				String uri = ApiConfig.offlineServiceUrl + "api/app/login";
				String login = AppUtils.toJson(new LoginWithSchoolRoleRequest(username, password, "", schoolId, role));

				final PersistentCookieStore myCookieStore = new PersistentCookieStore(
						context);
				myCookieStore.clear();
				apiClient.setCookieStore(myCookieStore);

				// loginType 1 is always sent here, unlike Login, where it depends on the
				// offline-login setting.
				apiClient.addHeader("loginType", "1");

				apiClient.postJson(context, uri, login, new ResponseCallback() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

						if (null != callBack)
							callBack.onFinish();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] resopnseBody) {
						try {
							String content = new String(resopnseBody);

							GsonBuilder builder = new GsonBuilder();
							builder.excludeFieldsWithoutExposeAnnotation();
							LoginUser loginUser = builder.create().fromJson(
									content, LoginUser.class);

							// Only the token is kept, as the local token of the user already
							// logged in. A null current user or an unparsable body is swallowed,
							// and the cookie merge below still runs.
							EQLApplication.getInstance().getLoginUser()
									.setLocalToken(loginUser.getToken());
						} catch (Exception ex) {

						}

						try {
							// New cookies are added into the app's existing cookie store, or into
							// a fresh cleared store when none is set, and that store is then set
							// back on EQLApplication.
							List<Cookie> cookies = myCookieStore.getCookies();
							if (null != cookies && cookies.size() > 0) {
								PersistentCookieStore sourceStore = EQLApplication
										.getInstance().getCookieStore();
								if (null == sourceStore) {
									sourceStore = new PersistentCookieStore(
											context);
									sourceStore.clear();
								}
								for (Cookie item : cookies) {
									sourceStore.addCookie(item);
								}
								EQLApplication.getInstance().setCookieStore(sourceStore);
							}

						} catch (Exception ex) {

						}
						if (null != callBack)
							callBack.onFinish();
					}

				});
			}

			@Override
			public void Failed() {
				if (null != callBack)
					callBack.onFinish();
			}
		});
	}

	/**
	 * Neither method carries data; on success the school is read from EQLApplication.
	 */
	public interface GetSchoolInfoCallBack {
		void onSuccess();

		void onFailure();
	}

	/**
	 * Neither method carries data; on success the colors are read from EQLApplication's app
	 * config.
	 */
	public interface GetColorConfigCallBack {
		void onSuccess();

		void onFailure();
	}

	public interface LoginWithOfflineServiceCallBack {
		void onFinish();
	}

	public interface GetCultureCallBack {
		void onFinish();
	}

	/**
	 * In the methods here, code is an Error_ constant on failure and the HTTP status on success.
	 */
	public interface GoBySessionCallBack {
		void onFailure(int code, String errorInfo);

		void onSuccess(int code, Session result);
	}

	/**
	 * roleType is 1 for anonymous login.
	 */
	public static interface LoginCallBack {

		void onSuccess(int code, LoginUser loginUser, int roleType);

		void onFailure(int code, String errorInfo);
	}

	public static void GetBestUConfig(final CommCallBack<BestUConfig> callBack, final Context context) {
		ApiClient2 apiClient = new ApiClient2(context);
		apiClient.setTimeout(15000);
		String uri = EQLApplication.getInstance().getApiUrl(context) + "api/profile/BestUConfig";
		apiClient.fetch(uri, new ResponseCallback() {

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
				String errorMsg = "";
				try {
					String content = new String(responseBody);
					JSONObject jobj = new JSONObject(content);
					errorMsg = jobj.getString("message");// maybe empty
				} catch (Exception ex) {

				}

				if (null != callBack) {
					if (statusCode == 0 || statusCode == 408)
						callBack.onFailure(Error_Network, errorMsg);
					else if ("".equals(errorMsg))
						callBack.onFailure(Error_NetworkOther, errorMsg);
					else
						callBack.onFailure(Error_ServerMsg, errorMsg);
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String paras = new String(responseBody);

					JSONObject jb = new JSONObject(paras);

					// value must be present and hold JSON text; for example {"value":"{...}"} is
					// unwrapped to the inner text, which is parsed next.
					paras = jb.getString("value");

					GsonBuilder builder = new GsonBuilder();
					builder.excludeFieldsWithoutExposeAnnotation();

					Gson gson = builder.create();

					BestUConfig item = gson.fromJson(paras,
							new TypeToken<BestUConfig>() {
							}.getType());

					if (null != callBack)
						callBack.onSuccess(statusCode, item);

				} catch (Exception ex) {
					// Unlike getSession, a null exception message is turned into "".
					if (null != callBack)
						callBack.onFailure(Error_Exception, null != ex
								.getMessage() ? ex.getMessage() : "");
				}
			}

		});

	}

	/**
	 * Uses the same two-step value parsing as GetBestUConfig for any profile key, with a 30000
	 * timeout and the progress display turned off.
	 */
	public static void GetCommonConfig(final String key, final CommCallBack<CommonConfig> callBack, final Context context) {
		ApiClient2 apiClient = new ApiClient2(context);
		apiClient.setTimeout(30000);
		apiClient.setShowProgress(false);
		// The key is inserted into the path unescaped, so it must already be a valid path segment.
		String uri = String.format(EQLApplication.getInstance().getApiUrl(context)
				+ "api/profile/%1$s", key);
		apiClient.fetch(uri, new ResponseCallback() {

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
				String errorMsg = "";
				try {
					String content = new String(responseBody);
					JSONObject jobj = new JSONObject(content);
					errorMsg = jobj.getString("message");// maybe empty
				} catch (Exception ex) {

				}

				if (null != callBack) {
					if (statusCode == 0 || statusCode == 408)
						callBack.onFailure(Error_Network, errorMsg);
					else if ("".equals(errorMsg))
						callBack.onFailure(Error_NetworkOther, errorMsg);
					else
						callBack.onFailure(Error_ServerMsg, errorMsg);
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String paras = new String(responseBody);

					JSONObject jb = new JSONObject(paras);
					paras = jb.getString("value");
					GsonBuilder builder = new GsonBuilder();
					builder.excludeFieldsWithoutExposeAnnotation();
					Gson gson = builder.create();
					CommonConfig item = gson.fromJson(paras,
							new TypeToken<CommonConfig>() {
							}.getType());

					if (null != callBack)
						callBack.onSuccess(statusCode, item);
				} catch (Exception ex2) {
					if (null != callBack)
						callBack.onFailure(Error_Exception, null != ex2
								.getMessage() ? ex2.getMessage() : "");
				}

			}

		});
	}

	/**
	 * Returns the raw value string without further parsing. The callback comes first in the
	 * parameter list here, unlike in GetCommonConfig.
	 */
	public static void GetSchoolConfig(final CommCallBack<String> callBack, final String key, final Context context) {
		ApiClient2 apiClient = new ApiClient2(context);
		apiClient.setTimeout(15000);
		String uri = String.format(EQLApplication.getInstance().getApiUrl(context)
				+ "api/profile/%1$s", key);
		apiClient.fetch(uri, new ResponseCallback() {

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) throws JSONException {
				String errorMsg = "";
				try {
					String content = new String(responseBody);
					JSONObject jobj = new JSONObject(content);
					errorMsg = jobj.getString("message");// maybe empty
				} catch (Exception ex) {

				}

				if (null != callBack) {
					if (statusCode == 0 || statusCode == 408)
						callBack.onFailure(Error_Network, errorMsg);
					else if ("".equals(errorMsg))
						callBack.onFailure(Error_NetworkOther, errorMsg);
					else
						callBack.onFailure(Error_ServerMsg, errorMsg);
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String paras = new String(responseBody);

					JSONObject jb = new JSONObject(paras);
					// A missing value key throws and is reported as Error_Exception with the
					// exception message, or "" when that is null.
					paras = jb.getString("value");

					if (null != callBack)
						callBack.onSuccess(statusCode, paras);
				} catch (Exception ex2) {
					if (null != callBack)
						callBack.onFailure(Error_Exception, null != ex2
								.getMessage() ? ex2.getMessage() : "");
				}

			}

		});
	}

}
