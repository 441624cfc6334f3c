/*
 * Orders SelectableItem objects by label while ignoring case, so "apple" sorts before "Banana".
 */
package com.vallevel.core;

import com.vallevel.domain.SelectableItem;

import java.util.Comparator;

final class NameComparator implements Comparator<SelectableItem>
{
    @Override
    public int compare(SelectableItem o1, SelectableItem o2)
    {
        return o1.getLabel().compareToIgnoreCase(o2.getLabel());
    }
}
