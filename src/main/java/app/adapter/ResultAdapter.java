/*
 * Shows a list of score results in a RecyclerView, one row per ResultItem with a "correct/total"
 * score and a label. Rows come only from addAll, which appends to the internal list and refreshes
 * the whole view. Two fonts are loaded from assets once in the constructor and applied to every
 * bound row.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.standard.activity.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultViewHolder> {
    Typeface italicTypeface;
    Typeface boldTypeface;
    private LayoutInflater inflater;
    private Context context;
    private List<ResultItem> results;

    public ResultAdapter(Context context) {
        this.inflater = null;
        this.context = null;
        this.results = new ArrayList();
        this.context = context;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Both fonts are loaded once per adapter and reused on every bind rather than read from
        // assets each time.
        this.italicTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/LatoItalic.ttf");
        this.boldTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/LatoBold.ttf");
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        ResultItem r = this.results.get(position);
        // Example: correct 7 and total 10 show "7/10"; a total of 0 is shown as is, since no
        // division happens.
        holder.scoreText.setText(String.valueOf(r.correct) + "/" + String.valueOf(r.total));
        holder.labelText.setText(r.label);
        holder.scoreText.setTypeface(boldTypeface);
        holder.labelText.setTypeface(italicTypeface);
    }

    public void addAll(List<ResultItem> results) {
        // Rows are appended, not replaced: passing the same list twice shows each result twice.
        this.results.addAll(results);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() { return this.results.size(); }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids follow order rather than identity.
        return (long)position;
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Inflating with a null root means the item root's layout_ attributes are not turned into
        // layout params by the inflater.
        View view = this.inflater.inflate(ResourceIds.LayoutIds.item_list_session_content_result_v3, (ViewGroup)null);
        return new ResultViewHolder(view);
    }

    class ResultViewHolder extends RecyclerView.ViewHolder {
        public ResultViewHolder(View itemView) {
            super(itemView);
            this.scoreText = itemView.findViewById(ResourceIds.ViewIds.resultText1);
            this.labelText = itemView.findViewById(ResourceIds.ViewIds.resultText2);
        }

        public TextView scoreText;
        public TextView labelText;
    }

    public static class ResultItem {
        public int correct;
        public int total;
        public String label;
    }
}
