/*
 * Does nothing on click; attaching it makes the question action layout clickable, so taps on it
 * are consumed there.
 */
package app.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final QuestionAdapter adapter;

    EmptyClickListener(QuestionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
