/*
 * Serves the account-related web routes. Each public handler carries an annotation with a
 * path-like string and returns a JsonResponse built from a status, the text/html type, and either
 * a redirect target or a page file name. Only the login handler reads its input: it checks the
 * submitted credentials through UserDao and redirects to one of two routes, attaching an encoded
 * message on failure. Every other handler ignores its arguments and returns a fixed page or
 * redirect.
 */
package com.vallevel.standard.service.controller.web;

import app.annotation.TypeMarker;
import app.annotation.MethodTag;
import app.annotation.MethodFlag;
import app.annotation.MethodNameAnnotation;
import app.annotation.UserDao;
import app.server.web.core.response.JsonResponse;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.contract.UserInfo;
import fi.iki.elonen.NanoHTTPD;

import java.util.List;
import java.util.Map;

/**
 * Registered in AppApplication.registerControllers next to an api controller with the same simple
 * name, so it is referenced there by its fully qualified name.
 */
@TypeMarker
public class AccountController extends Controller {
    /**
     * Reads UserName and Password from the parameter map, using an empty string for each absent
     * key, and passes them to UserDao.login with two more empty strings. A null result redirects
     * to Login with the incorrect-credentials message. An account failing isValid redirects to
     * Login with the invalid-account message. A valid one redirects to Sessions with no message.
     * The list and files arguments are not used.
     */
    @MethodFlag
    @MethodNameAnnotation("Account/Login")
    public JsonResponse accountLogin(List<String> l, Map<String, String> m, Map<String, String> files) {
        String s = "";
        String s2 = "";
        if(m.containsKey("UserName"))
            s = m.get("UserName");
        if(m.containsKey("Password"))
            s2 = m.get("Password");

        // A new UserDao is created for each request from the static Utils.appContext, and none is
        // kept between logins.
        UserDao u = new UserDao(Utils.appContext);
        UserInfo account = u.login(s, s2, "", "");
        if(account != null) {
            if(account.isValid()) {
                // The Sessions target is the route that session() below serves as a page.
                return new JsonResponse(NanoHTTPD.Response.Status.REDIRECT, "text/html", "Sessions", null);
            }
            // Keeps a found-but-invalid account apart from a failed lookup, each with its own
            // message passed through Utils.encodeMessage.
            return new JsonResponse(NanoHTTPD.Response.Status.REDIRECT, "text/html", "Login", null, Utils.encodeMessage("This account is invalid."));
        }
        return new JsonResponse(NanoHTTPD.Response.Status.REDIRECT, "text/html", "Login", null, Utils.encodeMessage("The user name or password provided is incorrect."));
    }

    /**
     * Redirects to a download path for an APK file instead of serving a page, with a null fourth
     * argument as in the redirects above.
     */
    @MethodTag
    @MethodNameAnnotation("android")
    public JsonResponse androidDownload(List<String> segs, Map<String, String> m, Map<String, String> files) {
        return new JsonResponse(NanoHTTPD.Response.Status.REDIRECT, "text/html", "download/eqlandroid.apk", null);
    }

    /**
     * This and every handler after it return OK with a null third argument and a fixed HTML file
     * name, the reverse of the redirect form.
     */
    @MethodTag
    @MethodNameAnnotation("Close")
    public JsonResponse close(List<String> segs, Map<String, String> m, Map<String, String> files) {
        return new JsonResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Close.html");
    }

    @MethodTag
    @MethodNameAnnotation("content/frame")
    public JsonResponse contentFrame(List<String> segs, Map<String, String> m, Map<String, String> files) {
        return new JsonResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Frame.html");
    }

    @MethodTag
    @MethodNameAnnotation("InteractPa")
    public JsonResponse interactPa(List<String> segs, Map<String, String> m, Map<String, String> files) {
        return new JsonResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Interactpa.html");
    }

    @MethodTag
    @MethodNameAnnotation("InteractPaNew")
    public JsonResponse interactPaNew(List<String> segs, Map<String, String> m, Map<String, String> files) {
        return new JsonResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "InteractPaNew.html");
    }

    @MethodTag
    @MethodNameAnnotation("InteractpaMobile")
    public JsonResponse interactpaMobile(List<String> segs, Map<String, String> m, Map<String, String> files) {
        return new JsonResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "InteractpaMobile.html");
    }

    /**
     * The plain Login page that accountLogin redirects back to on failure.
     */
    @MethodTag
    @MethodNameAnnotation("Login")
    public JsonResponse login(List<String> segs, Map<String, String> m, Map<String, String> files) {
        return new JsonResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Login.html");
    }

    @MethodTag
    @MethodNameAnnotation("LoginWithQR")
    public JsonResponse loginWithQR(List<String> segs, Map<String, String> m, Map<String, String> files) {
        return new JsonResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "LoginWithQR.html");
    }

    @MethodTag
    @MethodNameAnnotation("Online")
    public JsonResponse online(List<String> segs, Map<String, String> m, Map<String, String> files) {
        return new JsonResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Online.html");
    }

    @MethodTag
    @MethodNameAnnotation("RedirectInteractpa")
    public JsonResponse redirectInteractpa(List<String> segs, Map<String, String> m, Map<String, String> files) {
        return new JsonResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "RedirectInteractpa.html");
    }

    @MethodTag
    @MethodNameAnnotation("RedirectU")
    public JsonResponse redirectU(List<String> segs, Map<String, String> m, Map<String, String> files) {
        return new JsonResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "RedirectU.html");
    }

    @MethodTag
    @MethodNameAnnotation("Register")
    public JsonResponse register(List<String> segs, Map<String, String> m, Map<String, String> files) {
        return new JsonResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Register.html");
    }

    @MethodTag
    @MethodNameAnnotation("Sessions")
    public JsonResponse session(List<String> segs, Map<String, String> m, Map<String, String> files) {
        return new JsonResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "Sessions.html");
    }

    @MethodTag
    @MethodNameAnnotation("SessionsResults")
    public JsonResponse sessionResults(List<String> segs, Map<String, String> m, Map<String, String> files) {
        return new JsonResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "SessionsResults.html");
    }

    @MethodTag
    @MethodNameAnnotation("SessionsWithQR")
    public JsonResponse sessionsWithQR(List<String> segs, Map<String, String> m, Map<String, String> files) {
        return new JsonResponse(NanoHTTPD.Response.Status.OK, "text/html", null, "SessionsWithQR.html");
    }
}
