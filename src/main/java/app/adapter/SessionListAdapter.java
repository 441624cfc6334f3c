/*
 * Feeds a list widget with Session2 rows showing id, title and an optional description. Sessions
 * are held in an internal list that clear and addSessions change, each followed by a full refresh.
 * getView uses the view-holder pattern: a row's text views are found once, stored in its tag, and
 * reused when the widget hands the row back for recycling.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.ResourceIds;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SessionListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Session2> sessions;
    ImageLoader imageLoader;

    public SessionListAdapter(Context context, ImageLoader imageLoader) {
        this.inflater = null;
        this.sessions = new ArrayList();
        this.inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        this.imageLoader = imageLoader;
    }

    public void clear() {
        this.sessions.clear();
        this.notifyDataSetChanged();
    }

    public void addSessions(List<Session2> sessions) {
        this.sessions.addAll(sessions);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.sessions.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position yields null here, so AdapterView.getItemAtPosition gives null for these
        // rows.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        SessionViewHolder holder = null;
        // A null convertView means no row to recycle, so a new one is inflated and its views
        // cached in a SessionViewHolder tag.
        if(convertView == null) {
            holder = new SessionViewHolder();
            vi = this.inflater.inflate(ResourceIds.LayoutIds.item_list_session, (ViewGroup)null);
            holder.idText = (TextView) vi.findViewById(ResourceIds.ViewIds.mTVSessionId);
            holder.titleText = (TextView) vi.findViewById(ResourceIds.ViewIds.mTVSessionTitle);
            holder.descText = (TextView)vi.findViewById(ResourceIds.ViewIds.mTVSessionDesc);
            vi.setTag(holder);
        } else {
            // A recycled row keeps the holder set when it was first inflated, so no findViewById
            // calls are repeated.
            holder = (SessionViewHolder)convertView.getTag();
        }

        // getId2() must not return null here, or toString throws NullPointerException.
        holder.idText.setText(this.sessions.get(position).getId2().toString());
        holder.titleText.setText(this.sessions.get(position).getTitle());
        String desc = this.sessions.get(position).getDescription();
        // A row shows the description only when the session has a non-empty one, otherwise it is hidden.
        if(desc != null && !desc.isEmpty()) {
            holder.descText.setText(desc);
            holder.descText.setVisibility(View.VISIBLE);
        } else {
            // Clearing the text matters because a recycled row may still hold another session's
            // description.
            holder.descText.setText("");
            holder.descText.setVisibility(View.GONE);
        }

        return vi;
    }
}
