package com.vallevel.standard.service.database.contract;

/**
 * A course book in a course's detail (CourseDetail).
 */
public class CourseBook {
}
