/*
 * Sorts session contents chronologically by their added date, with the oldest entries coming
 * first.
 */
package app.database.repository;

import com.vallevel.standard.service.database.bean.SessionContent;

import java.util.Comparator;

class SessionContentDateComparator implements Comparator<SessionContent> {

    final SessionDao database;

    SessionContentDateComparator(SessionDao db) {
        database = db;
    }

    @Override
    public int compare(SessionContent lhs, SessionContent rhs) {
        // lhs must have a non-null added date, since compareTo is called on that value.
        return lhs.getDateAdded().compareTo(rhs.getDateAdded());
    }
}
