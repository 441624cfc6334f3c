/*
 * StickyListHeadersListView puts a ListView in a frame and gives it an ExpandableHeadersAdapter
 * that wraps the caller's HeaderAdapter. Each row is a RowView holding the item view, plus the
 * header view above it where the header id differs from the previous position. The scroll listener
 * set on the list is built with this view; onListScroll updates the sticky header, a second child
 * of the frame shifted up as the next section arrives, before forwarding to the caller's listener.
 * stickyHeaderId is shared state: Long.MIN_VALUE means no current header, and the wrapper resets
 * it when the inner data changes.
 */
package com.vallevel.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Holder of the list-with-section-headers types: a list whose rows are grouped by header id, with
 * a header shown above the first row of each group and the current group's header kept at the top
 * while the list scrolls.
 */
public final class StickyHeadersListView {

    /**
     * Only a namespace for the nested types; it is never instantiated.
     */
    private StickyHeadersListView() {
    }

    /** A list adapter that also gives each position's section header. */
    public interface HeaderAdapter extends ListAdapter {
        /**
         * convertView is the header view last shown in the same place, or null. Returning that
         * same view lets the callers keep it where it is instead of re-adding it.
         */
        View getHeaderView(int position, View convertView, ViewGroup parent);

        /**
         * Neighbouring positions with equal ids form one section. A section starts wherever the id
         * differs from the position before, so ids only need to differ between adjacent sections.
         */
        long getHeaderId(int position);
    }

    /**
     * Wraps a HeaderAdapter: each row is the adapter's item view, with the section header above it
     * when a new section starts at that position.
     */
    public static class ExpandableHeadersAdapter extends BaseAdapter {

        final HeaderAdapter innerAdapter;
        final StickyListHeadersListView listView;

        ExpandableHeadersAdapter(HeaderAdapter innerAdapter, StickyListHeadersListView listView) {
            this.innerAdapter = innerAdapter;
            this.listView = listView;
            // The observer is built with this wrapper so that changes in the inner adapter's data
            // can be passed on to it.
            innerAdapter.registerDataSetObserver(new WrappedDataObserver(this));
        }

        public HeaderAdapter getInnerAdapter() {
            return innerAdapter;
        }

        /**
         * Example: ids 5, 5, 7 give section starts at positions 0 and 2. updateStickyHeader passes
         * first + i, which stays inside the data because i only counts visible rows.
         */
        boolean startsSection(int position) {
            return position == 0 || innerAdapter.getHeaderId(position) != innerAdapter.getHeaderId(position - 1);
        }

        /**
         * Resetting the id makes the next updateStickyHeader fetch the header view again even if
         * the first section's id is unchanged (unless that id is itself Long.MIN_VALUE), so the
         * header shows new data. Then the rows are redrawn.
         */
        void onInnerChanged() {
            listView.stickyHeaderId = Long.MIN_VALUE;
            notifyDataSetChanged();
        }

        /**
         * Counts, items, ids, view types and enabled state come straight from the inner adapter.
         * Headers live inside rows, not as positions of their own, so positions map one to one.
         */
        @Override
        public int getCount() {
            return innerAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return innerAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return innerAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return innerAdapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return innerAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return innerAdapter.getItemViewType(position);
        }

        @Override
        public boolean isEnabled(int position) {
            return innerAdapter.isEnabled(position);
        }

        /**
         * A convertView is reused only when it is a RowView. The item and header views it holds
         * are offered back to the inner adapter for reuse. Each header gets a fresh non-sticky
         * click listener bound to this position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RowView row = convertView instanceof RowView ? (RowView) convertView : new RowView(parent.getContext());
            row.setItem(innerAdapter.getView(position, row.item, row));
            if (startsSection(position)) {
                View header = innerAdapter.getHeaderView(position, row.header, row);
                header.setOnClickListener(new StickyHeaderClickListener(listView, position, false));
                row.setHeader(header);
            } else {
                row.setHeader(null);
            }
            return row;
        }
    }

    /** One list row: the optional section header above the item view. */
    static class RowView extends LinearLayout {

        /**
         * header is null in rows that do not start a section; item is set on every getView.
         */
        View header;
        View item;

