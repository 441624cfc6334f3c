/*
 * Asks the hosting LiveSessionContentActivity to delete the question at the position captured when
 * the row was bound; with any other context the click does nothing.
 */
package app.adapter;

import android.view.View;

import com.vallevel.activity.LiveSessionContentActivity;

class LiveSessionDeleteListener implements View.OnClickListener {
    final QuestionAdapter adapter;
    final int position;

    LiveSessionDeleteListener(QuestionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.context instanceof LiveSessionContentActivity) {
            ((LiveSessionContentActivity) adapter.context).deleteQuestion(position);
        }
    }
}
