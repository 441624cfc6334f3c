/*
 * Carries an old password, a new password and a user id. Each getter replaces a null field with an
 * empty string and keeps it, so no getter returns null. The class has no setters.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

public class PasswordChange {
    @Expose
    private String oldPassword;
    @Expose
    private String password;
    @Expose
    private String userId;

    public String getOldPassword() {
        if (oldPassword == null) {
            oldPassword = "";
        }
        return oldPassword;
    }

    public String getPassword() {
        if (password == null) {
            password = "";
        }
        return password;
    }

    public String getUserId() {
        if (userId == null) {
            userId = "";
        }
        return userId;
    }
}
