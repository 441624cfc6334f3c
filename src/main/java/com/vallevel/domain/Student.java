package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * A student on a session's roster (api/student/session/{sessionId}), picked on the roster screen
 * to sign in with a password.
 */
public class Student {
    @Expose
    private String id;
    @Expose
    private String userName;
    @Expose
    private String name;
    @Expose
    private String photo;
    @Expose
    private String school;
    @Expose
    private String className;

    public String getStudentId() {
        return id;
    }

    public String getUsername() {
        return userName;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhotoUrl() {
        return getPhoto();
    }

    public String getSchool() {
        return school;
    }

    public String getClassName() {
        return className;
    }
}
