/*
 * Serves the account endpoints of the local HTTP service: a reachability probe, logins from the
 * query string or from a posted JSON body, and a school and role lookup for given credentials. The
 * query and app logins both go through the private login method. It checks the credentials with
 * UserDao and, when asked, checks that the user belongs to a session given by code or id. It then
 * registers the account with the UserRegistry singleton to get a token, and answers with a user
 * summary plus a signature cookie. Failures come back as 400 or 500 responses carrying a message
 * rather than as exceptions.
 */
package com.vallevel.standard.service.controller.api;

import android.text.TextUtils;

import app.annotation.MethodFlag;
import app.annotation.MethodNameAnnotation;
import app.annotation.MethodTag;
import app.annotation.TypeMarker;
import app.annotation.UserDao;
import app.database.repository.CourseBookDao;
import app.database.repository.SchoolRepository;
import app.database.repository.SessionDao;
import app.server.web.api.data.repository.SessionStudentRepository;
import app.server.web.core.response.JsonResponse;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.core.UserRegistry;
import com.vallevel.standard.service.database.contract.ResponseBase;
import com.vallevel.standard.service.database.contract.School2;
import com.vallevel.standard.service.database.contract.UserInfo;
import fi.iki.elonen.NanoHTTPD;
import com.vallevel.standard.service.nanohttpd.User;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Logs users in to the service against the accounts it stores (downloaded with sessions and
 * course books). A login answers the user with a new token and sets it as the "signature" cookie.
 */
@TypeMarker
public class AccountController extends Controller {
    /**
     * Used both for bodies that do not parse and for unknown credentials, so the response does not
     * tell a malformed request from a wrong password.
     */
    private static final String WRONG_LOGIN = "The user name or password provided is incorrect.";

    /** The probe clients make before logging in: any 2xx means the service is reachable. */
    @MethodTag
    @MethodNameAnnotation("api/client/connect")
    public JsonResponse connect(List<String> pathParams, Map<String, String> params, Map<String, String> files) {
        return new JsonResponse(NanoHTTPD.Response.Status.OK, "true");
    }