        RowView(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        /**
         * Removes the old header only when it is a different view, and adds the new one at index 0
         * only when it is not already a child, so a reused header stays put. Null leaves only the
         * item.
         */
        void setHeader(View newHeader) {
            if (header != null && header != newHeader) {
                removeView(header);
            }
            if (newHeader != null && newHeader.getParent() != this) {
                addView(newHeader, 0);
            }
            header = newHeader;
        }

        /**
         * Works like setHeader but appends, so the item sits below any header. newItem must not be
         * null, since its parent is read.
         */
        void setItem(View newItem) {
            if (item != null && item != newItem) {
                removeView(item);
            }
            if (newItem.getParent() != this) {
                addView(newItem);
            }
            item = newItem;
        }
    }

    /**
     * The list view: a ListView (the wrapped list) under a frame that shows the sticky header.
     */
    public static class StickyListHeadersListView extends FrameLayout {

        /** Told when a section header is tapped. */
        public interface OnItemClickListener {
            /**
             * currentlySticky is true for a tap on the floating header and false for a header
             * inside a row. headerId is read from the inner adapter at itemPosition.
             */
            void onItemClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky);
        }

        /** Told when another section's header becomes the sticky one. */
        public interface OnItemLongClickListener {
            /**
             * itemPosition is the first visible position, the one whose section header became
             * sticky.
             */
            void onItemLongClick(StickyListHeadersListView l, View header, int itemPosition, long headerId);
        }

        /** Told when the next section pushes the sticky header up by an offset. */
        public interface OnStickyHeaderChangedListener {
            /**
             * offset is zero or positive: the number of pixels the header has been pushed up, and
             * 0 once it is back in place.
             */
            void onStickyHeaderChanged(StickyListHeadersListView l, View header, int offset);
        }

        /**
         * Added first, so the sticky header added later is drawn on top of it.
         */
        final ListView list;
        ExpandableHeadersAdapter adapter;
        View stickyHeader;
        /**
         * Long.MIN_VALUE means no sticky header is current.
         */
        long stickyHeaderId = Long.MIN_VALUE;
        boolean areHeadersSticky = true;
        /**
         * When false, onLayout starts the list below the sticky header instead of letting rows
         * scroll under it.
         */
        boolean drawingListUnderStickyHeader = true;
        AbsListView.OnScrollListener scrollListener;
        OnItemClickListener headerClickListener;
        /**
         * Called from updateStickyHeader when a different header becomes sticky.
         */
        OnItemLongClickListener stickyHeaderChangedListener;
        OnStickyHeaderChangedListener stickyHeaderOffsetListener;

        public StickyListHeadersListView(Context context) {
            this(context, null);
        }

        public StickyListHeadersListView(Context context, AttributeSet attrs) {
            super(context, attrs);
            list = new ListView(context);
            // A ListView holds one scroll listener, so setting another one directly on
            // getWrappedList() would replace this one and stop the sticky header from updating.
            list.setOnScrollListener(new StickyListScrollListener(this));
            addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        public void setAdapter(HeaderAdapter headerAdapter) {
            // A null adapter empties the list. Otherwise a new wrapper is made on each call, and
            // the old sticky header is dropped.
            adapter = headerAdapter == null ? null : new ExpandableHeadersAdapter(headerAdapter, this);
            removeStickyHeader();
            list.setAdapter(adapter);
        }

        public ExpandableHeadersAdapter getAdapter() {
            return adapter;
        }

        public ListView getWrappedList() {
            return list;
        }

        public int getCount() {
            return list.getCount();
        }

        public void setSelection(int position) {
            list.setSelection(position);
        }

        public int getFirstVisiblePosition() {
            return list.getFirstVisiblePosition();
        }

        public int getLastVisiblePosition() {
            return list.getLastVisiblePosition();
        }

        public void setDividerHeight(int height) {
            list.setDividerHeight(height);
        }

        public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
            list.setOnItemClickListener(listener);
        }

        /**
         * Stored rather than set on the list, so the sticky-header update still runs before this
         * listener is called.
         */
        public void setOnScrollListener(AbsListView.OnScrollListener listener) {
            scrollListener = listener;
        }

        public void setOnHeaderClickListener(OnItemClickListener listener) {
            headerClickListener = listener;
        }

        public void setOnStickyHeaderChangedListener(OnItemLongClickListener listener) {
            stickyHeaderChangedListener = listener;
        }

        public void setOnStickyHeaderOffsetChangedListener(OnStickyHeaderChangedListener listener) {
            stickyHeaderOffsetListener = listener;
        }

