/*
 * Lists the user's personal files, fetched from the server once, and filters them by a title
 * query. InitImpl wires the views and calls refreshList, whose first call makes loadFiles send the
 * request; onLoadResult then reports an error if nothing arrived and re-runs the filter. The query
 * is normalized by search, and filterItems hands the matching part of items to the adapter.
 * scheduleDelayed keeps at most one pending delayed task, and SearchRunnable only searches if its
 * text still equals savedSearch. A query kept across a configuration change is restored into the
 * search box.
 */
package com.vallevel.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.PersonalFileAdapter;

import com.vallevel.api.ActivityStart;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.AppConfig;
import com.vallevel.domain.PersonalFile;
import com.vallevel.standard.activity.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(resName = "activity_personal_file_list")
public class PersonalFileListActivity extends BaseActivity {

    /**
     * True until the first refreshList call, the only one that fetches from the server.
     */
    boolean firstLoad;
    @ViewById(resName = "sessionListBody")
    LinearLayout sessionListBody;
    /**
     * Full unfiltered list from the server; the adapter only receives the filtered subset.
     */
    List<PersonalFile> items;
    @ViewById(resName = "listSearchLayout")
    LinearLayout searchLayout;
    @ViewById(resName = "headLayout")
    View headLayout;
    @ViewById(resName = "backBtn")
    TextView backButton;
    @ViewById(resName = "bodyLayout")
    View bodyLayout;
    /**
     * Set only by onConfigurationChanged to carry the current query; while it is null, initViews
     * builds a new adapter.
     */
    SearchState searchState;
    LayerDrawable searchBackground;
    int hintTextColor;
    @ViewById(resName = "listSearchText")
    EditText searchEditText;
    @ViewById(resName = "recyclerView")
    RecyclerView recyclerView;
    @ViewById(resName = "refresh")
    SwipeRefreshLayout refreshLayout;

    PersonalFileAdapter adapter;
    private InputMethodManager inputMethodManager;
    /**
     * Query as normalized by search: trimmed, lowercased, and empty when there is none.
     */
    private String searchText;
    /**
     * The query a SearchRunnable's text must equal for its search to run.
     */
    String savedSearch;
    /**
     * The delayed task scheduled last; the next scheduleDelayed call cancels and replaces it.
     */
    ScheduledFuture pendingFuture = null;
    private ScheduledExecutorService scheduler;


    /**
     * Ten scheduler threads back the delayed tasks.
     */
    public PersonalFileListActivity() {
        firstLoad = true;
        searchText = "";
        scheduler = Executors.newScheduledThreadPool(10);
    }

    /**
     * Keeps each item whose lowercased title contains searchText, or every item, untitled ones
     * included, when the query is empty. For example, query "math" matches title "Algebra Math"
     * because "algebra math" holds it at index 8. A null or empty items list gives an empty
     * result. Synchronized on the activity, so two filter passes never interleave.
     */
    private synchronized void filterItems() {
        List<PersonalFile> filteredItems = new ArrayList<PersonalFile>();
        if(items != null && items.size() > 0) {
            Iterator item_iterator = items.iterator();
            while(item_iterator.hasNext()) {
                PersonalFile item = (PersonalFile)item_iterator.next();
                if(searchText.equals("") || item.getTitle() != null && item.getTitle().toLowerCase().indexOf(searchText) >= 0)
                    filteredItems.add(item);
            }
        }
        adapter.addAll(filteredItems);
    }

    /**
     * Does nothing without an input manager or a focused view; otherwise it hides the soft
     * keyboard with flag 2 (HIDE_NOT_ALWAYS) and clears focus from the search box.
     */
    final void hideKeyboard() {
        InputMethodManager methodManager = inputMethodManager;
        if(methodManager == null)
            return;
            View currentFocus = getCurrentFocus();
            if(currentFocus == null)
                return;
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
            searchEditText.clearFocus();
    }

