/*
 * Reports a click on one unanswered-question row to the UnansweredAdapter's listener, passing the
 * position and question captured at bind time.
 */
package app.adapter;

import android.view.View;

import com.vallevel.domain.Question2;

class ItemClickListener implements View.OnClickListener {
    final UnansweredAdapter adapter;
    final int position;
    final Question2 question;

    ItemClickListener(UnansweredAdapter adapter, int position, Question2 question) {
        this.adapter = adapter;
        this.position = position;
        this.question = question;
    }

    @Override
    public void onClick(View view) {
        // The listener is read on each click, so one set after binding is still used; with none
        // set the click is ignored.
        if(this.adapter.listener != null) {
            this.adapter.listener.onItemClick(this.position, this.question);
        }

    }
}
