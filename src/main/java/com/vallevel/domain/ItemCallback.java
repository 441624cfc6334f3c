package com.vallevel.domain;

/**
 * A click on one item of a list: its position and the item.
 */
public interface ItemCallback<T> {
    /**
     * position is the index of item in the list shown.
     */
    void onItemClick(int position, T item);
}
