/*
 * On a long press, shows the fragment's operation popup for the stored row position whenever that
 * fragment is a SessionListNewFragment, without looking at the session.
 */
package app.adapter;

import android.view.View;

import com.vallevel.activity.SessionListNewFragment;

class FragmentLongPressListenerB implements View.OnLongClickListener {
    final SessionListAdapter2 adapter;
    final int position;

    FragmentLongPressListenerB(SessionListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if(this.adapter.fragment instanceof SessionListNewFragment) {
            ((SessionListNewFragment)this.adapter.fragment).showOperationPopup(this.position);
        }

        // Returning true marks the long click as consumed.
        return true;
    }
}
