package com.vallevel.standard.service.database.contract;

/**
 * The teacher of a class group or course (ClassGroup, CourseDetail).
 */
public class Teacher {
}
