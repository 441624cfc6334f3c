/*
 * Passes the tapped view's tag to the adapter's listener as the new title; a tag that is neither a
 * String nor null makes the cast throw.
 */
package app.adapter;

import android.view.View;

class TagClickListener implements View.OnClickListener {
    final CourseBookAdapter owner;

    TagClickListener(CourseBookAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onTitleChanged((String) view.getTag());
    }
}
