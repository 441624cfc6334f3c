/*
 * Extends CourseBase with the course's books, teacher, school, resource map, language resources,
 * profiles and students. The class declares no setters or constructor, so its private fields can
 * only be filled reflectively, as Gson does with exposed fields.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.List;

public class CourseDetail extends CourseBase {

    @Expose
    private List<CourseBook> courseBooks;
    @Expose
    private Teacher teacher;
    @Expose
    private School2 school;
    @Expose
    private HashMap<String, String> resources;
    @Expose
    private List<AppLanguageResource> languages;
    @Expose
    private List<Profile> profiles;
    @Expose
    private List<SessionStudent> students;

    public List<CourseBook> getCourseBooks() {
        return courseBooks;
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

    public List<SessionStudent> getStudents() {
        return students;
    }

    public Teacher getTeacher() {
        return teacher;
    }

}
