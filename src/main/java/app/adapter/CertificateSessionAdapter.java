/*
 * Feeds a list of certificate sessions to an Android list view, numbering each row from one and
 * greying out sessions that cannot be clicked. Callers fill it with addSessions and empty it with
 * clear, and each of these asks the list to redraw. The list then calls getCount and getView for
 * each row. A new row is inflated once and its two text views are kept in a SessionHolder stored
 * as the view's tag, so a reused row only needs its text and colours set again.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallevel.domain.CertificateSession;

import java.util.ArrayList;
import java.util.List;

public class CertificateSessionAdapter extends BaseAdapter {

    List<CertificateSession> sessions = new ArrayList<CertificateSession>();

    Context context;

    LayoutInflater inflater;
    /**
     * Loaded once in the constructor and shared by every row, so the font asset is not read again
     * for each row.
     */
    Typeface typeface;

    public CertificateSessionAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = Typeface.createFromAsset(context.getAssets(),"fonts/LatoRegular.ttf");
    }

    public void clear() {
        sessions.clear();
        notifyDataSetChanged();
    }

    public void addSessions(List<CertificateSession> sessions) {
        this.sessions.addAll(sessions);
        notifyDataSetChanged();
    }

    public int getCount() {
        return sessions.size();
    }

    public CertificateSession getItem(int position) {
        return sessions.get(position);
    }

    public long getItemId(int position) {
        // The row position doubles as its id, so ids shift when the list is cleared and refilled.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are labelled one-based: position 0 shows "1." and position 4 shows "5.".
        int index = position + 1;
        SessionHolder holder;

        View view = convertView;

        if (convertView == null) {
            holder = new SessionHolder();
            view = inflater.inflate(com.vallevel.standard.activity.ResourceIds.LayoutIds.item_certificate_session_list, null);
            holder.titleView = (TextView) view.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.mTitle);
            // The typeface is set only when a row is first inflated, because a recycled row
            // already carries it.
            holder.titleView.setTypeface(typeface);
            holder.indexView = (TextView) view.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.mIndex);
            holder.indexView.setTypeface(typeface);

            view.setTag(holder);
        } else {
            holder = (SessionHolder) convertView.getTag();
        }

        CertificateSession session = sessions.get(position);
        String title = session.getSessionTitle();
        holder.indexView.setText(String.valueOf(index) + ".");
        holder.titleView.setText(title);
        // Colours are set on every bind because a recycled row may still show the colour of the
        // session it held before: black when the session can be clicked, grey otherwise.
        holder.indexView.setTextColor(Color.parseColor(session.isCanClick()?"#000000":"#CCCCCC"));
        holder.titleView.setTextColor(Color.parseColor(session.isCanClick()?"#000000":"#CCCCCC"));

        return view;
    }

    class SessionHolder {
        TextView titleView;
        TextView indexView;
    }
}
