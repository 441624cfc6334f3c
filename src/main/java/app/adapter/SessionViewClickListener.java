/*
 * Opens the session at a row's position and, the first time a user with the viewSessionPercentage
 * permission opens it, marks it viewed. The mark also sets the session's manual-result flag, so
 * the marking step is skipped on later clicks for the same session object.
 */
package app.adapter;

import android.view.View;

import com.vallevel.activity.SessionListNewFragment;
import com.vallevel.core.AppUtils;
import com.vallevel.core.RolePermissions;
import com.vallevel.domain.Session2;

class SessionViewClickListener implements View.OnClickListener {
    final SessionListAdapter2 adapter;
    final int position;

    SessionViewClickListener(SessionListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if(this.adapter.fragment instanceof SessionListNewFragment) {
            Session2 session = adapter.items.get(this.position).getSession();
            if(RolePermissions.hasPermissionForCurrentUser("viewSessionPercentage") && !session.isManualResult()) {
                // Editability is read before markViewed and setManualResult run, and decides
                // whether the list and fragment are refreshed.
                boolean editable = session.isEditable();
                AppUtils.markViewed(session.getId2(), this.adapter.context);
                session.setManualResult(true);
                if(editable)  {
                    this.adapter.notifyDataSetChanged();
                    ((SessionListNewFragment)this.adapter.fragment).requestRefresh();
                }
            }
            ((SessionListNewFragment)this.adapter.fragment).openSessionAt(this.position);
        }
    }
}