    /**
     * Login whose request body is read from files under the postData key.
     */
    @MethodFlag
    @MethodNameAnnotation("api/app/login")
    public JsonResponse appLogin(List<String> pathParams, Map<String, String> params, Map<String, String> files) {
        JSONObject request;
        try {
            // A missing or unparsable postData throws here and ends up as the generic wrong-login
            // answer.
            request = new JSONObject(files.get("postData"));
        } catch (Exception e) {
            return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.wrapMessage(WRONG_LOGIN));
        }
        // accountName wins when present, even if empty; userName is read only when accountName is
        // absent. For example {"userName":"amy"} gives "amy", and
        // {"accountName":"amy","userName":"x"} also gives "amy".
        String userName = request.optString("accountName", request.optString("userName"));
        // Missing role or sessionCode become empty strings, which login treats as not given.
        return login(userName, request.optString("password"), request.optString("role"), request.optString("sessionCode"));
    }

    /** The account's school with its roles there, as the login screen's school/role lookup reads it: [{id, name, roleList}]. */
    @MethodFlag
    @MethodNameAnnotation("api/account/schoolRoles")
    public JsonResponse schoolRoles(List<String> pathParams, Map<String, String> params, Map<String, String> files) {
        try {
            JSONObject request = new JSONObject(files.get("postData"));
            // Unlike login, this path neither checks isValid nor registers a token; it only reads
            // the account's school and roles.
            UserInfo account = new UserDao(Utils.context).login(request.optString("username"), request.optString("password"), "", "");
            if (account == null) {
                return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.wrapMessage(WRONG_LOGIN));
            }
            // When the school is not stored locally, its id stands in as the name, so the item
            // still has a name field.
            School2 school = new SchoolRepository(Utils.context).getSchoolContract(account.getSchoolId());
            JSONObject item = new JSONObject().put("id", account.getSchoolId())
                    .put("name", school == null ? account.getSchoolId() : school.getName())
                    .put("roleList", new JSONArray(account.getRoles() == null ? new String[0] : account.getRoles().split(",")));
            // The answer is always an array holding exactly one school.
            return new JsonResponse(NanoHTTPD.Response.Status.OK, new JSONArray().put(item).toString());
        } catch (Exception e) {
            // Any failure here, including a database error, is reported as a wrong login.
            return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.wrapMessage(WRONG_LOGIN));
        }
    }

    /**
     * Credentials come from the query string; a missing user name or password arrives as null and
     * is refused in login, while a null role or sessionCode counts as not given.
     */
    @MethodTag
    @MethodNameAnnotation("api/login")
    public JsonResponse queryLogin(List<String> pathParams, Map<String, String> params, Map<String, String> files) {
        return login(params.get("userName"), params.get("password"), params.get("role"), params.get("sessionCode"));
    }

    /**
     * {"access_token": ...}: with isOffline=false from the cloud's token endpoint (for downloading
     * from it), else a token of this service. The account and password come in the posted body,
     * as for api/app/login.
     */
    @MethodFlag
    @MethodNameAnnotation("api/eql/login")
    public JsonResponse eqlLogin(List<String> pathParams, Map<String, String> params, Map<String, String> files) {
        JSONObject request;
        try {
            request = new JSONObject(files.get("postData"));
        } catch (Exception e) {
            return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.wrapMessage(WRONG_LOGIN));
        }
        String userName = request.optString("accountName"), password = request.optString("password");
        // Only an explicit isOffline=false, in any letter case, goes to the cloud; a missing
        // parameter or any other value falls through to a local login.
        if ("false".equalsIgnoreCase(params.get("isOffline"))) {
            // Form fields of an OAuth-style password grant, posted to the cloud base URL plus
            // /token.
            RequestParams form = new RequestParams();
            form.add("grant_type", "password");
            form.add("username", userName);
            form.add("password", password);
            // The one-element array lets the anonymous handler hand its response back, since
            // captured locals must be effectively final.
            final JsonResponse[] result = {null};
            httpClient.post(Utils.context, Utils.getBaseUrl() + "/token", null, form, null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The cloud's body is forwarded unchanged, so the client receives the cloud's
                    // own token JSON.
                    result[0] = new JsonResponse(NanoHTTPD.Response.Status.OK, new String(responseBody));
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Every cloud failure becomes a 400 whatever the cloud's status was; its body
                    // is forwarded when there is one, else a generic message.
                    result[0] = new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST,
                            responseBody == null ? Utils.wrapMessage("Server invalid.") : new String(responseBody));
                }
            });
            // Returns what the handler has stored in result[0] by the time post returns.
            return result[0];
        }
        // The local path passes the body's role but does no session check and sets no cookie,
        // unlike login.
        UserInfo account = new UserDao(Utils.context).login(userName, password, "", request.optString("role"));
        if (account == null || !account.isValid()) {
            return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST,
                    Utils.wrapMessage(account == null ? WRONG_LOGIN : "This account is invalid."));
        }
        try {
            String token = UserRegistry.getInstance().login(account).getToken();
            return new JsonResponse(NanoHTTPD.Response.Status.OK, new JSONObject().put("access_token", token).toString());
        } catch (Exception e) {
            return new JsonResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, Utils.wrapMessage(e.getMessage()));
        }
    }

    /** The logged-in user as the client reads it, or 400 with a message when the login is refused. */
    private JsonResponse login(String userName, String password, String role, String sessionCode) {
        // An empty user name or password is refused without querying the database.
        UserInfo account = TextUtils.isEmpty(userName) || TextUtils.isEmpty(password) ? null
                : new UserDao(Utils.context).login(userName, password, "", role);
        // An unknown account and an account that fails isValid get different messages, both as
        // 400.
        if (account == null || !account.isValid()) {
            return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST,
                    Utils.wrapMessage(account == null ? WRONG_LOGIN : "This account is invalid."));
        }
        // The membership check runs only when a session code is given.
        if (!TextUtils.isEmpty(sessionCode)) {
            SessionDao sessionDao = new SessionDao(Utils.context);
            ResponseBase session = sessionDao.getByCode(sessionCode);
            // Looking up by code first and then by id lets the client send either, for example the
            // code "FRAC01" or the id "s-fractions".
            if (session == null) session = sessionDao.getById(sessionCode);
            // A session that does not exist and a student not on its roster get the same message.
            if (session == null || !new SessionStudentRepository(Utils.context).containsStudent(session.getId(), account.getId())) {
                return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST,
                        Utils.wrapMessage(Utils.context.getString(com.vallevel.standard.activity.R.string.session_student_not_in)));
            }
        }
        // The token is issued before the response is built, so an exception below still leaves the
        // user registered, though the client gets a 500.
        User user = UserRegistry.getInstance().login(account);
        try {
            // For roles "Teacher, Student", firstRole is "Teacher". The roles array keeps the
            // untrimmed " Student". A null roles column gives no roles and an empty firstRole.
            String[] roles = account.getRoles() == null ? new String[0] : account.getRoles().split(",");
            String firstRole = roles.length > 0 ? roles[0].trim() : "";
            // Counts the account's sessions filtered by the requested role, which may be empty,
            // and the course books stored for this student.
            JSONObject summary = new JSONObject()
                    .put("offlineSessionCount", new SessionDao(Utils.context).getSessions(account.getId(), role).size())
                    .put("courseBookCount", new CourseBookDao(Utils.context).getBooksForStudent(account.getId()).size());
            // role echoes the requested role when given, else firstRole; with no role and roles
            // "Student,Teacher" it is "Student".
            JSONObject loginUser = new JSONObject()
                    .put("id", account.getId())
                    .put("userName", account.getUserName())
                    .put("fullName", account.getFullName())
                    .put("photo", account.getPhoto())
                    .put("schoolId", account.getSchoolId())
                    .put("token", user.getToken())
                    .put("role", TextUtils.isEmpty(role) ? firstRole : role)
                    .put("firstRole", firstRole)
                    .put("roles", new JSONArray(roles))
                    .put("loginSummary", summary);
            // The same token goes in the body and in a signature cookie with Path=/, so later
            // requests to any path of this service carry it.
            return new JsonResponse(NanoHTTPD.Response.Status.OK, loginUser.toString())
                    .addHeader("Set-Cookie", "signature=" + user.getToken() + "; Path=/");
        } catch (Exception e) {
            // Only a JSON or database failure while building the summary reaches here, and it is
            // reported with its exception message.
            return new JsonResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, Utils.wrapMessage(e.getMessage()));
        }
    }
}
