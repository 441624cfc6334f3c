/*
 * Asks the adapter's fragment to download the session at the position stored at construction; the
 * click does nothing when that fragment is not a SessionListNewFragment.
 */
package app.adapter;

import android.view.View;

import com.vallevel.activity.SessionListNewFragment;

class FragmentItemClickListenerAlt implements View.OnClickListener {
    final SessionListAdapter2 adapter;
    final int position;

    FragmentItemClickListenerAlt(SessionListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if(this.adapter.fragment instanceof SessionListNewFragment) {
            ((SessionListNewFragment)this.adapter.fragment).downloadSessionAt(this.position);
        }

    }
}
