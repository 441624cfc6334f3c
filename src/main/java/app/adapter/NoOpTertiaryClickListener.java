/*
 * Click handler whose onClick is empty; the SessionListAdapter2 it is given is not read by that
 * method.
 */
package app.adapter;

import android.view.View;

class NoOpTertiaryClickListener implements View.OnClickListener {
    final SessionListAdapter2 adapter;

    NoOpTertiaryClickListener(SessionListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
