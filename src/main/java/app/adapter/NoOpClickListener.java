/*
 * Click handler whose onClick does nothing; the SessionListAdapter2 it stores is not read by that
 * method.
 */
package app.adapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final SessionListAdapter2 adapter;

    NoOpClickListener(SessionListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
