/*
 * Describes a group of classes tied to a teacher, with its name, member class ids, class and
 * student counts, date added and an embedded Teacher.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

import java.util.Date;
import java.util.List;

public class ClassGroup extends ResponseBase {
    @Expose
    private String name;
    @Expose
    private String teacherId;
    @Expose
    private List<String> classIds;
    /**
     * Stored apart from classIds; nothing here keeps classCount equal to classIds.size().
     */
    @Expose
    private int classCount;
    @Expose
    private int studentCount;
    /**
     * teacher has a getter but no setter, while teacherId has a setter but no getter, and this
     * class does not keep the two in step.
     */
    @Expose
    private Teacher teacher;
    @Expose
    private Date dateAdded;

    public void setClassCount(int classCount) {
        this.classCount = classCount;
    }

    public void setClassIds(List<String> classIds) {
        this.classIds = classIds;
    }

    public void setStudentCount(int studentCount) {
        this.studentCount = studentCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDateAdded(Date dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getName() {
        return name;
    }

    public Teacher getTeacher() {
        return teacher;
    }
}
