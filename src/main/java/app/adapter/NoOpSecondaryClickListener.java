/*
 * Click handler with an empty onClick; the SessionListAdapter2 reference it holds is not used
 * there.
 */
package app.adapter;

import android.view.View;

class NoOpSecondaryClickListener implements View.OnClickListener {
    final SessionListAdapter2 adapter;

    NoOpSecondaryClickListener(SessionListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
