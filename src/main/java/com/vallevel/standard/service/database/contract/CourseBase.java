package com.vallevel.standard.service.database.contract;

/**
 * The common part of a course; CourseDetail adds its teacher and course books.
 */
public class CourseBase {
}
