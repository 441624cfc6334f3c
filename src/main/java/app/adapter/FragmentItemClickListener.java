/*
 * Starts a download of the session at a fixed list position by calling downloadSessionAt on the
 * fragment held by the SessionListAdapter2.
 */
package app.adapter;

import android.view.View;

import com.vallevel.activity.SessionListNewFragment;

class FragmentItemClickListener implements View.OnClickListener {
    final SessionListAdapter2 adapter;
    final int position;

    FragmentItemClickListener(SessionListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Any other fragment type, or a null fragment, fails the instanceof test and the click is
        // dropped.
        if(this.adapter.fragment instanceof SessionListNewFragment) {
            SessionListNewFragment sessionListNewFragment = (SessionListNewFragment)this.adapter.fragment;
            sessionListNewFragment.downloadSessionAt(this.position);
        }

    }
}
