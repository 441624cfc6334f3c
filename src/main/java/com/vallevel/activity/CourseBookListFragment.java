/*
 * Shows a library of course books as a grid of collection sections, with a side list for picking a
 * collection, a keyword filter, and a per-book popup for download, delete or details. InitImpl
 * builds the views and adapters and asks the shared CollectionController to load. refreshList
 * filters books by the selected collection, groups them on a background thread, and applies the
 * result on the UI thread. Downloading is a chain of requests whose replies go to callback
 * classes: onLessonsLoaded starts chapter 0, and each chapter gets a fresh timestamp, kept under a
 * lock, that fetchDownloadData polls with and stopDownload cancels by.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.CollectionInfoAdapter;
import app.adapter.CourseBookAdapter;

import com.vallevel.activity.view.GridAutoFitLayoutManager;
import com.vallevel.activity.view.layout.GridSpacingDecoration;
import com.vallevel.api.LoginHelper;
import com.vallevel.core.ApiClient2;
import com.vallevel.core.ApiConfig;
import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseFragment;
import com.vallevel.core.CollectionController;
import com.vallevel.core.ConfirmDialog;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.RetryingApiClient;
import com.vallevel.core.RolePermissions;
import com.vallevel.core.SearchHeader;
import com.vallevel.core.SortPanel;
import com.vallevel.core.cache.CertificateCache;
import com.vallevel.domain.AppConfig;
import com.vallevel.domain.CourseBookBaseResponse;
import com.vallevel.domain.CourseBookChapter;
import com.vallevel.domain.CourseBookCollection;
import com.vallevel.domain.CourseBookSimpleResponse;
import com.vallevel.domain.DataSyncProgress;
import com.vallevel.domain.LoginWithSchoolRoleRequest;
import com.vallevel.domain.OfflineCapableActivity;
import com.vallevel.standard.activity.ResourceIds;
import com.vallevel.standard.activity.ResourceIds.DimenIds;
import com.vallevel.standard.activity.ResourceIds.DrawableIds;
import com.vallevel.standard.activity.ResourceIds.LayoutIds;
import com.vallevel.standard.activity.ResourceIds.StringIds;
import com.vallevel.standard.activity.ResourceIds.StyleIds;
import com.vallevel.standard.activity.ResourceIds.ViewIds;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(resName = "activity_course_book_list")
public class CourseBookListFragment extends BaseFragment {

	@ViewById(resName = "headLayout")
	RelativeLayout headLayout;
	/**
	 * Feeds the collection switch list. It is rebuilt on every InitImpl and refilled in
	 * onListRefreshed with the adapter's sections, leaving out the uncategorized one.
	 */
	CollectionInfoAdapter collectionAdapter;
	/**
	 * Sent as the access_token header by checkLink and cleared when login(boolean, int) aborts a
	 * download.
	 */
	String accessToken;
	/**
	 * Created on the first InitImpl and reused after that. Later runs detach it from its old
	 * parent before adding it again, because addView throws IllegalStateException for a view that
	 * already has a parent.
	 */
	RecyclerView recyclerView;
	/**
	 * Created lazily by getCertificateCache, registered in onCreate and unregistered in onDestroy.
	 */
	CertificateCache certificateCache;
	/**
	 * Set in onCreate only when the host is an OfflineCapableActivity. InitImpl, refreshList and
	 * onResume use it without a null check, so they rely on that kind of host.
	 */
	CollectionController collectionController;
	/**
	 * One instance for the fragment's life, so the listener removed in onDestroy is the same
	 * object added in onCreate.
	 */
	final CourseBookListLoadListener loadListener = new CourseBookListLoadListener(this);
	@ViewById(resName = "refresh")
	SwipeRefreshLayout swipeRefresh;
	@ViewById(resName = "courseBookBody")
	RelativeLayout courseBookBody;
	@ViewById(resName = "courseBookBodyBg")
	ImageView courseBookBodyBg;
	@ViewById(resName = "navigateCollections")
	LinearLayout navigateCollections;
	@ViewById(resName = "collectionLayout")
	LinearLayout collectionLayout;
	@ViewById(resName = "courseBookContent")
	RelativeLayout courseBookContent;
	@ViewById(resName = "collectionsFilterImage")
	View collectionsFilterImage;
	@ViewById(resName = "collectionLayoutRight")
	View collectionLayoutRight;
	@ViewById(resName = "courseBookTop")
	View courseBookTop;
	@ViewById(resName = "switchCollectionListView")
	ListView switchCollectionListView;
	@ViewById(resName = "navigateCollectionsBg")
	ImageView navigateCollectionsBg;
	@ViewById(resName = "mTitleSwitchCollections")
	TextView mTitleSwitchCollections;
	@ViewById(resName = "currentCollectionTitle")
	TextView currentCollectionTitle;
	@ViewById(resName = "currentCollectionContent")
	TextView currentCollectionContent;
	@ViewById(resName = "collectionPublish")
	TextView collectionPublish;
	@ViewById(resName = "collectionFilterPublish")
	TextView collectionFilterPublish;
	@ViewById(resName = "collectionFilterClose")
	TextView collectionFilterClose;
	@ViewById(resName = "sortLayout")
	View sortLayout;
	@ViewById(resName = "leftScrollView")
	ScrollView leftScrollView;
	/**
	 * Created lazily by getSearchHeader, so its callbacks are attached exactly once.
	 */
	SearchHeader searchHeader;
	
	SortPanel sortPanel;
	CourseBookAdapter adapter;
	/**
	 * Identifies the running download; empty or null means none. It is read and written only
	 * through the lock-holding accessors.
	 */
	String timestamp;
	/**
	 * Starts empty; onGoClick passes whatever it holds to the adapter's filter.
	 */
	String keyword = "";

	// a pull to refresh shows its own spinner
	boolean shouldRefresh() {
		return !swipeRefresh.isRefreshing();
	}

	/**
	 * True only when the bound layout contains leftScrollView. The result picks the adapter mode
	 * and the reference view in scrollToItem.
	 */
	private boolean isLeftScrollPresent() {
		return leftScrollView != null;
	}

	InputMethodManager inputMethodManager;

	@Override
	public void InitImpl() {
		// A detached fragment leaves initialized false, so onResume will ask the controller to
		// reloadData.
		if (getActivity() == null) return;
		if (getActivity() instanceof OfflineCapableActivity) {
			OfflineCapableActivity activity = (OfflineCapableActivity) getActivity();
			userName = activity.getUserName();
			password = activity.getPassword();
			schoolId = activity.getSchoolId();
			role = activity.getRole();
		}
		// Once set, onResume no longer triggers reloadData.
		initialized = true;


		onFragmentReady();

		setupSortPanel();
		getSearchHeader().bind(headLayout, "");

		// Cached for hideKeyboard, which does nothing while this is null.
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/LatoRegular.ttf");
		Typeface.createFromAsset(getActivity().getAssets(), "fonts/LatoWeb.ttf");
		Typeface.createFromAsset(getActivity().getAssets(), "fonts/LatoWebLight.ttf");

		collectionPublish.setTypeface(font);
		collectionFilterPublish.setTypeface(font);

		mTitleSwitchCollections.setTypeface(font);
		currentCollectionTitle.setTypeface(font);
		currentCollectionContent.setTypeface(font);

		// Must be assigned before showAllCollectionInfo, which calls displayImage on it a few
		// lines below.
		imageLoader = EQLApplication.getInstance().getImageLoader();
		setupTouchListener();
		applyBackground();
		showAllCollectionInfo();
		swipeRefresh.setOnRefreshListener(new CourseBookListRefreshListener(this));

		// On the first run the adapter and recycler are built. The grid layout manager set here
		// replaces the LinearLayoutManager that createRecyclerView installs.
		if (recyclerView == null) {
			adapter = new CourseBookAdapter(this, new CourseBookViewListCallback(this));
			recyclerView = createRecyclerView();
			recyclerView.setAdapter(adapter);

			int columnWidth = getResources().getDimensionPixelSize(ResourceIds.DimenIds.course_book_list_grid_item_width);
			GridAutoFitLayoutManager layoutManager = new GridAutoFitLayoutManager(getActivity(), columnWidth);
			int horizontalSpacing = getResources().getDimensionPixelSize(ResourceIds.DimenIds.course_book_list_grid_view_horizontal_spacing);
			layoutManager.setHorizontalSpacing(horizontalSpacing);
			layoutManager.setSpacingDecoration(new GridSpacingDecoration(adapter, layoutManager));
			recyclerView.setLayoutManager(layoutManager);
		} else {
			// On repeat runs, such as onRetry, the old items are cleared and the recycler is
			// detached so it can be re-added below.
			adapter.clear();
			if (recyclerView.getParent() != null) {
				((ViewGroup) recyclerView.getParent()).removeView(recyclerView);
			}
		}

		courseBookContent.addView(recyclerView);

		// Rebuilt each run so its mode follows the current layout's left-scroll flag; the item and
		// close listeners are attached again to match.
		collectionAdapter = new CollectionInfoAdapter(getActivity(), isLeftScrollPresent());
		switchCollectionListView.setAdapter(collectionAdapter);
		switchCollectionListView.setOnItemClickListener(new CourseBookItemClickListener(this));
		collectionsFilterImage.setOnClickListener(new CollectionsFilterClickListener(this));
		collectionFilterClose.setOnClickListener(new CollectionFilterCloseListener(this));
		collectionLayoutRight.setOnClickListener(new CollectionFilterCloseListener(this));

		// If the controller is still loading, the list is not refreshed here and stays empty until
		// a later refresh.
		collectionController.loadData();
		if (!collectionController.isLoading()) refreshList();
	}
	
	/**
	 * Calls setRequestedOrientation only when the value changes, avoiding a redundant request that
	 * can restart the activity's configuration.
	 */
	public void lockOrientation(int screenOrientation) {
		if (screenOrientation != getActivity().getRequestedOrientation()) {
			getActivity().setRequestedOrientation(screenOrientation);
		}
	}

	/**
	 * Applies the resource default colour first, then overrides it with the configured colour when
	 * that is non-empty. getValue must not return null because equals is called on it, and
	 * Color.parseColor throws IllegalArgumentException for an unparseable string.
	 */
	void applyBackground() {
		AppConfig ac = EQLApplication.getInstance().getAppConfig();

		courseBookBodyBg.setBackgroundColor(getResources().getColor(DrawableIds.course_book_list_main_bg_color));


		String courseLibBgColor = ac.getValue("CourseColorConfig", "coursebookLibBgColor");
		if (!courseLibBgColor.equals("")) {
			courseBookBodyBg.setBackgroundColor(Color.parseColor(courseLibBgColor));
		}

		ensureActivity();
	}

	void setupTouchListener() {
		courseBookTop.setOnTouchListener(new TopTouchListener(this));
	}

	/**
	 * Created only once, so repeated InitImpl calls keep the same panel instance.
	 */
	void setupSortPanel() {
		if (sortPanel == null) {
			sortPanel = new SortPanel(sortLayout, getContext(), 0, 0, new CourseBookSelectListener(this));
		}

	}

	void ensureActivity() {
		if (getActivity() == null) return;
	}

	/**
	 * Dismisses the popup, resets the helper, forces the controller to reload, and reruns the full
	 * setup, which reuses the existing recycler.
	 */
	@UiThread
	void onRetry() {
		dismissPopup();
		getBaseHelper().reset();
		collectionController.setForceReload(true);
		InitImpl();
	}

	/**
	 * Updates the header for the selected collection, or shows the all-collections text when none
	 * is selected, and clears the search text. It then filters the books: all of them when nothing
	 * is selected or the all-collection id is selected, otherwise those whose status for that
	 * collection is anything but 20. For example, books with statuses 10, 20 and 30 leave two in
	 * the list. Grouping then runs in the background.
	 */
	void refreshList() {
		CourseBookCollection collection = collectionController.getSelector().getSelected();
		List<CourseBookCollection> collections = collectionController.getSelector().getCollections();
		List<CourseBookSimpleResponse> filtered = new ArrayList<CourseBookSimpleResponse>();
		if (collection != null) {
			isLeftScrollPresent();
			currentCollectionTitle.setText(collection.getTitle());
			String collectionDescription = collection.getDescription();
			// The description must be non-null; an empty one is replaced by the default tag text.
			if (collectionDescription.equals("")) {
				collectionDescription = AppUtils.getString(StringIds.course_book_collection_tag_info, getActivity());
			}
			currentCollectionContent.setText(collectionDescription);
		} else {
			showAllCollectionInfo();
		}

		getSearchHeader().clearSearchText("");

		List<CourseBookSimpleResponse> all = collectionController.getCourseBooks();

		if (collection == null || collection.getId().equals(CourseBookSimpleResponse.Id_All_Collection)) {
			filtered.addAll(all);
		} else {
			for (CourseBookSimpleResponse cb : all) {
				if (cb.getCourseBookStatusByTag(collection) != 20) {
					filtered.add(cb);
				}
			}
		}
		adapter.setDownloadEnabled(collectionController.isDownloadEnabled());
		// A pull-to-refresh already shows its own spinner, so the dialog appears only otherwise.
		// applySections hides it.
		if (shouldRefresh()) {
			getBaseHelper().showProgress("", "");
		}
		computeSections(filtered, collections);
	}

	/**
	 * Runs off the main thread. It fills a map from each collection to its books, plus a list of
	 * unsorted sections, using the adapter's selected tab and uncategorized bucket, then hands
	 * both to applySections.
	 */
	@Background
	void computeSections(List<CourseBookSimpleResponse> courseBooks, List<CourseBookCollection> collections) {
		HashMap<CourseBookCollection, List<CourseBookSimpleResponse>> sections = new HashMap<CourseBookCollection, List<CourseBookSimpleResponse>>();
		List<CourseBookCollection> unSortedSections = new ArrayList<CourseBookCollection>();

		CollectionController.groupByCollection(adapter.getSelectedTab(), courseBooks, collections, sections, unSortedSections, adapter.getUncategorizedSection(), getActivity());

		applySections(courseBooks, collections, sections, unSortedSections);
	}

	/**
	 * Replaces the adapter's books and sections in one step and hides the progress shown by
	 * refreshList.
	 */
	@UiThread
	void applySections(List<CourseBookSimpleResponse> courseBooks, List<CourseBookCollection> collections, HashMap<CourseBookCollection, List<CourseBookSimpleResponse>> sections, List<CourseBookCollection> unSortedSections) {
		adapter.setCourseBooks(courseBooks, collections, sections, unSortedSections);
		getBaseHelper().hideProgress();
	}

	/**
	 * When the book has a link, a LinkCheckRunnable is posted through the helper; otherwise the
	 * book is fetched straight away.
	 */
	@UiThread
	void handleLinkCheck(final boolean hasLink, CourseBookSimpleResponse book, String userToken, View button) {
		if (hasLink) {
			getBaseHelper().post(new LinkCheckRunnable(this, book, userToken));
		} else {
			fetchCourseBook(book, userToken);
		}
	}

	/**
	 * Updates the header buttons, then stops any running download. With no timestamp, stopDownload
	 * runs the callback at once.
	 */
	@Override
	public void offlineStatusChange() {
		super.offlineStatusChange();
		getSearchHeader().updateButtonVisibility();
		stopDownload(new OfflineStatusRunnable(this));
	}

	/**
	 * The controller listener added here is removed in onDestroy, so both follow the fragment's
	 * lifetime.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getActivity() instanceof OfflineCapableActivity) {
			this.collectionController = ((OfflineCapableActivity) getActivity()).getCollectionController();
			collectionController.addListener(loadListener);
		}

		getCertificateCache().register(new CertificateCacheCallback(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getCertificateCache().unregister();
		if (collectionController != null) collectionController.removeListener(loadListener);
	}

	private CertificateCache getCertificateCache() {
		if (certificateCache == null) {
			certificateCache = new com.vallevel.core.cache.CertificateCache(getActivity());
		}
		return certificateCache;
	}

	/**
	 * Unlike refreshList, this regroups the adapter's current filtered items without filtering
	 * again by collection, and updates only the sections.
	 */
	public void refreshCollections() {
		if (shouldRefresh()) {
			getBaseHelper().showProgress("", "");
		}
		loadSections();
	}

	@Background
	void loadSections() {
		List<CourseBookSimpleResponse> courseBooks = adapter.getFilteredItems();
		List<CourseBookCollection> collections = adapter.getSections();
		HashMap<CourseBookCollection, List<CourseBookSimpleResponse>> sections = new HashMap<CourseBookCollection, List<CourseBookSimpleResponse>>();
		List<CourseBookCollection> unSortedSections = new ArrayList<CourseBookCollection>();

		CollectionController.groupByCollection(adapter.getSelectedTab(), courseBooks, collections, sections, unSortedSections, adapter.getUncategorizedSection(), getActivity());

		onSectionsUpdated(sections, unSortedSections);
	}

	/**
	 * Pairs with loadSections: applies its grouping on the UI thread and hides the progress shown
	 * by refreshCollections.
	 */
	@UiThread
	void onSectionsUpdated(HashMap<CourseBookCollection, List<CourseBookSimpleResponse>> sections, List<CourseBookCollection> unSortedSections) {
		adapter.updateSections(sections, unSortedSections);
		getBaseHelper().hideProgress();
	}

	/**
	 * Ends the pull-to-refresh, hides the collection panel, refills the side list, and clears any
	 * pending position back to -1.
	 */
	@UiThread
	public void onListRefreshed(List<View> updatedViews) {
		getBaseHelper().finishRefresh();

		hideCollectionList(false);

		collectionAdapter.replaceCollections(adapter.getNonUncategorizedSections());

		if (pendingPosition >= 0) {
			pendingPosition = -1;
		}
	}

	void hideCollectionList(boolean delayed) {
		collectionLayout.setVisibility(View.GONE);
	}

	/**
	 * Builds the popup on the first call and reuses it. SD-card books show neither download nor
	 * delete. Otherwise delete appears when offline or downloaded. Download is hidden without the
	 * courseBookOffline permission, when offline, or when offline download is unsupported; a
	 * downloaded book shows re-download if its file failed and no download button if it succeeded.
	 * Example: online, permitted, downloaded but failed gives re-download plus delete.
	 */
	public void showOperationPopup(View anchor, CourseBookSimpleResponse response) {
		if (operationPopup == null) {
			operationPopup = new CourseBookOperationPopup(getActivity(), new PopupClickListener(this, anchor, response));
			operationPopup.setOnDismissListener(new PopupDismissListener(this));
		}
		boolean disableButtons = response.isSDCard();
		boolean showDownload = true;
		boolean showDelete = false;

		if (!disableButtons) {
			showDelete = EQLApplication.getInstance().isOffline() || response.isDownloaded();
			// Set text
			operationPopup.getDownloadButton().setText(StringIds.course_book_operation_download);
			if (!RolePermissions.hasPermissionForCurrentUser("courseBookOffline") || EQLApplication.getInstance().isOffline() || !AppUtils.offlineDownloadSupported) {
				showDownload = false;
			} else if (response.isDownloaded()) {
				if (!response.isDownloadFileSuccess()) {
					operationPopup.getDownloadButton().setText(StringIds.course_book_operation_re_download);
				} else {
					showDownload = false;
				}
			}
		} else {
			showDownload = false;
			showDelete = false;
		}

		operationPopup.setDownloadVisible(showDownload);
		operationPopup.setDeleteVisible(showDelete);
		operationPopup.showAtLocation(courseBookBody, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	CourseBookOperationPopup operationPopup;
	/**
	 * -1 means no pending position.
	 */
	int pendingPosition = -1;

	ImageLoader imageLoader;

	/**
	 * Sets the header texts for the all-collections state; does nothing while detached.
	 */
	void showAllCollectionInfo() {
		if (getActivity() == null) return;
		imageLoader.displayImage("", navigateCollectionsBg);
		currentCollectionTitle.setText(AppUtils.getString(StringIds.course_book_collection_tag_info_all_full_title, getActivity()));
		currentCollectionContent.setText(AppUtils.getString(StringIds.course_book_collection_tag_info_all, getActivity()));
	}

	/**
	 * Wraps the book with the stored credentials and marks it downloaded when the app is offline.
	 * The details screen is started with request code 11.
	 */
	public void openCourseBookInfo(CourseBookSimpleResponse response) {
		if (getActivity() == null) return;
		CourseBookBaseResponse courseBook = new CourseBookBaseResponse(response, userName, password, schoolId, role);
		if (EQLApplication.getInstance().isOffline()) {
			courseBook.setDownloaded(true);
		}
		CourseBookInfoActivity_.intent(getActivity()).extra("courseBookInfo", courseBook).startForResult(11);
	}


	/**
	 * Null messages are ignored. Running on the UI thread lets background code call it.
	 */
	@UiThread
	void showToastMessage(String message) {
		if (message != null) {
			getBaseHelper().showToast(message, Toast.LENGTH_SHORT);
		}
	}


	void hideCollectionPanel(boolean animated) {

		collectionLayout.setVisibility(View.GONE);
	}

	/**
	 * Hides the keyboard, then filters. Android's Filter.filter works asynchronously and publishes
	 * its result on the UI thread.
	 */
	@Click(resName = "courseBookListGoBtn")
	void onGoClick() {
		getBaseHelper().hideSoftKeyboard();
		filterAdapter(keyword);
	}

	private void filterAdapter(String text) {
		adapter.getFilter().filter(text);
	}

	/**
	 * Search is enabled while refreshList clears the search text and disabled again once the list
	 * has been filtered anew for the chosen position.
	 */
	void selectCollection(int position) {
		getSearchHeader().setSearchEnabled(true);
		hideCollectionPanel(false);
		collectionController.getSelector().select(position);
		refreshList();
		getSearchHeader().setSearchEnabled(false);
	}

	/**
	 * Full width, content height and a top margin from dimensions. Its LinearLayoutManager is
	 * replaced by the grid manager in InitImpl.
	 */
	RecyclerView createRecyclerView() {
		RecyclerView recyclerView = new RecyclerView(getActivity());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int marginTop = getResources().getDimensionPixelSize(DimenIds.course_book_list_grid_view_margin_top);
		params.setMargins(0, marginTop, 0, 0);
		recyclerView.setLayoutParams(params);

		recyclerView.setPadding(0, 0, 0, 0);
		recyclerView.setBackground(null);

		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		return recyclerView;
	}
	
	/**
	 * Tells an OfflineCapableActivity host that the list is set up; any other host is not
	 * notified.
	 */
	public void onFragmentReady() {
		if (getActivity() == null) return;
		if (getActivity() instanceof OfflineCapableActivity) {
			((OfflineCapableActivity) getActivity()).onCourseBookListReady();
		}
	}

	/**
	 * Any exception from dismiss is ignored.
	 */
	public void dismissPopup() {
		try {
			if (this.operationPopup != null) {
				this.operationPopup.dismiss();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Hides the keyboard and clears the search focus only when some view currently has focus.
	 */
	final void hideKeyboard() {
		if (this.getActivity() == null) return;
		if (this.inputMethodManager != null) {
			View view = this.getActivity().getCurrentFocus();
			if (view != null) {
				this.inputMethodManager.hideSoftInputFromWindow(
					view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				getSearchHeader().clearSearchFocus();
			}
		}
	}

	private SearchHeader getSearchHeader() {
		if (searchHeader == null) {
			searchHeader = new SearchHeader(getActivity(), true);
			searchHeader.setSearchCallback(new CourseBookListCallback(this));
			searchHeader.setClickCallback(new CourseBookSortClickListener(this));
		}
		return searchHeader;
	}
	
	/**
	 * Builds the URL from the helper's serverUrl rather than ApiConfig.BASE_URL. For id a and
	 * owner b, the path is api/coursebook/a?owner=b.
	 */
	void fetchCourseBook(CourseBookSimpleResponse response, String accessToken) {
		String url = String.format(getBaseHelper().serverUrl + "api/coursebook/%1$s?owner=%2$s", response.getId(), response.getOwnerId());
		getBaseHelper().createApiClient(true).fetch(url, new CourseBookFetchCallback(this, response, accessToken));
	}

	/**
	 * Buttons are tagged 1 for download, 2 for details and 3 for delete, so a single shared click
	 * listener can tell them apart. Cancel has its own listener and the upload button is hidden.
	 * The window fills the screen, is focusable so it receives key input, and has a transparent
	 * background.
	 */
	static class CourseBookOperationPopup extends PopupWindow {
		private View root;
		private Button downloadButton;
		private Button deleteButton;
		private Button detailsButton;
		private Button cancelButton;

		public CourseBookOperationPopup(Activity context, View.OnClickListener clickListener) {
			super(context);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			this.root = inflater.inflate(LayoutIds.course_book_operation, null);
			this.root.findViewById(ViewIds.courseBookUpload).setVisibility(View.GONE);
			this.downloadButton = this.root.findViewById(ViewIds.courseBookDownload);
			this.downloadButton.setTag(1);

			detailsButton  = this.root.findViewById(ViewIds.courseBookDetails);
			detailsButton.setText(AppUtils.getString(StringIds.course_book_operation_book_details, context));
			detailsButton.setTag(2);

			cancelButton = this.root.findViewById(ViewIds.cancelBtn);
			cancelButton.setOnClickListener(new CancelClickListener(this));
			deleteButton = this.root.findViewById(ViewIds.courseBookDelete);
			deleteButton.setTag(3);

			this.detailsButton.setOnClickListener(clickListener);
			this.downloadButton.setOnClickListener(clickListener);
			this.deleteButton.setOnClickListener(clickListener);

			setContentView(this.root);

			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			setFocusable(true);
			setAnimationStyle(StyleIds.CourseBookPopupAnimation);
			setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(DrawableIds.transparent)));
		}

		public void setDeleteVisible(boolean visible) {
			this.deleteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		}

		public void setDownloadVisible(boolean visible) {
			this.downloadButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		}

		public Button getDownloadButton() {
			return this.downloadButton;
		}
	}

	/**
	 * At most one at a time; showDownloadDialog dismisses any earlier one.
	 */
	public Dialog downloadDialog;
	/**
	 * Shows a toast on every call and moves the bar only while the dialog exists. Failures from a
	 * missing view are ignored.
	 */
	@UiThread
	void updateProgress(DataSyncProgress progress) {
		showToastMessage(AppUtils.getProgressText(progress, getActivity()));
		if (this.downloadDialog != null && progress != null) {
			try {
				ProgressBar p = (ProgressBar) this.downloadDialog.getWindow().findViewById(ViewIds.courseBookDownloadingProgress);
				p.setProgress(progress.getProgress());
			} catch (Exception e) {
			}
		}
	}

	boolean initialized = false;

	String userName = "";
	String password = "";
	String schoolId = "";
	String role = "";

	/**
	 * downloading gates the polling in fetchDownloadData; it is set in onLessonsLoaded and cleared
	 * when login(boolean, int) aborts. stopping is set by stopDownload and cleared when a new
	 * download starts.
	 */
	boolean downloading = false;
	boolean stopping = false;
	/**
	 * The chapter continuation made in onLessonsLoaded; login(boolean, int) clears it.
	 */
	IndexedCallback nextListener;

	@UiThread
	void setTitle(String content) {
		collectionController.setTitle(content);
	}

	/**
	 * Replaces any earlier dialog and gives up if the activity is finishing. The content view is
	 * set after show because AlertDialog installs its own content while it is being shown. The
	 * body is placed at the anchor's screen position and size, so an anchor at (120, 400)
	 * measuring 200x150 puts a 200x150 body at those margins. The window is sized to the display
	 * and the orientation is locked. Exceptions are logged.
	 */
	public void showDownloadDialog(View anchor) {
		try {
			if (this.downloadDialog != null) {
				this.downloadDialog.dismiss();
				this.downloadDialog = null;
			}
			if (getActivity().isFinishing()) return;
			this.downloadDialog = new AlertDialog.Builder(getActivity(), StyleIds.Dialog_NotTitle).create();
			Window window = this.downloadDialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.getAttributes().windowAnimations = StyleIds.Lesson_Dialog;
			this.downloadDialog.show();
			this.downloadDialog.setCancelable(false);
			this.downloadDialog.setCanceledOnTouchOutside(false);
			this.downloadDialog.setOnCancelListener(new DialogCancelListener(this));
			this.downloadDialog.setContentView(LayoutIds.course_book_downloading);

			ProgressBar p = (ProgressBar) window.findViewById(ViewIds.courseBookDownloadingProgress);
			p.setProgress(0);

			ImageView cancel = (ImageView) window.findViewById(ViewIds.courseBookDownloadingCancel);
			cancel.setOnClickListener(new CancelDownloadClickListener(this));

			View view = window.findViewById(ViewIds.courseBookDownloadingBody);
			int[] v1 = new int[2];
			anchor.getLocationOnScreen(v1);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(anchor.getWidth(), anchor.getHeight());
			params.setMargins(v1[0], v1[1], 0, 0);
			view.setLayoutParams(params);

			Display d = getActivity().getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams p1 = this.downloadDialog.getWindow().getAttributes();
			Point size = new Point();
			d.getSize(size);
			p1.width = size.x;
			p1.height = size.y;
			this.downloadDialog.getWindow().setAttributes(p1);

			lockOrientation(AppUtils.getScreenOrientation(getActivity()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows text such as 3/10; if either value is -1, the text is empty.
	 */
	@UiThread
	void updateDownloadingIndex(int index, int total) {
		if (this.downloadDialog != null) {
			try {
				TextView text = (TextView) this.downloadDialog.getWindow()
						.findViewById(ViewIds.courseBookDownloadingIndex);
				text.setText((index != -1 && total != -1) ? (index + "/" + total) : "");
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Restores the orientation kept in the host's screen state, undoing the lock taken in
	 * showDownloadDialog, before dismissing.
	 */
	public void dismissDialog() {
		try {
			if (this.downloadDialog != null) {
				OfflineCapableActivity activity = (OfflineCapableActivity) getActivity();
				lockOrientation(activity.getScreenState().getOrientation());

				this.downloadDialog.dismiss();
				this.downloadDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The guard key joins the view id, the action, the book id and the owner id, so repeated taps
	 * on the same book and action can be blocked. The download starts only after confirmation.
	 */
	public void onDownloadClick(View anchor, CourseBookSimpleResponse book) {
		String key = ViewIds.scroll + "_download_" + book.getId() + "_" + book.getOwnerId();
		if (getBaseHelper().clickGuard.isBlocked(key)) return;
		getBaseHelper().hideSoftKeyboard();
		new ConfirmDialog(getActivity()).show(new CourseBookDownloadListener(this, anchor, book));
	}


	/**
	 * Same guard scheme as onDownloadClick, using a delete key.
	 */
	public void onDeleteClick(CourseBookSimpleResponse book) {
		String key = ViewIds.scroll + "_delete_" + book.getId() + "_" + book.getOwnerId();
		if (getBaseHelper().clickGuard.isBlocked(key)) return;
		getBaseHelper().hideSoftKeyboard();
		new ConfirmDialog(getActivity()).show(new CourseBookDeleteCallback(this, book));
	}

	/**
	 * Guards timestamp, which the download chain reads and writes through setTimestamp and
	 * getTimestamp.
	 */
	private Object lock = new Object();


	void setTimestamp(String timestamp) {
		synchronized (lock) {
			this.timestamp = timestamp;
		}
	}

	final String getTimestamp() {
		synchronized (lock) {
			return this.timestamp;
		}
	}

	/**
	 * Pairs with reloadSections: passes the mode along with the regrouped sections and hides the
	 * progress.
	 */
	@UiThread
	void onSectionsLoaded(int mode, HashMap<CourseBookCollection, List<CourseBookSimpleResponse>> sections, List<CourseBookCollection> unSortedSections) {
		adapter.setSections(mode, sections, unSortedSections);
		getBaseHelper().hideProgress();
	}

	/**
	 * Like loadSections, but groups by the given mode instead of the adapter's selected tab.
	 */
	@Background
	void reloadSections(int mode) {
		List<CourseBookSimpleResponse> courseBooks = adapter.getFilteredItems();
		List<CourseBookCollection> collections = adapter.getSections();
		HashMap<CourseBookCollection, List<CourseBookSimpleResponse>> sections = new HashMap<CourseBookCollection, List<CourseBookSimpleResponse>>();
		List<CourseBookCollection> unSortedSections = new ArrayList<CourseBookCollection>();

		CollectionController.groupByCollection(mode, courseBooks, collections, sections, unSortedSections, adapter.getUncategorizedSection(), getActivity());

		onSectionsLoaded(mode, sections, unSortedSections);
	}
	
	
	/**
	 * Runs on the UI thread one second after being called. It returns when no download is running,
	 * or when the timestamp no longer matches the current one, so a poll from an earlier download
	 * does nothing. The timestamp argument must be non-null, and the timeout is 3600 * 1000 ms,
	 * one hour.
	 */
	@UiThread(delay = 1000)
	void fetchDownloadData(String id, String timestamp) {
		if (!downloading) return;
		if (!timestamp.equalsIgnoreCase(this.getTimestamp())) return;
		String url = String.format(ApiConfig.BASE_URL + "api/download/data/%1$s/type/%2$s/timestamp/%3$s", id, "CourseBook", timestamp);
		ApiClient2 client = new RetryingApiClient(true, getActivity());
		client.setTimeout(3600 * 1000);
		client.setShowProgress(false);
		client.addHeader("time_stamp", timestamp);
		client.fetch(url, new CourseBookDataCallback(this, timestamp, id));
	}


	/**
	 * Makes a new timestamp from a random UUID plus Math.ceil of a random double, so it ends in
	 * text such as 4217.0. The backup id is the book id, or id--lessonId when a lesson is given,
	 * for example b1--L2. Polling is scheduled first, then the download request carries the
	 * headers, and the outcome goes to CourseBookToggleCallback with the chapter index.
	 */
	private void startDownload(CourseBookSimpleResponse book, String lessonId, String accessToken, int index, IndexedCallback nextListener) {
		String id = book.getId();
		String ownerId = book.getOwnerId();
		this.setTimestamp(UUID.randomUUID().toString() + Math.ceil(Math.random() * 100000));
		String url = String.format(ApiConfig.BASE_URL + "api/coursebook/%1$s/owner/%2$s/download?lessonId=%3$s", id, ownerId, lessonId);
		String backupId = id;
		if (!TextUtils.isEmpty(lessonId)) {
			backupId = id + "--" + lessonId;
		}
		fetchDownloadData(backupId, getTimestamp());
		ApiClient2 client = new RetryingApiClient(true, getActivity());
		client.setTimeout(3600 * 1000);
		client.setShowProgress(false);
		client.addHeader("access_token", accessToken);
		client.addHeader("pass", password);
		client.addHeader("time_stamp", getTimestamp());
		client.fetch(url, new CourseBookToggleCallback(this, nextListener, index));
	}


	/**
	 * The reload happens only when InitImpl never finished, for example because the fragment was
	 * detached at the time.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (!this.initialized) {
			collectionController.reloadData();
		}
	}

	interface IndexedCallback {
		void onPageResult(int index, boolean target);
	}


	/**
	 * Posts the credentials as JSON with URL encoding off; the reply goes to
	 * CourseBookTokenHandler.
	 */
	void login(CourseBookSimpleResponse book, View anchor) {
		String url = ApiConfig.BASE_URL + "api/eql/login?isOffline=false";
		String login = AppUtils.toJson(new LoginWithSchoolRoleRequest(userName, password, "", schoolId, role));
		ApiClient2 client = new RetryingApiClient(true, getActivity());
		client.setUrlEncoding(false);
		client.setTimeout(3600 * 1000);
		client.setShowProgress(false);
		client.postJson(getActivity(), url, login, new CourseBookTokenHandler(this, book, anchor));
	}

	/**
	 * An empty or null token closes the dialog and stops. The request header carries the
	 * accessToken field, while userToken travels on to CheckLinkCallback. The timeout is 60
	 * seconds.
	 */
	void checkLink(CourseBookSimpleResponse book, String userToken, View anchor) {
		if (userToken == null || userToken.equals("")) {
			dismissDialog();
			return;
		}

		String linkId = book.getId();
		String ownerId = book.getOwnerId();
		String url = String.format(ApiConfig.BASE_URL + "api/coursebook/%1$s/owner/%2$s/checkHasLink", linkId, ownerId);
		ApiClient2 client = new RetryingApiClient(true, getActivity());
		client.setTimeout(60000);
		client.setShowProgress(false);
		client.addHeader("access_token", this.accessToken);
		client.fetch(url, new CheckLinkCallback(this, book, userToken, anchor));
	}

	/**
	 * pageIndex must lie in 0..size-1, or chapters.get throws. The index is shown one-based, so
	 * page 0 of 5 chapters reads 1/5.
	 */
	void downloadLesson(CourseBookSimpleResponse book, String accessToken, int pageIndex, List<CourseBookChapter> chapters, IndexedCallback nextListener) {
		int chapterCount = chapters.size();
		this.updateDownloadingIndex(pageIndex + 1, chapterCount);
		updateProgress(DataSyncProgress.start());
		CourseBookChapter data = chapters.get(pageIndex);
		startDownload(book, data.getLessonId(), accessToken, pageIndex, nextListener);
	}
	

	/**
	 * With no current timestamp, it reports true at once. Otherwise it sets stopping and asks the
	 * server to stop the download with that timestamp.
	 */
	void stopDownload(ResultCallback onPageResult) {
		if (TextUtils.isEmpty(this.getTimestamp())) {
			if (onPageResult != null) onPageResult.onResult(true);
			return;
		}
		this.stopping = true;
		getBaseHelper().hideSoftKeyboard();
		String url = String.format(ApiConfig.BASE_URL + "api/download/stop/timestamp/%1$s", this.getTimestamp());
		ApiClient2 client = new RetryingApiClient(true, getActivity());
		client.setTimeout(3600 * 1000);
		client.setShowProgress(false);
		client.fetch(url, new StopDownloadCallback(this, onPageResult));
	}

	/**
	 * An empty or null chapter list shows the failure toast; a missing token just closes the
	 * dialog. Otherwise it sets the flags, builds the continuation listener and starts at chapter
	 * 0.
	 */
	@UiThread
	void onLessonsLoaded(CourseBookSimpleResponse book, String accessToken, List<CourseBookChapter> chapters) {
		if (chapters == null || chapters.size() == 0) {
			this.dismissDialog();
			showToastMessage(AppUtils.getString(StringIds.offline_download_failed, getActivity()));
			return;
		}
		if (accessToken == null || accessToken.equals("")) {
			dismissDialog();
			return;
		}
		this.downloading = true;
		this.stopping = false;
		this.nextListener = new CourseBookNextListener(this, chapters, book, accessToken);
		downloadLesson(book, accessToken, 0, chapters, this.nextListener);
	}


	/**
	 * The position is checked against the recycler's attached children, not adapter positions. It
	 * reads the screen tops of the child and of the reference view chosen by isLeftScrollPresent.
	 */
	void scrollToItem(int position) {
		if (position < 0) return;
		if (recyclerView.getChildCount() <= 0) return;
		if (position >= recyclerView.getChildCount()) return;

		View child = recyclerView.getChildAt(position);

		int[] v1 = new int[2];
		child.getLocationOnScreen(v1);

		int[] v2 = new int[2];
		if (!isLeftScrollPresent()) {
			navigateCollections.getLocationOnScreen(v2);
		} else {
			courseBookContent.getLocationOnScreen(v2);
		}

		int top1 = v1[1];
		int top2 = v2[1];
	}



	/**
	 * A failure at the first position (0 or below) aborts everything: the dialog, flags, token and
	 * timestamp are cleared and a toast is shown. A null timestamp makes stopDownload treat the
	 * fragment as idle. Otherwise it logs in again through the offline service and passes success
	 * on to the callback.
	 */
	void login(boolean success, final int position) {
		nextListener = null;
		if (!success && position <= 0) {
			dismissDialog();
			downloading = false;
			accessToken = null;
			this.showToastMessage(AppUtils.getString(StringIds.offline_download_failed, getActivity()));
			setTimestamp(null);
			return;
		}

		LoginHelper.LoginWithOfflineService(userName, password,
				schoolId, role, false, getActivity(), new OfflineDownloadCallback(this, success));
	}

	/**
	 * Reports whether a stop, or any other step using it, succeeded.
	 */
	interface ResultCallback {
		void onResult(boolean result);
	}
}
