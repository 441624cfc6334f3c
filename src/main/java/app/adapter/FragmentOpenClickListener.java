/*
 * Adds the session at the stored position to the calendar by calling addToCalendar on the
 * adapter's fragment; other fragment types make the click a no-op.
 */
package app.adapter;

import android.view.View;

import com.vallevel.activity.SessionListNewFragment;

class FragmentOpenClickListener implements View.OnClickListener {
    final SessionListAdapter2 adapter;
    final int position;

    FragmentOpenClickListener(SessionListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if(this.adapter.fragment instanceof SessionListNewFragment) {
            ((SessionListNewFragment)this.adapter.fragment).addToCalendar(this.position);
        }

    }
}
