/*
 * Shows a question row's action layout and sets the question's read flag. QuestionAdapter reads
 * that flag on each bind, so the layout stays visible for that question.
 */
package app.adapter;

import android.view.View;

import com.vallevel.domain.StudentQuestion;

class KeepClickListener implements View.OnClickListener {
    final QuestionAdapter adapter;
    final QuestionAdapter.QuestionViewHolder holder;
    final StudentQuestion item;

    KeepClickListener(QuestionAdapter adapter, QuestionAdapter.QuestionViewHolder holder, StudentQuestion item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        holder.actionLayout.setVisibility(View.VISIBLE);
        item.setRead(true);
    }
}
