/*
 * On a long press, looks up the course book from the view's section and position tags and shows
 * its operation popup in a CourseBookListFragment.
 */
package app.adapter;

import android.view.View;

import com.vallevel.activity.CourseBookListFragment;
import com.vallevel.domain.CourseBookSimpleResponse;

class CourseBookItemLongClickListener implements View.OnLongClickListener {
    final CourseBookAdapter owner;

    CourseBookItemLongClickListener(CourseBookAdapter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View view) {
        if (owner.fragment instanceof CourseBookListFragment) {
            int position = (int) view.getTag(com.vallevel.standard.activity.ResourceIds.ViewIds.list_item_position);
            int section = (int) view.getTag(com.vallevel.standard.activity.ResourceIds.ViewIds.list_item_section);
            CourseBookSimpleResponse response = owner.sectionMap.get(owner.visibleSections.get(section)).get(position);
            ((CourseBookListFragment) owner.fragment).showOperationPopup(view, response);
        }
        // Returns true in every case, so the press is consumed even when the fragment is of
        // another type and nothing happens.
        return true;
    }
}
