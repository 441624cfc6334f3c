/*
 * Gson TypeToken subclass that records the List<Student> type for parsing and also keeps the
 * handler that created it.
 */
package com.vallevel.activity;

import com.vallevel.domain.Student;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class StudentListTypeToken extends TypeToken<List<Student>> {
  final StudentListResponseHandler outer;

  StudentListTypeToken(StudentListResponseHandler outer) {
    this.outer = outer;
  }
}
