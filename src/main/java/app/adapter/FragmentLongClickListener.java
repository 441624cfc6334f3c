/*
 * Long-press handler that opens the fragment's operation popup for its row, but only when the
 * session there is not a supported type for the adapter's context.
 */
package app.adapter;

import android.view.View;

import com.vallevel.activity.SessionListNewFragment;

class FragmentLongClickListener implements View.OnLongClickListener {
    final SessionListAdapter2 adapter;
    final int position;

    FragmentLongClickListener(SessionListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if(this.adapter.fragment instanceof SessionListNewFragment) {
            if(!this.adapter.items.get(this.position).getSession().isSupportedType(this.adapter.context)) {
                ((SessionListNewFragment)this.adapter.fragment).showOperationPopup(this.position);
            }
        }

        // True is returned in every case, so the long press counts as consumed even when no popup
        // was shown.
        return true;
    }
}
