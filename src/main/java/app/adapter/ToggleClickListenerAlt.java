/*
 * Forwards a click to onItemClicked for its position only if the session there is interactive or
 * live for the adapter's context; otherwise nothing happens.
 */
package app.adapter;

import android.view.View;

class ToggleClickListenerAlt implements View.OnClickListener {
    final SessionListAdapter2 adapter;
    final int position;

    ToggleClickListenerAlt(SessionListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if(this.adapter.items.get(this.position).getSession().isInteractiveOrLive(this.adapter.context)) {
            this.adapter.onItemClicked(this.position);
        }

    }
}
