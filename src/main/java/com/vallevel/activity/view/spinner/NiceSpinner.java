/*
 * Keeps its own copy of the entries and the selected index, and shows the selected entry as its
 * own text. A tap reaches showDropDown through NiceSpinnerClickListener, which builds a new popup
 * of title and ListView each time; a row tap comes back through NiceSpinnerItemClickListener to
 * onItemClicked, which selects, dismisses and notifies. select is the only method that changes
 * selectedIndex and the text, and it ignores indices out of range.
 */
package com.vallevel.activity.view.spinner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A text view that shows the selected entry of a list. A tap opens a drop-down with the title
 * ("tile") text above the entries; choosing one selects it and reports it to the listener.
 */
@SuppressLint("AppCompatCustomView")
public class NiceSpinner extends TextView {

    /** Single-method form of the selection listener, so a lambda can be passed. */
    public interface OnItemSelectedListener extends AdapterView.OnItemSelectedListener {
        /**
         * Empty default, so a lambda only supplies onItemSelected.
         */
        @Override
        default void onNothingSelected(AdapterView<?> parent) {
        }
    }

    final List<String> items = new ArrayList<>();
    int selectedIndex;
    String tileText;
    View popupWindowParent;
    PopupWindow popupWindow;
    AdapterView.OnItemSelectedListener onItemSelectedListener;

    public NiceSpinner(Context context) {
        super(context);
        setOnClickListener(new NiceSpinnerClickListener(this));
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new NiceSpinnerClickListener(this));
    }

    /** Shows the first entry of the new data without telling the listener. */
    public void attachDataSource(List<String> data) {
        items.clear();
        items.addAll(data);
        // With an empty list select(0) fails, so the previous index and text stay.
        select(0);
    }

    /** Selects an entry and tells the listener, as a choice in the drop-down does. */
    public void setSelectedIndex(int index) {
        if (select(index) && onItemSelectedListener != null) {
            // Position and id both get the index, and parent and view are null because no list row
            // was tapped.
            onItemSelectedListener.onItemSelected(null, null, index, index);
        }
    }

    boolean select(int index) {
        if (index < 0 || index >= items.size()) {
            return false;
        }
        selectedIndex = index;
        setText(items.get(index));
        return true;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setTileText(String text) {
        tileText = text;
    }

    public void setPopupWindowParent(View parent) {
        popupWindowParent = parent;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    void showDropDown() {
        // A disabled spinner or an empty list opens nothing.
        if (!isEnabled() || items.isEmpty()) {
            return;
        }
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        if (tileText != null && tileText.length() > 0) {
            TextView title = new TextView(getContext());
            title.setText(tileText);
            // The padding is in raw pixels, not dp.
            title.setPadding(24, 24, 24, 24);
            content.addView(title);
        }
        ListView listView = new ListView(getContext());
        // ArrayAdapter is given the items list itself as its data.
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new NiceSpinnerItemClickListener(this));
        content.addView(listView);

        // The popup is as wide as the spinner, at least 1 px so an unmeasured spinner still gives
        // a valid width; the last argument makes it focusable.
        popupWindow = new PopupWindow(content, Math.max(getWidth(), 1), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        if (popupWindowParent != null) {
            // With a parent set the popup is centred over that view; otherwise it hangs below the
            // spinner.
            popupWindow.showAtLocation(popupWindowParent, Gravity.CENTER, 0, 0);
        } else {
            popupWindow.showAsDropDown(this);
        }
    }

    public void dismissDropDown() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The reference is cleared in every case, so a repeated call does nothing.
        popupWindow = null;
    }

    void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        // Unlike setSelectedIndex, the listener here gets the ListView's own parent, row view and
        // id.
        select(position);
        dismissDropDown();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(parent, view, position, id);
        }
    }
}
