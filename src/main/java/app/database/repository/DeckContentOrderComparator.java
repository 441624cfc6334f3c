/*
 * Orders deck contents by ascending sequence number, so lower sequences sort first.
 */
package app.database.repository;

import com.vallevel.standard.service.database.bean.DeckContent;

import java.util.Comparator;

class DeckContentOrderComparator implements Comparator<DeckContent> {

    final SessionDao database;

    DeckContentOrderComparator(SessionDao db) {
        database = db;
    }

    @Override
    public int compare(DeckContent i1, DeckContent i2) {
        // Sequence 2 against 5 gives -3, so the item numbered 2 comes first.
        return i1.getSequence() - i2.getSequence();
    }

}