        public void setAreHeadersSticky(boolean sticky) {
            areHeadersSticky = sticky;
            // Turning stickiness off removes the header at once. Turning it on shows a header only
            // at the next scroll update.
            if (!sticky) {
                removeStickyHeader();
            }
        }

        public void setDrawingListUnderStickyHeader(boolean drawUnder) {
            drawingListUnderStickyHeader = drawUnder;
            // The new layout pass runs onLayout, which moves the list's top below the header or
            // back to the frame's top.
            requestLayout();
        }

        void onHeaderClick(View header, int position, boolean sticky) {
            if (headerClickListener != null && adapter != null) {
                headerClickListener.onItemClick(this, header, position, adapter.innerAdapter.getHeaderId(position), sticky);
            }
        }

        void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The header is updated first, so the caller's listener already sees the new header
            // and offset.
            updateStickyHeader(firstVisibleItem);
            if (scrollListener != null) {
                scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }

        void onListScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        void removeStickyHeader() {
            if (stickyHeader != null) {
                // The list calls this from its layout, inside this frame's pass over its children:
                // the header is hidden now and removed after the pass.
                stickyHeader.setVisibility(GONE);
                post(new StickyHeaderRemoval(this, stickyHeader));
            }
            // Cleared even when no header was shown, so the next update builds a fresh one.
            stickyHeader = null;
            stickyHeaderId = Long.MIN_VALUE;
        }

        void updateStickyHeader(int first) {
            // No sticky header is shown when there is no adapter, when stickiness is off, when
            // first is past the data (for example after items were removed) or when no rows are
            // laid out yet.
            if (adapter == null || !areHeadersSticky || first >= adapter.getCount() || list.getChildCount() == 0) {
                removeStickyHeader();
                return;
            }
            long headerId = adapter.innerAdapter.getHeaderId(first);
            // A new header view is fetched only when none is shown or the first visible position
            // lies in another section; scrolling within a section keeps the same view.
            if (stickyHeader == null || headerId != stickyHeaderId) {
                View old = stickyHeader;
                // The current view is offered for reuse. If the adapter returns it, it stays in
                // place and only its click listener and id change.
                View header = adapter.innerAdapter.getHeaderView(first, old, this);
                if (old != header) {
                    if (old != null) {
                        removeView(old);
                    }
                    addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                // The listener carries the first visible position and reports the tap as sticky.
                header.setOnClickListener(new StickyHeaderClickListener(this, first, true));
                stickyHeader = header;
                stickyHeaderId = headerId;
                if (stickyHeaderChangedListener != null) {
                    stickyHeaderChangedListener.onItemLongClick(this, header, first, headerId);
                }
            }
            // The next section's header pushes the sticky one up as it reaches it.
            int offset = 0;
            // Finds the first visible row after the top one that starts a section; only that row
            // matters, hence the break. Example: header height 40 and that row's top at 25 give
            // offset -15, so the header moves up 15 pixels; a top of 40 or more leaves 0.
            for (int i = 1; i < list.getChildCount(); i++) {
                if (adapter.startsSection(first + i)) {
                    int top = list.getChildAt(i).getTop();
                    if (top < stickyHeader.getHeight()) {
                        offset = top - stickyHeader.getHeight();
                    }
                    break;
                }
            }
            // Only a change in offset touches the translation and the listener, so scrolling
            // without a section edge does not call it again.
            if (stickyHeader.getTranslationY() != offset) {
                stickyHeader.setTranslationY(offset);
                if (stickyHeaderOffsetListener != null) {
                    stickyHeaderOffsetListener.onStickyHeaderChanged(this, stickyHeader, -offset);
                }
            }
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (!drawingListUnderStickyHeader && stickyHeader != null) {
                // Lays the list out again from the header's bottom to the frame's bottom so no row
                // sits under the header. Child coordinates are relative to this frame, hence right
                // - left and bottom - top.
                list.layout(0, stickyHeader.getHeight(), right - left, bottom - top);
            }
        }
    }

    /** The sticky-header list whose sections the user can open and close. */
    public static class ExpandableStickyListHeadersListView extends StickyListHeadersListView {

        /**
         * Adds no behaviour of its own; it is a StickyListHeadersListView under another type.
         */
        public ExpandableStickyListHeadersListView(Context context) {
            super(context);
        }

        public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
