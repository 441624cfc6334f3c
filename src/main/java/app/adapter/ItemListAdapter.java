/*
 * Backs a RecyclerView list of Question2 pages kept in an in-memory list, along with the selected
 * position and two display flags. Every mutator ends in notifyDataSetChanged, so each change
 * rebinds all visible rows. onBindViewHolder then reads the current items, selectedPosition,
 * showIndex and clientShowResult at that moment. Selection is tracked by position only, which is
 * why clear resets it along with the items.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.domain.Answer;
import com.vallevel.domain.Question2;
import com.vallevel.domain.Session2;
import com.vallevel.standard.activity.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * The content menu of the lesson player: one row per page, its number (unless hidden) and title.
 * The selected row is marked and an answered page is bold; when the session shows all results, a
 * marked answer is green (right) or red (wrong). A click on a row goes to the position listener.
 */
public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemViewHolder> {
    final LayoutInflater inflater;
    final String clientShowResult;
    final String sessionType;
    final boolean allowClickMenuItems;
    final List<Question2> items = new ArrayList<>();
    /**
     * Index of the marked row, where -1 marks none. onBindViewHolder compares this value with each
     * bound position, so any value outside the list also marks no row.
     */
    int selectedPosition = -1;
    boolean showIndex = true;
    boolean offline;
    PositionChangeListener positionChangeListener;

    public ItemListAdapter(Context context, String clientShowResult, String sessionType, boolean allowClickMenuItems) {
        this.inflater = LayoutInflater.from(context);
        this.clientShowResult = clientShowResult;
        this.sessionType = sessionType;
        this.allowClickMenuItems = allowClickMenuItems;
    }

    public void addItem(Question2 item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<Question2> list) {
        // A null list adds nothing but still triggers a full rebind.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        // Reset so the old index does not mark a row in the next list that gets filled in.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void setOnPageSelectListener(PositionChangeListener listener) {
        this.positionChangeListener = listener;
    }

    public void setShowIndex(boolean showIndex) {
        this.showIndex = showIndex;
        notifyDataSetChanged();
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        // There is no range check: the value is stored as given and only compared against
        // positions at bind time.
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        setSelectedPosition(index);
    }

    /** Selects the row of the page with this id; an unknown id changes nothing. */
    public void selectItem(String id) {
        // Linear scan where the first page with a matching id wins when ids repeat.
        // TextUtils.equals lets a null id match a page whose id is also null.
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).getId(), id)) {
                setSelectedPosition(i);
                return;
            }
        }
    }

    /** Another page may be picked from the menu only when the session allows menu clicks. */
    public boolean canSelect(int position) {
        // Example with allowClickMenuItems false and row 2 selected: canSelect(2) is true and
        // canSelect(3) is false. With it true, any index from 0 to size-1 passes, while -1 or size
        // always fail.
        return position >= 0 && position < items.size() && (allowClickMenuItems || position == selectedPosition);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(ResourceIds.LayoutIds.item_list_session_content_not_answered_v3, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        Question2 q = items.get(position);
        // Numbers are 1-based, so position 2 shows "3.". When showIndex is off, the view is hidden
        // (GONE) rather than left empty.
        holder.indexText.setText((position + 1) + ".");
        holder.indexText.setVisibility(showIndex ? View.VISIBLE : View.GONE);
        holder.titleText.setText(q.getTitle());
        Answer answer = q.getAnswer();
        // Typeface, text color and background are set on both branches because holders are
        // recycled. Without this, a row would keep the look of the page it last showed.
        holder.titleText.setTypeface(null, answer != null ? Typeface.BOLD : Typeface.NORMAL);
        // isCorrect() is tested with instanceof Boolean, so a null or non-Boolean value keeps the
        // default color. The same happens in any session whose clientShowResult fails
        // Session2.isAll.
        if (answer != null && answer.isCorrect() instanceof Boolean && Session2.isAll(clientShowResult)) {
            holder.titleText.setTextColor((Boolean) answer.isCorrect() ? Color.rgb(0x2e, 0x7d, 0x32) : Color.RED);
        } else {
            holder.titleText.setTextColor(holder.defaultColor);
        }
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setBackgroundColor(position == selectedPosition ? Color.LTGRAY : Color.TRANSPARENT);
        // A new listener on each bind captures the position at bind time. The full rebind after
        // every change keeps that position current.
        holder.itemView.setOnClickListener(new SessionClickListener(this, position));
    }

    public interface PositionChangeListener {
        void onPositionSelected(int position);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView indexText;
        final TextView titleText;
        /**
         * The title color at holder creation, before any bind recolored it; it is used to undo
         * green or red on a recycled row.
         */
        final int defaultColor;

        ItemViewHolder(View v) {
            super(v);
            indexText = v.findViewById(ResourceIds.ViewIds.resultText1);
            titleText = v.findViewById(ResourceIds.ViewIds.resultText2);
            defaultColor = titleText.getCurrentTextColor();
        }
    }
}
