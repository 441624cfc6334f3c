/*
 * Gathers what one course book needs in a single object: its summary, the school, a
 * string-to-string resource map, the units in items, language resources, profiles and students.
 * Every accessor stores or returns the reference it is given, with no copies or null checks. The
 * school, resource, language, profile and student fields have the same types as those in
 * CourseDetail and SyncData.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.List;

public class CourseBookBundle {
    @Expose
    private CourseBookSummary courseBook;
    @Expose
    private School2 school;
    /**
     * Declared as HashMap rather than Map, so setResources needs a HashMap and getResources
     * returns one.
     */
    @Expose
    private HashMap<String, String> resources;
    @Expose
    private List<CourseBookUnit> items;
    @Expose
    private List<AppLanguageResource> languages;
    @Expose
    private List<Profile> profiles;
    @Expose
    private List<SessionStudent> students;

    public CourseBookSummary getCourseBook() {
        return courseBook;
    }

    public void setCourseBook(CourseBookSummary courseBook) {
        this.courseBook = courseBook;
    }

    public void setSchool(School2 school) {
        this.school = school;
    }

    public void setResources(HashMap<String, String> resources) {
        this.resources = resources;
    }

    public void setItems(List<CourseBookUnit> items) {
        this.items = items;
    }

    public List<CourseBookUnit> getItems() {
        return items;
    }

    public void setLanguages(List<AppLanguageResource> languages) {
        this.languages = languages;
    }

    public List<AppLanguageResource> getLanguages() {
        return languages;
    }

    public void setProfiles(List<Profile> profiles) {
        this.profiles = profiles;
    }

    public List<Profile> getProfiles() {
        return profiles;
    }

    public void setStudents(List<SessionStudent> students) {
        this.students = students;
    }

    public HashMap<String, String> getResources() {
        return resources;
    }

    public School2 getSchool() {
        return school;
    }

    public List<SessionStudent> getStudents() {
        return students;
    }
}
