/*
 * Forwards a row tap to PersonalFileListActivity.openFile with the position captured at bind time;
 * with any other context the tap is ignored.
 */
package app.adapter;

import android.view.View;

import com.vallevel.activity.PersonalFileListActivity;

class PersonalFileClickListener implements View.OnClickListener {
    final PersonalFileAdapter adapter;
    final int position;

    PersonalFileClickListener(PersonalFileAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.context instanceof PersonalFileListActivity) {
            ((PersonalFileListActivity) adapter.context).openFile(position);
        }
    }
}
