/*
 * getItemCount asks the subclass for group and child counts and flattens them into three parallel
 * arrays holding the row type, the group index and the child index, one entry per adapter
 * position. getItemViewType, onCreateViewHolder and onBindViewHolder then read those arrays to
 * route each position to the subclass's header, item or footer methods. The arrays hold the counts
 * from the last getItemCount call, so a position lookup is only correct after that call.
 */
package com.vallevel.activity.view.section;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Recycler adapter of groups: each group shows a header row, then its child rows, then a footer
 * row when the group is expandable. Subclasses give the counts, the holders and the binding.
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * All three types are negative; onCreateViewHolder treats any type other than the header and
     * footer values as an item.
     */
    protected static final int TYPE_HEADER = -1;
    protected static final int TYPE_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    /** Row type, group and child index of every adapter position, rebuilt on each count. */
    int[] rowTypes = new int[0];
    int[] rowGroups = new int[0];
    int[] rowChildren = new int[0];

    protected abstract int getGroupCount();

    protected abstract int getChildCount(int groupPosition);

    protected abstract boolean isGroupExpandable(int groupPosition);

    protected abstract H createHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F createFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH createItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindHeader(H holder, int groupPosition);

    protected abstract void onBindFooter(F holder, int groupPosition);

    protected abstract void bindItem(VH holder, int groupPosition, int childPosition);

    /**
     * E.g. two groups with 2 and 0 children, only the first expandable, give 4 + 1 = 5 rows:
     * header, item 0, item 1, footer, header.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        int groups = getGroupCount();
        for (int g = 0; g < groups; g++) {
            count += 1 + getChildCount(g) + (isGroupExpandable(g) ? 1 : 0);
        }
        // The arrays are replaced on every call; getChildCount and isGroupExpandable must answer
        // the same in both passes so the rows fill count exactly.
        rowTypes = new int[count];
        rowGroups = new int[count];
        rowChildren = new int[count];
        int row = 0;
        for (int g = 0; g < groups; g++) {
            row = setRow(row, TYPE_HEADER, g, -1);
            int children = getChildCount(g);
            for (int c = 0; c < children; c++) {
                row = setRow(row, TYPE_ITEM, g, c);
            }
            if (isGroupExpandable(g)) {
                row = setRow(row, TYPE_FOOTER, g, -1);
            }
        }
        return count;
    }

    /**
     * Writes one row into all three arrays and returns the next free row; header and footer rows
     * store child -1.
     */
    private int setRow(int row, int type, int group, int child) {
        rowTypes[row] = type;
        rowGroups[row] = group;
        rowChildren[row] = child;
        return row + 1;
    }

    /**
     * Positions past the end of the table answer false instead of throwing.
     */
    public boolean isHeader(int position) {
        return position < rowTypes.length && rowTypes[position] == TYPE_HEADER;
    }

    public boolean isFooter(int position) {
        return position < rowTypes.length && rowTypes[position] == TYPE_FOOTER;
    }

    /**
     * The stored row type doubles as the view type, which is what lets onCreateViewHolder pick the
     * holder kind.
     */
    @Override
    public int getItemViewType(int position) {
        return rowTypes[position];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return createHeaderViewHolder(parent, viewType);
        }
        if (viewType == TYPE_FOOTER) {
            return createFooterViewHolder(parent, viewType);
        }
        return createItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The unchecked casts rely on RecyclerView handing back the holder onCreateViewHolder made
        // for this row's type.
        int group = rowGroups[position];
        if (rowTypes[position] == TYPE_HEADER) {
            bindHeader((H) holder, group);
        } else if (rowTypes[position] == TYPE_FOOTER) {
            onBindFooter((F) holder, group);
        } else {
            bindItem((VH) holder, group, rowChildren[position]);
        }
    }
}
