/*
 * Holds the course book collection tags shown as filters and tracks which one is selected.
 * setItems always puts a synthetic "all" tag first. getVisibleTags turns the selection into a flat
 * list: the chosen tag plus its direct children, or every real tag with its children when the
 * "all" tag (index 0) or no index is selected. That list then gets group labels so that same-named
 * children under different parents can be told apart.
 */
package com.vallevel.core;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;

import com.vallevel.domain.CourseBookCollection;
import com.vallevel.domain.CourseBookSimpleResponse;
import com.vallevel.standard.activity.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseBookTagList {

    List<CourseBookCollection> items;
    /**
     * Stays -1 until setItems is first called, which resets it to 0, the "all" tag.
     */
    int selectedIndex = -1;
    Context context;
    LayoutInflater inflater;
    Typeface lightFont, italicFont;
    CourseBookCollection allTag;

    public CourseBookTagList(Context context) {
        this.items = new ArrayList<CourseBookCollection>();
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        lightFont = Typeface.createFromAsset(this.context.getAssets(), "fonts/LatoLight.ttf");
        italicFont = Typeface.createFromAsset(this.context.getAssets(), "fonts/LatoItalic.ttf");

        // The "all" tag is built once here from localized strings and reused by every setItems
        // call.
        allTag = new CourseBookCollection(CourseBookSimpleResponse.Id_All_Collection, context.getString(ResourceIds.StringIds.course_book_collection_tag_info_all_title), "CourseBook", context.getString(ResourceIds.StringIds.course_book_collection_tag_info_all));
        allTag.setFullTitle(AppUtils.getString(ResourceIds.StringIds.course_book_collection_tag_info_all_full_title, context));
    }

    /**
     * Returns the parent followed by its direct children, one level deep only, so grandchildren
     * are not added. A parent with null or empty children yields a one-item list.
     */
    List<CourseBookCollection> expandWithChildren(CourseBookCollection parent) {
        List<CourseBookCollection> buffer = new ArrayList<>();

        List<CourseBookCollection> items = parent.getChildren();
        if (items == null || items.size() == 0) {
            buffer.add(parent);
        } else {
            buffer.add(parent);
            buffer.addAll(items);
        }

        return buffer;
    }

    // items sharing a name under more than one parent get the parent's name as label
    private void assignGroupLabels(List<CourseBookCollection> items) {
        // Maps each item name to a map from parent id to the items with that name under that
        // parent. For example, "Grammar" under parents A and B gives two parent keys, so the items
        // are labelled "A" and "B". "Reading" only under A gives one key, so its label is "".
        HashMap<String, HashMap<String, List<CourseBookCollection>>> collections = new HashMap<>();
        for (CourseBookCollection item : items) {
            CourseBookCollection parent = item.getParent();
            if (parent != null) {
                HashMap<String, List<CourseBookCollection>> typedItems = collections.containsKey(item.getName()) ? collections.get(item.getName()) : new HashMap<>();
                collections.put(item.getName(), typedItems);
                List<CourseBookCollection> groupItems = typedItems.containsKey(parent.getId()) ? typedItems.get(parent.getId()) : new ArrayList<>();
                typedItems.put(parent.getId(), groupItems);
                groupItems.add(item);
            } else {
                // Top-level items always get an empty label.
                item.setGroupLabel("");
            }
        }

        for (String group : collections.keySet()) {
            HashMap<String, List<CourseBookCollection>> parents = collections.get(group);
            boolean setLabel = parents.keySet().size() > 1;
            for (String parentGroup : parents.keySet()) {
                for (CourseBookCollection item : parents.get(parentGroup)) {
                    item.setGroupLabel(setLabel ? item.getParent().getName() : "");
                }
            }
        }
    }

    public List<CourseBookCollection> getItems() {
        return items;
    }

    public List<CourseBookCollection> getCollections() {
        return getItems();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void select(int index) {
        setSelectedIndex(index);
    }

    /**
     * After this, index 0 always holds allTag, so real items start at index 1 and the selection
     * goes back to "all".
     */
    public void setItems(List<CourseBookCollection> items) {
        this.items.clear();
        selectedIndex = 0;
        this.items.add(allTag);
        this.items.addAll(items);
    }

    public int getCount() {
        return this.items.size();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public CourseBookCollection getSelected() {
        return getSelectedTag();
    }

    /**
     * An empty list returns null. A negative index, which only occurs before any setItems, falls
     * back to allTag.
     */
    public CourseBookCollection getSelectedTag() {
        if (this.items.size() > 0) {
            return selectedIndex >= 0 ? items.get(selectedIndex) : allTag;
        } else {
            return null;
        }
    }

    public List<CourseBookCollection> getVisibleTags() {
        List<CourseBookCollection> visibleItems = new ArrayList<>();
        if (this.items.size() > 0) {
            // Index 0 is the "all" tag, so only a positive index narrows the view to one tag.
            if (this.selectedIndex > 0) {
                visibleItems.addAll(expandWithChildren(items.get(this.selectedIndex)));
            } else {
                // Starts at 1 to skip the "all" tag itself.
                for (int i = 1; i < this.items.size(); i++) {
                    visibleItems.addAll(expandWithChildren(items.get(i)));
                }
            }
        }
        // Labels are recomputed over the visible items only, so whether a name counts as
        // duplicated depends on the current selection.
        assignGroupLabels(visibleItems);

        return visibleItems;
    }
}
