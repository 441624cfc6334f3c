/*
 * Click handler that ignores every click; the SessionListAdapter2 it keeps is not read by onClick.
 */
package app.adapter;

import android.view.View;

class NoOpQuaternaryClickListener implements View.OnClickListener {
    final SessionListAdapter2 adapter;

    NoOpQuaternaryClickListener(SessionListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
