/*
 * Shows course books in a sectioned RecyclerView grid: each visible section gets a header, its
 * books as grid items, and an empty footer. Callers hand in the full book list, the category list,
 * a map from section to books, and the list of sections to show. replaceSections copies the last
 * two into sectionMap and visibleSections, which drive every count and bind. Title filtering runs
 * through CourseBookFilter, which writes filteredItems and asks the owning fragment to refresh.
 * setCourseBooks, setSections, updateSections and clear each call listener.onItemsChanged(null)
 * before notifyDataSetChanged().
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.activity.CourseBookListFragment;
import com.vallevel.activity.view.section.SectionedRecyclerViewAdapter;
import com.vallevel.core.AppUtils;
import com.vallevel.core.ClickGuard;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.RolePermissions;
import com.vallevel.core.SortPanel;
import com.vallevel.domain.AppConfig;
import com.vallevel.domain.CourseBookCollection;
import com.vallevel.domain.CourseBookSimpleResponse;
import com.vallevel.standard.activity.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class    CourseBookAdapter extends SectionedRecyclerViewAdapter<CourseBookAdapter.HeaderViewHolder, CourseBookAdapter.GridItemViewHolder, CourseBookAdapter.FooterViewHolder> implements Filterable  {

    final Fragment fragment ;
    final Context context;
    CourseBookListener listener;
    Typeface regularFont;
    Typeface titleFont;
    LayoutInflater inflater;
    /**
     * Books per section. Every entry of visibleSections must be a key here, because getChildCount
     * and bindItem call get() and then use the result. Lookups rely on CourseBookCollection
     * equality.
     */
    HashMap<CourseBookCollection, List<CourseBookSimpleResponse>> sectionMap;
    /**
     * Full category list from setCourseBooks, exposed by getSections; counting and binding never
     * read it.
     */
    List<CourseBookCollection> sections;
    /**
     * Sections actually rendered, in display order; every group position is an index into this
     * list.
     */
    List<CourseBookCollection> visibleSections;
    protected ClickGuard store;
    /**
     * allItems is the unfiltered source that CourseBookFilter scans; filteredItems starts as a
     * copy of it and is replaced by each applied filter result.
     */
    List<CourseBookSimpleResponse> allItems;
    List<CourseBookSimpleResponse> filteredItems;
    CourseBookFilter filter;
    CourseBookCollection uncategorizedSection;
    /**
     * Read only at bind time; setDownloadEnabled does not refresh rows, so a change shows on the
     * next bind.
     */
    boolean downloadEnabled = false;
    /**
     * Last tab passed to setSections; starts at the sort panel's default order.
     */
    int selectedTab = SortPanel.getDefaultOrder();
    /** 课本列表标题颜色，服务端配置时以配置为准 */
    int titleColor;



    /**
     * The fragment must already be attached, since its activity is used at once as the context for
     * assets, the inflater and resources.
     */
    public CourseBookAdapter(Fragment fragment, CourseBookListener listener) {
        this.fragment=fragment;
        context =fragment.getActivity();
        this.listener = listener;
        titleFont = Typeface.createFromAsset(context.getAssets(), "fonts/LatoWeb.ttf");
        inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        regularFont = Typeface.createFromAsset(context.getAssets(), "fonts/LatoRegular.ttf");
        sectionMap = new HashMap<>();
        sections = new ArrayList<>();
        visibleSections = new ArrayList<>();
        store = new ClickGuard();

        allItems = new ArrayList<>();
        filteredItems = new ArrayList<>();
        // Fallback section with an empty tag, so bindHeader hides its tag label; clear keeps it.
        uncategorizedSection = new CourseBookCollection(CourseBookSimpleResponse.Id_Uncategorized_Collection, "", "CourseBook", "");
        uncategorizedSection.setTag("");

        // 标题颜色
        AppConfig appConfig = EQLApplication.getInstance().getAppConfig();
        titleColor = context.getResources().getColor(ResourceIds.ColorIds.course_book_list_title_color);
        // The resource color is the fallback. A non-empty config value replaces it and must be a
        // string Color.parseColor accepts, such as "#RRGGBB", or parseColor throws
        // IllegalArgumentException.
        String courseBookColor = appConfig.getString("CourseColorConfig", "coursebookLibTitColor");
        if (!courseBookColor.equals("")) {
            titleColor = Color.parseColor(courseBookColor);
        }
    }



    @Override
    protected int getGroupCount() {
        return visibleSections.size();
    }


    @Override
    protected int getChildCount(int groupPosition) {
        // Assumes the section at groupPosition is a key of sectionMap; otherwise get() returns
        // null and size() throws.
        return sectionMap.get(visibleSections.get(groupPosition)).size();
    }


    @Override
    protected boolean isGroupExpandable(int groupPosition) {
        return false;
    }


    @Override
    protected HeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(ResourceIds.LayoutIds.item_course_book_list_header, parent, false);
        return new HeaderViewHolder(itemView);
    }

    @Override
    protected FooterViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(ResourceIds.LayoutIds.item_course_book_list_footer, parent, false);
        return new FooterViewHolder(itemView);
    }

    @Override
    protected GridItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(ResourceIds.LayoutIds.item_course_book_list_item, parent, false);
        return new GridItemViewHolder(itemView);
    }

    @Override
    protected void onBindFooter(FooterViewHolder holder, int groupPosition) {

    }

    @Override
    protected void bindHeader(HeaderViewHolder holder, int groupPosition) {
        CourseBookCollection s = visibleSections.get(groupPosition);
        holder.tagText.setTypeface(regularFont);
        holder.tagLayout.setTag(s.getId());
        // The section id is stored as the label view's tag before a new TagClickListener bound to
        // this adapter is attached.
        holder.tagLayout.setOnClickListener(new TagClickListener(this));
        holder.tagText.setText(s.getTitle());
        // Sections with an empty tag, such as uncategorizedSection, get no tag label at all.
        holder.tagLayout.setVisibility(s.getTag().equals("") ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void bindItem(GridItemViewHolder holder, int groupPosition, int childPosition) {
        CourseBookSimpleResponse li = sectionMap.get(visibleSections.get(groupPosition)).get(childPosition);
        // Books with an image leave the title and author overlay blank; the bottom title line is
        // always filled.
        if(li.hasImage()){
            holder.titleView.setText("");
            holder.authorView.setText("");
        }
        else{
            holder.titleView.setText(li.getTitle());
            holder.authorView.setText(li.getAuthor());
        }
        holder.bottomTitleView.setText(li.getTitle());
        holder.bottomTitleView.setTextColor(titleColor);
        holder.statusView.setVisibility(li.isNew() ? View.VISIBLE : View.GONE);
        // Reset first because holders are recycled; the warning is shown again below only when it
        // applies.
        holder.warningIcon.setVisibility(View.GONE);
        // SD card books always show a disabled SD card icon and never the warning, whatever the
        // download settings.
        if (li.isSDCard()) {
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setEnabled(false);
            holder.statusIcon.setImageResource(ResourceIds.DrawableIds.coursebook_sdcard);
        } else {
            // The warning appears when downloads are enabled and the book is marked downloaded,
            // but its file did not succeed.
            if (downloadEnabled && li.isDownloaded() && !li.isDownloadFileSuccess()) {
                holder.warningIcon.setVisibility(View.VISIBLE);
            }

            // The status icon needs all four conditions: downloads enabled on this adapter, the
            // courseBookOffline permission, no app-wide download restriction, and offline mode on.
            if (downloadEnabled && RolePermissions.hasPermissionForCurrentUser("courseBookOffline") && !EQLApplication.getInstance().isDownloadRestricted() && AppUtils.isOfflineEnabled) {
                holder.statusIcon.setVisibility(View.VISIBLE);
                if (li.isDownloaded()) {
                    holder.statusIcon.setImageResource(li.isDownloadHalf() ? ResourceIds.DrawableIds.coursebook_download_half : ResourceIds.DrawableIds.coursebook_downloaded);

                    // Enabled for a half download, or for a full download whose file failed. A
                    // book with isDownloadHalf false and isDownloadFileSuccess true gets a
                    // disabled icon.
                    holder.statusIcon.setEnabled(li.isDownloadHalf() ? true : (li.isDownloadFileSuccess() ? false : true));
                } else {
                    holder.statusIcon.setImageResource(ResourceIds.DrawableIds.coursebook_undownload);
                    holder.statusIcon.setEnabled(true);
                }
            } else {
                holder.statusIcon.setVisibility(View.GONE);
            }
        }
        // Both listeners are attached even when their icon is hidden, and each keeps this row's
        // book and body view.
        holder.statusIcon.setOnClickListener(new CourseBookDownloadClickListener(this,li, holder.bodyView));
        holder.warningIcon.setOnClickListener(new CourseBookViewClickListener(this,holder.bodyView, li));
        holder.titleView.setTypeface(titleFont);
        holder.authorView.setTypeface(titleFont);

        // getDimension returns pixels as a float; the cast drops the fraction before it is passed
        // as the height.
        li.setBackground(holder.backgroundView, (int) context.getResources().getDimension(ResourceIds.DimenIds.course_book_list_grid_item_height), false);
        /** item 的点击事件 */
        holder.bodyView.setTag(ResourceIds.ViewIds.list_item_position, childPosition);
        holder.bodyView.setTag(ResourceIds.ViewIds.list_item_section, groupPosition);
        holder.bodyView.setOnClickListener(new CourseBookItemClickListener(this));

        holder.bodyView.setOnLongClickListener(new CourseBookItemLongClickListener(this));// 长按的点击事件
    }

    /**
     * Matches section ids, not titles, ignoring case, against visibleSections. Returns 0 both for
     * the first section and when nothing matches, including when no sections are visible.
     */
    public int indexOfSection(String title) {
        for (int i = 0; i < visibleSections.size(); i++) {
            if (visibleSections.get(i).getId().equalsIgnoreCase(title)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Copies entries into the adapter's own map and list, so later changes to the caller's
     * containers have no effect here; each section's book list is still shared. Does not notify,
     * and both arguments must be non-null.
     */
    void replaceSections(HashMap<CourseBookCollection, List<CourseBookSimpleResponse>> map, List<CourseBookCollection> s) {
        sectionMap.clear();
        visibleSections.clear();
        sectionMap.putAll(map);
        visibleSections.addAll(s);
    }

    public void setCourseBooks(List<CourseBookSimpleResponse> all, List<CourseBookCollection> cats, HashMap<CourseBookCollection, List<CourseBookSimpleResponse>> map, List<CourseBookCollection> visible) {
        // Null book or category lists become empty; map and visible are passed on unchecked.
        all = all != null ? all : new ArrayList<CourseBookSimpleResponse>();
        cats = cats != null ? cats : new ArrayList<CourseBookCollection>();

        // Both item lists are reset to the full list, so any earlier filter result is discarded.
        allItems.clear();
        filteredItems.clear();
        allItems.addAll(all);
        filteredItems.addAll(all);
        sections.clear();
        sections.addAll(cats);

        replaceSections(map, visible);

        listener.onItemsChanged(null);
        notifyDataSetChanged();
    }

    public void setSections(int tab, HashMap<CourseBookCollection, List<CourseBookSimpleResponse>> map, List<CourseBookCollection> s) {
        // Same as updateSections, but also records the tab.
        selectedTab = tab;
        replaceSections(map, s);
        listener.onItemsChanged(null);
        notifyDataSetChanged();
    }

    public void updateSections(HashMap<CourseBookCollection, List<CourseBookSimpleResponse>> map, List<CourseBookCollection> s) {
        replaceSections(map, s);
        listener.onItemsChanged(null);
        notifyDataSetChanged();
    }

    /**
     * Empties every list and the map; uncategorizedSection, selectedTab and downloadEnabled keep
     * their values.
     */
    public void clear() {
        sectionMap.clear();
        visibleSections.clear();
        allItems.clear();
        filteredItems.clear();
        sections.clear();
        listener.onItemsChanged(null);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list. Applying a filter replaces the field with a new list, so a reference
     * taken earlier stops tracking the adapter.
     */
    public List<CourseBookSimpleResponse> getFilteredItems() {
        return filteredItems;
    }

    public void setDownloadEnabled(boolean value) {
        downloadEnabled = value;
    }

    public List<CourseBookCollection> getSections() {
        return sections;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public CourseBookCollection getUncategorizedSection() {
        return uncategorizedSection;
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused afterwards.
        if (filter == null) {
            filter = new CourseBookFilter();
        }
        return filter;
    }

    /**
     * Visible sections in order, minus any whose id equals the uncategorized id, compared ignoring
     * case.
     */
    public List<CourseBookCollection> getNonUncategorizedSections() {
        List<CourseBookCollection> result = new ArrayList<>();
        for (CourseBookCollection s : visibleSections) {
            if (!s.getId().equalsIgnoreCase(CourseBookSimpleResponse.Id_Uncategorized_Collection)) {
                result.add(s);
            }
        }
        return result;
    }

    public interface CourseBookListener {
        /**
         * Every refresh in this adapter passes null.
         */
        void onItemsChanged(List<View> views);

        void onTitleChanged(String text);
    }

    /**
     * tagLayout is the container that bindHeader hides and makes clickable; tagText is the label
     * it fills.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public View tagLayout;
        public TextView tagText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tagLayout = itemView.findViewById(ResourceIds.ViewIds.courseBookListItemTagLayout);
            tagText = (TextView) itemView.findViewById(ResourceIds.ViewIds.courseBookListItemTag);
        }
    }

    public class GridItemViewHolder extends RecyclerView.ViewHolder {
        View statusView;
        TextView titleView;
        TextView bottomTitleView;
        TextView authorView;
        ImageView backgroundView;
        ImageView statusIcon;
        ImageView warningIcon;
        View bodyView;

        public GridItemViewHolder(View itemView) {
            super(itemView);
            statusView = itemView.findViewById(ResourceIds.ViewIds.statusNew);
            bodyView = itemView.findViewById(ResourceIds.ViewIds.courseBookListGridItemBody);
            titleView = (TextView) itemView.findViewById(ResourceIds.ViewIds.courseBookListGridItemTitle);
            bottomTitleView = (TextView) itemView.findViewById(ResourceIds.ViewIds.courseBookListGridItemTitleBottom);
            authorView = (TextView) itemView.findViewById(ResourceIds.ViewIds.courseBookListGridItemAuthor);
            backgroundView = (ImageView) itemView.findViewById(ResourceIds.ViewIds.courseBookListGridItemBg);
            statusIcon = (ImageView) itemView.findViewById(ResourceIds.ViewIds.courseBookListGridItemStatus);
            warningIcon = (ImageView) itemView.findViewById(ResourceIds.ViewIds.downloadWarning);

        }
    }

    /**
     * Has no child views; onBindFooter binds nothing.
     */
    public  class FooterViewHolder extends  RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }

    }


    public class CourseBookFilter extends Filter {

        /**
         * Android runs this on a worker thread. A null or empty constraint keeps every book;
         * otherwise a book stays when its lower-cased title contains the lower-cased constraint,
         * e.g. "Math" matches "Applied Mathematics".
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            String filterString = constraint == null ? null : constraint.toString().toLowerCase();
            final int count = allItems.size();
            final List<CourseBookSimpleResponse> filters = new ArrayList<>(count);
            CourseBookSimpleResponse filterableString;

            for (int i = 0; i < count; i++) {
                filterableString = allItems.get(i);
                if (filterString == null || "".equals(filterString) || filterableString.getTitle().toLowerCase().contains(filterString)) {
                    filters.add(filterableString);
                }
            }
            results.values = filters;
            results.count = filters.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (fragment instanceof CourseBookListFragment) {
                filteredItems = (List<CourseBookSimpleResponse>) results.values;
                ((CourseBookListFragment) fragment).refreshCollections();
            }
        }
    }
}
