package com.vallevel.core;

import android.content.Context;

import com.vallevel.domain.CourseBookCollection;
import com.vallevel.domain.CourseBookSimpleResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Course books of the current user (the library tab) and the collections (tags) they are filed
 * under. Students get their books from api/coursebook/student/{id}, teachers their assigned books
 * from api/coursebook/paging; the collections are the tags the books carry. Listeners are told
 * when a load starts and when it ends.
 */
public class CollectionController {
    final Context context;
    final ActivityHelper helper;
    final List<CollectionListener> listeners = new ArrayList<>();
    final CourseBookTagList selector;

    List<CourseBookSimpleResponse> books = new ArrayList<>();
    List<CourseBookSimpleResponse> pageBooks;
    boolean success;
    boolean loading;
    boolean loaded;
    boolean forceReload;
    String title = "";
    /** Filled by the older loaders: CourseBookFetchHandler, ListResponseHandler2, ResultListHandler. */
    List<CourseBookSimpleResponse> assignedBooks = new ArrayList<>();
    List<CourseBookSimpleResponse> items = new ArrayList<>();
    List<CourseBookSimpleResponse> results = new ArrayList<>();

    public interface CollectionListener {
        /** True when a load starts, false when its data has arrived. */
        void onLoaded(boolean loading);

        void onFinish();
    }

    public interface FinishCallback {
        void onFinish();
    }

    public CollectionController(Context context, ActivityHelper helper) {
        this.context = context;
        this.helper = helper;
        this.selector = new CourseBookTagList(context);
    }

    public void addListener(CollectionListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CollectionListener listener) {
        listeners.remove(listener);
    }

    public boolean isLoading() {
        return loading;
    }

    public CourseBookTagList getSelector() {
        return selector;
    }

    /** The collections, without the "all" entry at the head of the selector. */
    public List<CourseBookCollection> getCollections() {
        List<CourseBookCollection> items = selector.getItems();
        // A copy is returned, so callers can change it without touching the selector.
        return items.isEmpty() ? new ArrayList<CourseBookCollection>() : new ArrayList<>(items.subList(1, items.size()));
    }

    /** The number of course books, shown on the library tab. */
    public int getCollectionCount() {
        return books.size();
    }

    public List<CourseBookSimpleResponse> getCourseBooks() {
        return books;
    }

    public boolean isDownloadEnabled() {
        // downloads for offline use are offered while online, as the operation popup offers them
        return RolePermissions.hasPermissionForCurrentUser("courseBookOffline") && !EQLApplication.isOffline() && AppUtils.offlineDownloadSupported;
    }

    public void setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Loads once; later calls only load again after setForceReload(true). */
    public void loadCollections() {
        // loaded takes the value of success, so a failed load is tried again on the next call.
        if (!loaded || forceReload) {
            refresh();
        }
    }

    public void loadData() {
        loadCollections();
    }

    public void reloadData() {
        forceReload = true;
        loadCollections();
    }

    public synchronized void refresh() {
        // A call during a load returns here before forceReload is cleared, so the next
        // loadCollections loads again.
        if (loading) {
            return;
        }
        loading = true;
        forceReload = false;
        // The listeners are iterated over a copy, so one may remove itself from inside the
        // callback.
        for (CollectionListener listener : new ArrayList<>(listeners)) {
            listener.onLoaded(true);
        }
        // Fresh lists replace the old ones, so a list returned earlier by getCourseBooks keeps its
        // content.
        books = new ArrayList<>();
        pageBooks = new ArrayList<>();
        ApiClient2 client = new ApiClient2(context);
        client.setShowProgress(false);
        client.setCookieStore(EQLApplication.getInstance().getCookieStore());
        // the on-device server lists the downloaded books in offline mode
        if (RolePermissions.isTeacher()) {
            // The teacher route has no user id in its path, so the id is sent as a header.
            client.addHeader("userId", RolePermissions.getCurrentUserId());
        }
        client.fetch(EQLApplication.getInstance().getBaseUrl(context) + listPath(), new CourseBookListHandler(this));
    }

    /** The route listing the current user's books, on the cloud and on the on-device server alike. */
    static String listPath() {
        // A student with id 42 gets "api/coursebook/student/42". A teacher always gets
        // "api/coursebook/paging".
        return RolePermissions.isTeacher() ? "api/coursebook/paging" : "api/coursebook/student/" + RolePermissions.getCurrentUserId();
    }

