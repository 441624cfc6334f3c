/*
 * Reports the row position captured at bind time to the adapter's positionChangeListener; when
 * that listener is null, the click is ignored.
 */
package app.adapter;

import android.view.View;

class SessionClickListener implements View.OnClickListener {
    final ItemListAdapter adapter;
    final int position;

    SessionClickListener(ItemListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.positionChangeListener != null) {
            adapter.positionChangeListener.onPositionSelected(position);
        }
    }
}
