/*
 * Lists tags with their id and name, one row each. addTags appends to the list and clear empties
 * it, and both redraw. getView inflates a row once and keeps its two text views in a TagHolder
 * stored as the view's tag. On reuse it sets only the text again.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallevel.domain.TagItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TagListAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<TagItem> tags = new ArrayList<TagItem>();
    ImageLoader imageLoader;

    public TagListAdapter(Context context, ImageLoader imageLoader) {
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageLoader = imageLoader;
    }

    public void clear() {
        tags.clear();
        notifyDataSetChanged();
    }

    public void addTags(List<TagItem> data) {
        tags.addAll(data);
        notifyDataSetChanged();
    }

    public int getCount() {
        return tags.size();
    }

    public TagItem getItem(int position) {
        return tags.get(position);
    }

    public long getItemId(int position) {
        // The position serves as the row id, so ids shift when the tags are cleared and added
        // again.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TagHolder holder;

        View view = convertView;

        if (convertView == null) {
            holder = new TagHolder();
            view = inflater.inflate(com.vallevel.standard.activity.ResourceIds.LayoutIds.tag_list_item, null);
            holder.idView = (TextView) view.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.mTVTagId);
            holder.nameView = (TextView) view.findViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.mTVTagName);

            view.setTag(holder);
        } else {
            holder = (TagHolder) convertView.getTag();
        }

        // getId() must not return null, since toString is called on its result directly.
        holder.idView.setText(tags.get(position).getId().toString());
        // Both values are set on every bind, so a recycled row never shows the previous tag.
        holder.nameView.setText(tags.get(position).getName());

        return view;
    }
}
