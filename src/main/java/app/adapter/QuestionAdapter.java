/*
 * Backs a ListView of student questions and reuses row views through a QuestionViewHolder stored
 * as each view's tag. Each row shows the question text and an action layout whose visibility
 * follows the question's read flag, so that state survives view recycling. Row buttons get fresh
 * listeners on every bind: the delete button shows the layout, the keep button hides it, and the
 * remove button asks the hosting activity to delete that position. Every mutator calls
 * notifyDataSetChanged.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.vallevel.domain.StudentQuestion;
import com.vallevel.standard.activity.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends BaseAdapter {
    Context context;
    List<StudentQuestion> questions = new ArrayList<StudentQuestion>();
    LayoutInflater inflater;

    public QuestionAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addQuestion(StudentQuestion item) {
        questions.add(item);
        notifyDataSetChanged();
    }

    /**
     * Clears first, then adds, giving one notification; items must be non-null or addAll throws.
     */
    public void setItems(List<StudentQuestion> items) {
        questions.clear();
        addQuestions(items);
    }

    public void addQuestions(List<StudentQuestion> items) {
        questions.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Later positions shift down by one; the rebind triggered here gives the remove listeners
     * their new positions.
     */
    public void removeQuestion(int position) {
        questions.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public StudentQuestion getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when earlier questions are removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        QuestionViewHolder holder;
        // Only a null view is inflated; a recycled view must carry the holder set as its tag
        // below.
        if (view == null) {
            holder = new QuestionViewHolder();
            view = inflater.inflate(ResourceIds.LayoutIds.item_list_live_session_question, null);

            holder.deleteButton = (ImageButton) view.findViewById(ResourceIds.ViewIds.questionDeleteBtn);
            holder.contentText = (TextView) view.findViewById(ResourceIds.ViewIds.questionContent);
            holder.actionLayout = view.findViewById(ResourceIds.ViewIds.questionActionLayout);
            holder.keepButton = (Button) view.findViewById(ResourceIds.ViewIds.questionActionKeep);
            holder.removeButton = (Button) view.findViewById(ResourceIds.ViewIds.questionActionDelete);

            view.setTag(holder);
        } else {
            holder = (QuestionViewHolder) view.getTag();
        }

        StudentQuestion item = questions.get(position);
        holder.contentText.setText(item.getContent());
        holder.actionLayout.setVisibility(item.isRead() ? View.VISIBLE : View.GONE);

        holder.actionLayout.setOnClickListener(new EmptyClickListener(this));

        holder.deleteButton.setOnClickListener(new KeepClickListener(this, holder, item));
        holder.keepButton.setOnClickListener(new DismissClickListener(this, holder, item));
        holder.removeButton.setOnClickListener(new LiveSessionDeleteListener(this, position));

        return view;
    }

    class QuestionViewHolder {
        ImageButton deleteButton;
        TextView contentText;
        Button keepButton, removeButton;
        View actionLayout;
    }

}
