/*
 * Forwards a row click to the adapter's onItemClicked only when the session at that position is
 * not a supported type for the adapter's context.
 */
package app.adapter;

import android.view.View;

class UncheckedToggleClickListener implements View.OnClickListener {
    final SessionListAdapter2 adapter;
    final int position;

    UncheckedToggleClickListener(SessionListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if(!this.adapter.items.get(this.position).getSession().isSupportedType(this.adapter.context)) {
            this.adapter.onItemClicked(this.position);
        }

    }
}
