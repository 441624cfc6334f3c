/*
 * Bundles a SessionResponse with its contents as Question2 trees and the students, profiles,
 * school, resource map and language resources. It declares getters only, so its private fields are
 * filled reflectively, as Gson does. The contents have the type that QuestionDetail's copying
 * constructor accepts.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.List;

public class SyncData {
    @Expose
    private List<SessionStudent> students;
    @Expose
    private List<Profile> profiles;
    @Expose
    private School2 school;
    @Expose
    private HashMap<String, String> resources;
    @Expose
    private List<Question2> contents;
    @Expose
    private List<AppLanguageResource> languages;
    @Expose
    private SessionResponse session;

    public List<Question2> getContents() {
        return contents;
    }

    public List<AppLanguageResource> getLanguages() {
        return languages;
    }

    public List<Profile> getProfiles() {
        return profiles;
    }

    public HashMap<String, String> getResources() {
        return resources;
    }

    public School2 getSchool() {
        return school;
    }

    public SessionResponse getSession() {
        return session;
    }

    public List<SessionStudent> getStudents() {
        return students;
    }

}
