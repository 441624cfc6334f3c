/*
 * Opens the results screen for the session at its stored position through ActivityStart, passing
 * the adapter's context, the session id, the current user's id and the session's results mode, all
 * read at click time.
 */
package app.adapter;

import android.view.View;

import com.vallevel.api.ActivityStart;
import com.vallevel.core.EQLApplication;

class SessionResultsClickListener implements View.OnClickListener {
    final SessionListAdapter2 adapter;
    final int position;

    SessionResultsClickListener(SessionListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ActivityStart.StartSessionResultsActivity(
        this.adapter.context,
        this.adapter.items.get(this.position).getSession().getId2(),
        EQLApplication.getInstance().getCurrentUser().getId(),
        this.adapter.items.get(this.position).getSession().getResultsMode());
    }
}
