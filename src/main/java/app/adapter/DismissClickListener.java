/*
 * Hides a question row's action layout and clears the question's read flag. QuestionAdapter sets
 * the layout's visibility from that flag on every bind, so the hidden state survives recycling.
 */
package app.adapter;

import android.view.View;

import com.vallevel.domain.StudentQuestion;

class DismissClickListener implements View.OnClickListener {
    final QuestionAdapter adapter;
    final QuestionAdapter.QuestionViewHolder holder;
    final StudentQuestion item;

    DismissClickListener(QuestionAdapter adapter, QuestionAdapter.QuestionViewHolder holder, StudentQuestion item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        holder.actionLayout.setVisibility(View.GONE);
        item.setRead(false);
    }
}
