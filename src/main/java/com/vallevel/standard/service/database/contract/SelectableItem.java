/*
 * Adds an exposed selection flag to Selectable, settable here but with no getter.
 */
package com.vallevel.standard.service.database.contract;

import com.google.gson.annotations.Expose;

public class SelectableItem extends Selectable {
    @Expose
    private boolean isSelected;

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
