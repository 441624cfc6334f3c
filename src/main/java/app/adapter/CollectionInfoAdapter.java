/*
 * Lists course book collections by name, either in a plain compact style or with the row at
 * selectedPosition marked by its background and an italic font. replaceCollections swaps the whole
 * list and drops the selection, and setSelectedPosition moves the mark. Both of them trigger a
 * redraw through notifyDataSetChanged. getView reuses rows through a CollectionHolder stored as
 * the view's tag and sets the style of every row again on each bind.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallevel.domain.CourseBookCollection;

import java.util.ArrayList;
import java.util.List;

public class CollectionInfoAdapter extends BaseAdapter {

    /**
     * -1 means no row is selected, and any other value that matches no index also marks nothing.
     */
    int selectedPosition = -1;
    /**
     * Fixed at construction; in compact mode the selection is ignored when rows are drawn.
     */
    boolean compact = false;

    List<CourseBookCollection> collections = new ArrayList<CourseBookCollection>();

    Context context;

    LayoutInflater inflater;
    Typeface lightTypeface;
    Typeface italicTypeface;

    public CollectionInfoAdapter(Context context, boolean compact) {
        this.context = context;
        this.compact = compact;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        lightTypeface = Typeface.createFromAsset(context.getAssets(),"fonts/LatoLight.ttf");
        italicTypeface = Typeface.createFromAsset(context.getAssets(),"fonts/LatoItalic.ttf");
    }

    public void replaceCollections(List<CourseBookCollection> collections) {
        this.collections.clear();
        // Reset because an old index would point at a different collection in the new list.
        this.selectedPosition = -1;

        this.collections.addAll(collections);
        this.notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        // No bounds check is made, so an out-of-range value simply leaves every row unmarked.
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return collections.size();
    }

    public CourseBookCollection getItem(int position) {
        return collections.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int index, View convertView, ViewGroup parent) {
        CollectionHolder holder;

        View view = convertView;

        if (view == null) {
            holder = new CollectionHolder();
            view = inflater.inflate(
                    com.vallevel.standard.activity.ResourceIds.LayoutIds.item_collection_info_list, null);
            holder.nameView = (TextView) view
                    .findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.collectionText);
            holder.bottomLine = view.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.collectionBottomLine);
            view.setTag(holder);
        } else {
            holder = (CollectionHolder) convertView.getTag();
        }

        CourseBookCollection collection = collections.get(index);
        String name = collection.getName();
        holder.nameView.setText(name);

        // Both branches set the background, the font and the divider visibility, so a recycled row
        // never keeps styling from its previous position.
        if (compact) {
            holder.nameView.setBackgroundColor(0x00000000);
            holder.nameView.setTypeface(lightTypeface);
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            // Example: with selectedPosition 2, row 2 gets the selected background and the italic
            // font, while rows 0, 1 and 3 get the unselected background and the light font.
            holder.nameView.setBackgroundResource(selectedPosition == index ? com.vallevel.standard.activity.ResourceIds.DrawableIds.course_book_collection_list_item_selected_bg
                    : com.vallevel.standard.activity.ResourceIds.DrawableIds.course_book_collection_list_item_unselected_bg);
            holder.nameView.setTypeface(selectedPosition == index ? italicTypeface : lightTypeface);
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        return view;
    }

    class CollectionHolder {
        TextView nameView;
        View bottomLine;
    }
}
