package com.vallevel.standard.service.controller;

import android.text.TextUtils;

import com.vallevel.standard.service.core.UserRegistry;
import com.vallevel.standard.service.nanohttpd.User;

/**
 * Who makes the request: the userId and role headers the client sends, or else the user logged
 * in with the request's "signature" cookie.
 */
public class RequestContext {
    private final String userId;
    private final String role;
    private final User user;

    public RequestContext(String userId, String role, String cookie) {
        this.userId = userId;
        this.role = role;
        // The cookie's token is looked up here even when the headers already carry a userId.
        this.user = UserRegistry.getInstance().findByToken(readCookie(cookie, "signature"));
    }

    public static String readCookie(String cookie, String name) {
        if (cookie == null) return null;
        for (String part : cookie.split(";")) {
            // Splitting on the first "=" only keeps values that contain "=" whole. Names are
            // case-sensitive, and the first match wins.
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(name)) return pair[1];
        }
        return null;
    }

    public String getUserId() {
        // The userId header wins over the cookie's user.
        if (!TextUtils.isEmpty(userId)) return userId;
        return user == null ? null : user.getId();
    }

    /** The role, when there is exactly one; else null. */
    public String getRoleIfSingle() {
        String roles = !TextUtils.isEmpty(role) ? role : user == null ? null : user.getRoles();
        // "teacher,student" gives null. A single role is returned without trimming.
        return roles == null || roles.contains(",") ? null : roles;
    }
}
