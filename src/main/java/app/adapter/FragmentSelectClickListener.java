/*
 * Chooses between two actions for one session row: the operation popup while the session's file
 * download has not succeeded, and an upload once it has.
 */
package app.adapter;

import android.view.View;

import com.vallevel.activity.SessionListNewFragment;

class FragmentSelectClickListener implements View.OnClickListener {
    final SessionListAdapter2 adapter;
    final int position;

    FragmentSelectClickListener(SessionListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if(this.adapter.fragment instanceof SessionListNewFragment) {
            // The session is looked up at click time, so the branch follows the download state as
            // it is then.
            if(!this.adapter.items.get(this.position).getSession().isDownloadFileSuccess()) {
                ((SessionListNewFragment)this.adapter.fragment).showOperationPopup(this.position);
            } else {
                ((SessionListNewFragment)this.adapter.fragment).uploadSessionAt(this.position);
            }
        }

    }
}