    /** Once the books have arrived: online, asks the on-device server which of them it holds; offline, they are its own. */
    void findDownloaded() {
        if (EQLApplication.getInstance().isOfflineMode()) {
            // Offline there is no second request, since the listed books are already the on-device
            // server's own.
            refreshBooks();
            return;
        }
        ApiClient2 client = new ApiClient2(context);
        client.setShowProgress(false);
        client.addHeader("userId", RolePermissions.getCurrentUserId());
        // This goes to ApiConfig.baseUrl, not getBaseUrl(context), and sets no cookie store.
        client.fetch(ApiConfig.baseUrl + listPath(), new DownloadedBooksHandler(this));
    }

    /** Called when the books have arrived (or failed): files them under their tags and tells the listeners. */
    void refreshBooks() {
        List<CourseBookCollection> collections = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (CourseBookSimpleResponse book : books) {
            List<String> tagIds = book.getBookTagIds();
            List<String> tagNames = book.getTagNames();
            // tagNames is read in step with tagIds. When it is null or shorter, the tag id doubles
            // as the name.
            for (int i = 0; i < tagIds.size(); i++) {
                // Ids are compared ignoring case. The first spelling seen becomes the collection's
                // id, and later variants are dropped.
                if (!ids.contains(tagIds.get(i).toLowerCase())) {
                    ids.add(tagIds.get(i).toLowerCase());
                    String name = tagNames != null && i < tagNames.size() ? tagNames.get(i) : tagIds.get(i);
                    collections.add(new CourseBookCollection(tagIds.get(i), name, "CourseBook", ""));
                }
            }
        }
        Collections.sort(collections, new NameComparator2());
        selector.setItems(collections);
        loading = false;
        // success is set by the response handlers. refreshBooks runs on failure too, so loading is
        // always cleared here.
        loaded = success;
        for (CollectionListener listener : new ArrayList<>(listeners)) {
            // Each listener gets onLoaded(false) and then onFinish before the next listener is
            // called.
            listener.onLoaded(false);
            listener.onFinish();
        }
    }

    void refreshItems() {
        // items are appended to the books already held, not put in their place.
        books.addAll(items);
        refreshBooks();
    }

    void notifyFinish(FinishCallback callback) {
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * Files the books under each collection they belong to; books under none go to the
     * uncategorized section. Sections keep the order of the collections, the uncategorized one
     * last, and only sections with books are listed in unSortedSections. Within a section the
     * books follow the sort order: 10 newest update first, 11 oldest first, others by title.
     */
    public static void groupByCollection(int order, List<CourseBookSimpleResponse> books, List<CourseBookCollection> collections,
            HashMap<CourseBookCollection, List<CourseBookSimpleResponse>> sections, List<CourseBookCollection> unSortedSections,
            CourseBookCollection uncategorized, Context context) {
        // The sort runs on a copy, so the caller's list keeps its order.
        List<CourseBookSimpleResponse> sorted = new ArrayList<>(books);
        Collections.sort(sorted, new CourseBookOrderComparator(order));
        // rest starts with every book and loses those filed under some collection. What remains is
        // uncategorized.
        List<CourseBookSimpleResponse> rest = new ArrayList<>(sorted);
        for (CourseBookCollection collection : collections) {
            // The "all" entry is skipped, so it never becomes a section.
            if (CourseBookSimpleResponse.Id_All_Collection.equals(collection.getId())) {
                continue;
            }
            List<CourseBookSimpleResponse> items = new ArrayList<>();
            for (CourseBookSimpleResponse book : sorted) {
                // A book carrying several tags is listed in each of their sections.
                if (book.getCourseBookStatusByTag(collection) != CourseBookSimpleResponse.Tag_Status_Assigned_Not_Found) {
                    items.add(book);
                }
            }
            if (!items.isEmpty()) {
                sections.put(collection, items);
                unSortedSections.add(collection);
                rest.removeAll(items);
            }
        }
        // With a null uncategorized, books under no collection appear in no section.
        if (!rest.isEmpty() && uncategorized != null) {
            sections.put(uncategorized, rest);
            unSortedSections.add(uncategorized);
        }
    }
}
