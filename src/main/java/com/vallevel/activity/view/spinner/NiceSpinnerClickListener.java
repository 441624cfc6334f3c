/*
 * Holds the spinner it was built with and, on every click whatever view is passed, calls its
 * showDropDown, which itself checks enabled state and entries.
 */
package com.vallevel.activity.view.spinner;

import android.view.View;

/** Opens the spinner's drop-down on a tap. */
class NiceSpinnerClickListener implements View.OnClickListener {

    final NiceSpinner spinner;

    NiceSpinnerClickListener(NiceSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onClick(View v) {
        spinner.showDropDown();
    }
}
