/*
 * Orders session contents by the date each was added, earliest first, using the dates' own
 * compareTo.
 */
package app.database.repository;

import com.vallevel.standard.service.database.bean.SessionContent;

import java.util.Comparator;

class SessionContentAddedOrderComparator implements Comparator<SessionContent> {

    final SessionDao database;

    SessionContentAddedOrderComparator(SessionDao db) {
        database = db;
    }

    @Override
    public int compare(SessionContent s1, SessionContent s2) {
        // s1's date must be non-null, because compareTo is invoked on it.
        return s1.getDateAdded().compareTo(s2.getDateAdded());
    }

}
