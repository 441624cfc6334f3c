/*
 * Orders selectable items by label, ignoring case; a null label throws a NullPointerException.
 */
package com.vallevel.core;

import com.vallevel.domain.SelectableItem;

import java.util.Comparator;

final class TitleComparator implements Comparator<SelectableItem>{
   
   @Override
   public int compare(SelectableItem o1, SelectableItem o2) {
      return o1.getLabel().compareToIgnoreCase(o2.getLabel());
   }
}
