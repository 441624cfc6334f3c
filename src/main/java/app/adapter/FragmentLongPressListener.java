/*
 * Long-press handler that shows the operation popup for its stored position whenever the adapter's
 * fragment is a SessionListNewFragment, with no check on the session itself.
 */
package app.adapter;

import android.view.View;

import com.vallevel.activity.SessionListNewFragment;

class FragmentLongPressListener implements View.OnLongClickListener {
    final SessionListAdapter2 adapter;
    final int position;

    FragmentLongPressListener(SessionListAdapter2 adapter, int position) {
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
