/*
 * Sorts deck contents so that smaller sequence values come before larger ones.
 */
package app.database.repository;

import com.vallevel.standard.service.database.bean.DeckContent;

import java.util.Comparator;

class DeckContentSequenceComparator implements Comparator<DeckContent> {

    final SessionDao database;

    DeckContentSequenceComparator(SessionDao db) {
        database = db;
    }

    @Override
    public int compare(DeckContent lhs, DeckContent rhs) {
        // Sequence 7 against 4 gives 3, placing the item numbered 4 first.
        return lhs.getSequence() - rhs.getSequence();
    }
}
