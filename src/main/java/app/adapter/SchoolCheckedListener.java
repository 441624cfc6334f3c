/*
 * Makes the bound position the adapter's single selection when its checkbox becomes checked, then
 * rebinds all rows. Unchecking does nothing, so the selection stays. The state is read from the
 * holder's checkbox, not from isChecked.
 */
package app.adapter;

import android.widget.CompoundButton;

class SchoolCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SchoolAdapter adapter;
    final SchoolAdapter.SchoolViewHolder holder;
    final int position;

    SchoolCheckedListener(SchoolAdapter adapter, SchoolAdapter.SchoolViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (holder.checkBox.getChecked()) {
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        }
    }
}