    void applyColorConfig() {
        AppConfig appConfig = EQLApplication.getInstance().getAppConfig();
        String color = appConfig.getValue("AppMyStuffColorConfig", "headerBgColor");
        // An empty config value means no override, so the layout's own color stays; a non-empty
        // value must be in a format Color.parseColor accepts, or it throws.
        if(!color.equals(""))
            headLayout.setBackgroundColor(Color.parseColor(color));
        color = appConfig.getValue("AppMyStuffColorConfig", "schoolTextColor");
        if(!color.equals(""))
            backButton.setTextColor(Color.parseColor(color));
        color = appConfig.getValue("AppMyStuffColorConfig", "mainBgColor");
        if(!color.equals(""))
            sessionListBody.setBackgroundColor(Color.parseColor(color));
        hintTextColor = getResources().getColor(R.color.course_book_list_search_hint_text_color);
        // Pill-shaped search background: the corner radius is half the search box height, wrapped
        // in a single-layer drawable with no inset.
        GradientDrawable gradientdrawable = new GradientDrawable();
        gradientdrawable.setCornerRadius(getResources().getDimension(R.dimen.course_book_list_search_height_half));
        gradientdrawable.setColor(Color.parseColor("#cce8cf"));
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{
            gradientdrawable
        });
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        searchBackground = layerDrawable;

