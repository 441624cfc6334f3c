/*
 * Shows a list of answers, each a map of strings, as rows with an index label, a title, a
 * right-or-wrong icon and a recording marker. addAnswers appends maps and redraws. getView reads
 * the keys "status", "title", "index" and "recording" from the map at each position and reuses
 * rows through a FileItemHolder kept as the view's tag. A row with no recording hides its
 * thumbnail.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseAnswerAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private List<HashMap<String, String>> answers = new ArrayList<HashMap<String, String>>();

    public CourseAnswerAdapter(Context context) {
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addAnswers(List<HashMap<String, String>> files) {
        answers.addAll(files);
        notifyDataSetChanged();
    }

    public int getCount() {
        return answers.size();
    }

    public Object getItem(int arg) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FileItemHolder holder;

        View view = convertView;

        if (convertView == null) {
            holder = new FileItemHolder();

            view = inflater.inflate(com.vallevel.standard.activity.ResourceIds.LayoutIds.item_list_course_answer, null);
            holder.titleText = (TextView) view.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.answerText);
            holder.icon = (ImageView) view.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.answerStatus);
            holder.subtitleText = (TextView) view.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.answerNA);
            holder.sizeText = (TextView) view.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.answerTitle);
            holder.thumbnail = (ImageView) view.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.answerRecoring);

            view.setTag(holder);
        } else {
            holder = (FileItemHolder) convertView.getTag();
        }

        HashMap<String, String> answer = answers.get(position);

        // Items without a "true"/"false" status stay greyed out and hide the status icon
        boolean N_A = true;
        // Compared after lower-casing, so "TRUE" and "True" both count as right answers; a missing
        // key leaves the row unanswered.
        String statusStr = answer.get("status");
        if (statusStr != null) {
            if (statusStr.toLowerCase().equals("true")) {
                holder.icon.setImageResource(com.vallevel.standard.activity.ResourceIds.DrawableIds2.result_right_v2);
                N_A = false;
            } else if (statusStr.toLowerCase().equals("false")) {
                holder.icon.setImageResource(com.vallevel.standard.activity.ResourceIds.DrawableIds2.result_error_v2);
                N_A = false;
            }
        }

        // The first colour applies to unanswered rows and the second to answered ones, and all
        // three text views share it.
        holder.sizeText.setTextColor(Color.parseColor(N_A ? "#D6D1B4" : "#68673B"));
        holder.subtitleText.setTextColor(Color.parseColor(N_A ? "#D6D1B4" : "#68673B"));
        holder.titleText.setTextColor(Color.parseColor(N_A ? "#D6D1B4" : "#68673B"));
        holder.sizeText.setText(answer.get("title"));
        // When a row is unanswered its icon keeps whatever image the recycled row held, but
        // INVISIBLE hides it while keeping its space in the layout.
        holder.icon.setVisibility(N_A ? View.INVISIBLE : View.VISIBLE);
        // The subtitle view is hidden on every bind, whatever the map holds.
        holder.subtitleText.setVisibility(View.GONE);

        // The "index" value goes into titleText, while the "title" value went into sizeText above.
        holder.titleText.setText(answer.get("index"));

        String recording = answer.get("recording");
        // Both null and the empty string count as no recording.
        if (recording == null || "".equals(recording)) {
            holder.thumbnail.setVisibility(View.GONE);
        } else {
            holder.thumbnail.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
