/*
 * Opens the operation popup for one course book when tapped, only when the adapter's fragment is a
 * CourseBookListFragment. The popup is anchored at the view given at construction, not at the
 * tapped view.
 */
package app.adapter;

import android.view.View;

import com.vallevel.activity.CourseBookListFragment;
import com.vallevel.domain.CourseBookSimpleResponse;

class CourseBookViewClickListener implements View.OnClickListener {
    final View view;
    final CourseBookSimpleResponse response;
    final CourseBookAdapter owner;

    CourseBookViewClickListener(CourseBookAdapter owner, View view, CourseBookSimpleResponse response) {
        this.owner = owner;
        this.view = view;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        if (owner.fragment instanceof CourseBookListFragment) {
            ((CourseBookListFragment) owner.fragment).showOperationPopup(view, response);
        }
    }
}
