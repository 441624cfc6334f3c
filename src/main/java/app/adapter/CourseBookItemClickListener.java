/*
 * Opens a course book when its grid item is tapped, marking it viewed first, and only inside a
 * CourseBookListFragment.
 */
package app.adapter;

import android.view.View;

import com.vallevel.activity.CourseBookListFragment;
import com.vallevel.core.AppUtils;
import com.vallevel.domain.CourseBookSimpleResponse;

class CourseBookItemClickListener implements View.OnClickListener {
    final CourseBookAdapter owner;

    CourseBookItemClickListener(CourseBookAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The view must carry Integer tags under both keys; unboxing an absent tag throws a
        // NullPointerException.
        final int position = (int) view.getTag(com.vallevel.standard.activity.ResourceIds.ViewIds.list_item_position);
        int section = (int) view.getTag(com.vallevel.standard.activity.ResourceIds.ViewIds.list_item_section);

        // The key joins the grid view id and the position, for example the id followed by "_3" for
        // position 3, so the owner's store can filter repeated taps on the same item.
        if (owner.store.isDuplicateClick(com.vallevel.standard.activity.ResourceIds.ViewIds.courseBookListItemGridView + "_" + position)) {
            return;
        }
        // The section tag indexes visibleSections, and that entry is the key into sectionMap for
        // the list that the position indexes.
        CourseBookSimpleResponse response = owner.sectionMap.get(owner.visibleSections.get(section)).get(position);
        if (owner.fragment instanceof CourseBookListFragment) {
            if (!response.isView()) {
                // Read before setView(true). Only items that were new redraw the list and refresh
                // the collections; others are just marked viewed.
                boolean refresh = response.isNew();
                AppUtils.markViewed(response.getViewId(), owner.context);
                response.setView(true);
                if (refresh) {
                    owner.notifyDataSetChanged();
                    ((CourseBookListFragment) owner.fragment).refreshCollections();
                }
            }
            ((CourseBookListFragment) owner.fragment).openCourseBookInfo(response);
        }
    }
}
