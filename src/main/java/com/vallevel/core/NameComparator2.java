/*
 * Orders CourseBookCollection items by name, ignoring case, so "algebra" sorts before "Biology"; a
 * null name on the left throws.
 */
package com.vallevel.core;

import com.vallevel.domain.CourseBookCollection;

import java.util.Comparator;

final class NameComparator2 implements Comparator<CourseBookCollection> {
  @Override
  public int compare(CourseBookCollection x, CourseBookCollection y) {
    return x.getName().compareToIgnoreCase(y.getName());
  }
}
