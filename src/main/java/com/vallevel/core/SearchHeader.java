/*
 * Views exist only after bind(); before it, the public methods that touch views do nothing, while
 * the callbacks can be set at any time. bind() builds one horizontal row in which the title part
 * and the search part share the same weight but only one shows, then hides the search part and
 * sets which buttons appear. updateButtonVisibility() reads permissions and the connection state
 * each time, so calling it again brings the buttons up to date.
 */
package com.vallevel.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallevel.standard.activity.R;

/**
 * Header bar of the list screens, built into the screen's head layout: a title with a search
 * button (swapped for a search box when pressed), a sort button (id sortBtn, passed to the click
 * callback), and the QR scan and calendar buttons for users allowed to use them. A header made
 * without search shows only the title and the scan and calendar buttons.
 */
public class SearchHeader {
    final Activity activity;
    /**
     * Fixed at construction; false hides both the search and sort buttons.
     */
    final boolean searchable;
    /**
     * Besides being handed the clicked view, a non-null value is what lets the sort button show.
     */
    ViewClickCallback clickCallback;
    /**
     * May be null; then the search action only drops focus and keyboard.
     */
    SearchCallback searchCallback;

    /**
     * The view fields stay null until bind() runs.
     */
    LinearLayout infoLayout;
    LinearLayout searchLayout;
    TextView titleView;
    EditText searchEdit;
    ImageButton searchButton;
    ImageButton sortButton;
    ImageButton scanButton;
    ImageButton calendarButton;

    public interface SearchCallback {
        void onSearch(String text);
    }

    public interface ViewClickCallback {
        void onClick(View view);
    }

    public SearchHeader(Activity activity, boolean searchable) {
        this.activity = activity;
        this.searchable = searchable;
    }

    public void setSearchCallback(SearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    public void setClickCallback(ViewClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void bind(RelativeLayout parent, String title) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);

        infoLayout = new LinearLayout(activity);
        titleView = new TextView(activity);
        titleView.setText(title);
        infoLayout.addView(titleView);
        searchButton = button(android.R.drawable.ic_menu_search, View.NO_ID, new SaveClickListener(this));
        infoLayout.addView(searchButton);
        // Weight 1 with zero width lets this part take the room left by the buttons.
        row.addView(infoLayout, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        searchLayout = new LinearLayout(activity);
        searchEdit = new EditText(activity);
        searchEdit.setSingleLine(true);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new SearchActionListener(this));
        searchLayout.addView(searchEdit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        searchLayout.addView(button(android.R.drawable.ic_menu_close_clear_cancel, View.NO_ID, new RetryClickListener(this)));
        // Same weight as the title part; showInfo and showSearchLayout keep exactly one of the two
        // visible.
        row.addView(searchLayout, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        // The sortBtn id lets the click callback tell this button apart, as the others have no id.
        sortButton = button(android.R.drawable.ic_menu_sort_by_size, R.id.sortBtn, new CallbackClickListener(this));
        row.addView(sortButton);
        scanButton = button(android.R.drawable.ic_menu_camera, View.NO_ID, new CameraPermissionClickListener(this));
        row.addView(scanButton);
        calendarButton = button(android.R.drawable.ic_menu_my_calendar, View.NO_ID, new CalendarClickListener(this));
        row.addView(calendarButton);

        // Any earlier content of the head layout, including a header from an earlier bind, is
        // removed first.
        parent.removeAllViews();
        parent.addView(row, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        // The header starts in title mode with the keyboard down.
        showInfo();
        // Runs last, after every button exists.
        updateButtonVisibility();
    }

    ImageButton button(int icon, int id, View.OnClickListener listener) {
        ImageButton button = new ImageButton(activity);
        button.setId(id);
        button.setImageResource(icon);
        button.setOnClickListener(listener);
        return button;
    }

    /** Shows the title again and drops the keyboard. */
    void showInfo() {
        infoLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        clearSearchFocus();
    }

    void showSearchLayout() {
        infoLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        searchEdit.requestFocus();
    }

    /** Called by the search box's search action. */
    void search() {
        clearSearchFocus();
        if (searchCallback != null) {
            // The text is trimmed, so "  math " is searched as "math", and blank input gives an
            // empty string.
            searchCallback.onSearch(searchEdit.getText().toString().trim());
        }
    }

    public void setSearchEnabled(boolean enabled) {
        // Checking only searchButton is enough because bind sets both views together.
        if (searchButton != null) {
            searchButton.setEnabled(enabled);
            searchEdit.setEnabled(enabled);
        }
    }

    public void clearSearchFocus() {
        if (searchEdit != null) {
            searchEdit.clearFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding needs the box's window token; the flag 0 adds no conditions.
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }

    public void clearSearchText(String text) {
        if (searchEdit != null) {
            searchEdit.setText(text);
        }
    }

    /** Scan needs the qrCode permission and a connection; the calendar the viewCalendar one. */
    public void updateButtonVisibility() {
        if (searchButton == null) {
            return;
        }
        // Example: searchable true with no click callback shows search but hides sort.
        searchButton.setVisibility(searchable ? View.VISIBLE : View.GONE);
        sortButton.setVisibility(searchable && clickCallback != null ? View.VISIBLE : View.GONE);
        // The scan button also needs the app to be online, so its visibility is only as current as
        // the last call.
        boolean canScan = RolePermissions.hasPermissionForCurrentUser("qrCode") && EQLApplication.getInstance().isOnline();
        scanButton.setVisibility(canScan ? View.VISIBLE : View.GONE);
        calendarButton.setVisibility(RolePermissions.hasPermissionForCurrentUser("viewCalendar") ? View.VISIBLE : View.GONE);
    }
}