        // The same mainBgColor setting also colors the body layout.
        color = appConfig.getValue("AppMyStuffColorConfig", "mainBgColor");
        if (!color.equals("")) {
            bodyLayout.setBackgroundColor(Color.parseColor(color));
        }
    }

    /**
     * Builds the asset URL as baseUrl followed by api/asset/{id}, so id 42 appends api/asset/42.
     * The file type, compared without regard to case, picks the viewer: pdf and epub open their
     * own screens, and anything else goes to the preview screen. A null item at the index does
     * nothing.
     */
    public void openFile(int index) {
        PersonalFile personalFile = adapter.getItem(index);
        if(personalFile != null) {
            String s1 = String.format("api/asset/%1$s", personalFile.getId());
            String fileUrl = (new StringBuilder()).append(getBaseHelper().baseUrl).append(s1).toString();
            if(personalFile.getFileType().equalsIgnoreCase("pdf")) {
                ViewPdfActivity_.intent(this).extra("fileName", personalFile.getFileName()).extra("fileUrl", fileUrl).start();
            } else if(personalFile.getFileType().equalsIgnoreCase("epub")) {
                EPubAutoActivity_.intent(this).extra("url", fileUrl).extra("fileName", personalFile.getFileName()).extra("fileNamePrefix", "").extra("isPersonalFile", true).start();
            } else {
                ActivityStart.StartPreviewFileActivity(this, fileUrl, personalFile);
            }
            // Zero for both animations switches to the new screen with no transition.
            overridePendingTransition(0, 0);
        }
    }

    @UiThread
    public void search(String searchText) {
        this.searchText = searchText;
        // A null query becomes empty, then the text is trimmed and lowercased, so "  Math "
        // filters as "math".
        if(this.searchText == null)
            this.searchText = "";
        this.searchText = this.searchText.trim().toLowerCase();
        filterItems();
    }

    TextWatcher searchWatcher = new SearchTextWatcher(this);

    @UiThread
    void onLoadResult(boolean flag, int position, String responseMessage) {
        getBaseHelper().hideProgress();
        if(items == null) {
            items = new ArrayList<PersonalFile>();
        }
        // An error is shown only when nothing is loaded and the request failed. The reply is read
        // as JSON and its message field shown under the dialog_sorry title; if the reply is not
        // such JSON, showError gets the position instead.
        if (items.size() == 0 && !flag) {
            try {
                String msg = new JSONObject(responseMessage).getString("message");
                getBaseHelper().showAlert(getString(R.string.dialog_sorry), msg);
            }catch (Exception ex)
            {
                getBaseHelper().showError(position);
            }

        }
        // Filtering runs in every case, so the list shows whatever items holds, even after a
        // failure.
        filterItems();
    }

    void loadFiles() {
        int strId = R.string.action_waiting;
        getBaseHelper().showProgress("", getString(strId));
        // Clearing items first drops the earlier list before the reply arrives.
        items = new ArrayList<PersonalFile>();
        // Relative path with an OData $filter that selects files by their lowercased folder name.
        String url = "api/file?$filter=indexof(tolower(Folder/FolderName),'Personal+Files')+gt+-1";

        getBaseHelper().getHttpClient(true).get(
                (new StringBuilder()).append(getBaseHelper().baseUrl).append(url).toString(),
                new PersonalFileListCallback(this));
    }

    /**
     * Only the first call fetches from the server; later calls just re-apply the current query to
     * items.
     */
    void refreshList() {
        if(firstLoad) {
            firstLoad = false;
            loadFiles();
        }else {
            filterItems();
        }
    }

    void initViews(){
        backButton.setOnClickListener(new PersonalFileListCloseListener(this));
        refreshLayout.setOnRefreshListener(new PersonalFileRefreshListener(this));
        // After a configuration change searchState is set, so the existing adapter is kept instead
        // of rebuilt.
        if(searchState == null)
            adapter = new PersonalFileAdapter(this, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new com.vallevel.core.TopSpacingDecoration(
                getResources().getDimensionPixelSize(R.dimen.session_list_item_session_download_margin)));

        applyColorConfig();

        setupSearchBox();
    }

    private void setupSearchBox() {
        android.graphics.Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/LatoWeb.ttf");
        searchEditText.setTypeface(typeface);
        searchText = "";
        inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        searchLayout.setVisibility(View.VISIBLE);
        // The saved query is written into the box before the watcher is attached, so restoring it
        // does not fire the watcher; it also becomes savedSearch.
        if(searchState != null && !TextUtils.isEmpty(searchState.query))
        {
            searchEditText.setText(searchState.query);
            searchText = searchState.query;
            savedSearch = searchText;
        }
        searchEditText.addTextChangedListener(searchWatcher);
        searchEditText.setOnEditorActionListener(new PersonalFileSearchListener(this));
        hideKeyboard();
    }

    @Override
    public void InitImpl() {
        // Items are reset only before the first load, so running InitImpl again keeps the fetched
        // list.
        if (firstLoad) {
            items = new ArrayList<PersonalFile>();
        }
        initViews();
        refreshList();
    }

    @Override
    public void offlineStatusChange() {
        super.offlineStatusChange();
    }

    /**
     * Delayed search job: it acts only if its text still equals savedSearch, so a job for a query
     * that has since changed does nothing. search is marked to run on the UI thread.
     */
    class SearchRunnable implements Runnable {
        public SearchRunnable(String s) {
            text = s;
        }

        @Override
        public void run() {
            if(text != null && text.equals(savedSearch)) {
                search(text);
            }
        }

        String text;
    }


    /**
     * Keeps one pending task at a time: the previous one is cancelled, and interrupted if already
     * running, before the new one is scheduled to run after l milliseconds.
     */
    public ScheduledFuture<?> scheduleDelayed(Runnable runnable, long l)
    {
        if(pendingFuture != null){
            pendingFuture.cancel(true);
        }
        pendingFuture = scheduler.schedule(runnable, l, TimeUnit.MILLISECONDS);
         return pendingFuture;
    }

    private class SearchState {

        public String query;

        private SearchState() {
            query = "";
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The current query is kept in searchState while the layout is inflated again.
        searchState = new SearchState();
        searchState.query = searchText;
        setContentView(R.layout.activity_personal_file_list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the temporary folder; any error while deleting is swallowed and does not stop
        // the screen from closing.
        try {
            File file = new File(AppUtils.getTempPath(this));
            AppUtils.deleteFile(file);
        }catch (Exception ex)
        {}

    }
}
