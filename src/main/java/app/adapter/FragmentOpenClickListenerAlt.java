/*
 * Sends the session at the position captured at construction to the fragment's addToCalendar.
 */
package app.adapter;

import android.view.View;

import com.vallevel.activity.SessionListNewFragment;

class FragmentOpenClickListenerAlt implements View.OnClickListener {
    final SessionListAdapter2 adapter;
    final int position;

    FragmentOpenClickListenerAlt(SessionListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Only a SessionListNewFragment gets the call; any other fragment, or null, leaves the
        // click without effect.
        if(this.adapter.fragment instanceof SessionListNewFragment) {
            SessionListNewFragment sessionListNewFragment = (SessionListNewFragment)this.adapter.fragment;
            sessionListNewFragment.addToCalendar(this.position);
        }

    }
}
