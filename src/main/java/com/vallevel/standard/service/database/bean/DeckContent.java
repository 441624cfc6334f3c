package com.vallevel.standard.service.database.bean;

/**
 * A content item of a deck, in its place in the deck (DeckContentSequenceComparator).
 */
public class DeckContent {
    /**
     * The item's place in the deck; lower sorts first.
     */
    private int sequence;

    public int getSequence() {
        return sequence;
    }
}
