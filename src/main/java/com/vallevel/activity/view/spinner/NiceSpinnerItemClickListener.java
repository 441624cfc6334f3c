package com.vallevel.activity.view.spinner;

import android.view.View;
import android.widget.AdapterView;

/** Hands the entry chosen in the drop-down to the spinner. */
class NiceSpinnerItemClickListener implements AdapterView.OnItemClickListener {

    final NiceSpinner spinner;

    NiceSpinnerItemClickListener(NiceSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The spinner selects the entry, closes the drop-down, then notifies.
        spinner.onItemClicked(parent, view, position, id);
    }
}
