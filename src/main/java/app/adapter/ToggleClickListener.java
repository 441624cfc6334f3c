/*
 * Passes a row click to the adapter's onItemClicked only when the session at that position is
 * interactive or live for the adapter's context; other clicks are ignored.
 */
package app.adapter;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final SessionListAdapter2 adapter;
    final int position;

    ToggleClickListener(SessionListAdapter2 adapter, int position) {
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
