package com.vallevel.domain;

/**
 * An activity hosting the course-book list that can reload it (pull to refresh).
 */
public interface BookListHost {

	/**
	 * The host owns the data, so the reload and the refill of the list happen there.
	 */
	void reloadBooks();
}
