/*
 * Lists questions in a RecyclerView, each row showing the question's tag with a trailing period in
 * bold and its text in italics. Questions arrive through addAll, which appends and refreshes
 * everything. Each bind attaches a fresh ItemClickListener to the row background, which forwards
 * clicks to the callback set with setListener; with no callback set, clicks do nothing.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.domain.ItemCallback;
import com.vallevel.domain.Question2;
import com.vallevel.standard.activity.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class UnansweredAdapter extends RecyclerView.Adapter<UnansweredAdapter.UnansweredViewHolder> {
    Typeface italicTypeface;
    Typeface boldTypeface;
    private LayoutInflater inflater;
    private Context context;
    private List<Question2> items;
    ItemCallback<Question2> listener;

    public UnansweredAdapter(Context context) {
        this.inflater = null;
        this.context = null;
        this.items = new ArrayList();
        this.context = context;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Fonts are loaded once per adapter and shared by every bind.
        this.italicTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/LatoItalic.ttf");
        this.boldTypeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/LatoBold.ttf");
    }

    public void setListener(ItemCallback<Question2> listener) {
        // ItemClickListener reads this field when clicked, so rows already bound pick up a
        // callback set later.
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(UnansweredViewHolder holder, int position) {
        Question2 q = this.items.get(position);
        // A tag of 3 displays as "3.".
        holder.primaryText.setText(q.getTag() + ".");
        holder.secondaryText.setText(q.getText());
        holder.primaryText.setTypeface(boldTypeface);
        holder.secondaryText.setTypeface(italicTypeface);

        // A new listener is made on each bind so a recycled row reports its current position and
        // question, not those of the row it showed before.
        View.OnClickListener l = new ItemClickListener(this, position, q);

        holder.background.setOnClickListener(l);
    }

    public void addAll(List<Question2> questions) {
        // Appends to existing questions; calling it twice with the same list shows each question
        // twice.
        this.items.addAll(questions);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() { return this.items.size(); }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public UnansweredViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Passing parent with attachToRoot false applies the row's layout params while leaving
        // attachment to RecyclerView.
        View view = this.inflater.inflate(ResourceIds.LayoutIds.item_list_session_content_not_answered_v3, parent, false);
        return new UnansweredViewHolder(view);
    }

    class UnansweredViewHolder extends RecyclerView.ViewHolder {
        public TextView primaryText;
        public TextView secondaryText;
        public View background;

        public UnansweredViewHolder(View v) {
            super(v);
            primaryText = v.findViewById(ResourceIds.ViewIds.resultText1);
            secondaryText = v.findViewById(ResourceIds.ViewIds.resultText2);
            background = v.findViewById(ResourceIds.ViewIds.resultBg);
        }
    }
}
