/*
 * Extends CourseBookListFragment to bind its layout's views to the inherited fields and to run
 * inherited methods on the right thread. The root view comes from the superclass's onCreateView
 * or, if that returns null, from inflating the course book list layout, and it is kept in
 * contentView_. onViewCreated then fires the notifier, so onViewChanged binds the fields, wires
 * the go button and calls onAfterViews. loadSections, reloadSections and computeSections run as
 * BackgroundExecutor tasks, while UI updates such as onSectionsLoaded and applySections are posted
 * to the main thread. onDestroyView clears contentView_ and every field bound in onViewChanged.
 */
package com.vallevel.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallevel.domain.CourseBookChapter;
import com.vallevel.domain.CourseBookCollection;
import com.vallevel.domain.CourseBookSimpleResponse;
import com.vallevel.domain.DataSyncProgress;
import com.vallevel.standard.activity.R;

import java.util.HashMap;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.BackgroundExecutor.Task;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CourseBookListFragment_
    extends com.vallevel.activity.CourseBookListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view returned from onCreateView; it is null before that and again after onDestroyView,
     * and internalFindViewById depends on it.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Runs while onViewChangedNotifier_ is the current notifier, so this fragment's
        // onViewChanged is registered with it.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A lookup made before the view exists, or after it is destroyed, returns null instead of
        // throwing.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    void updateDownloadingIndex(final int selectedOption, final int index) {
        // Posts the superclass call to the main thread with a 0 ms delay, as the other UI-side
        // overrides here do; the caller returns before it runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookListFragment_.super.updateDownloadingIndex(selectedOption, index);
            }

        }
        , 0);
    }

    @Override
    void onSectionsLoaded(final int index, final HashMap<com.vallevel.domain.CourseBookCollection, List<com.vallevel.domain.CourseBookSimpleResponse>> mainListMap, final List<com.vallevel.domain.CourseBookCollection> additionalListMap) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookListFragment_.super.onSectionsLoaded(index, mainListMap, additionalListMap);
            }

        }
        , 0);
    }

    @Override
    void onLessonsLoaded(final CourseBookSimpleResponse response, final String searchKeyword, final List<CourseBookChapter> chapters) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookListFragment_.super.onLessonsLoaded(response, searchKeyword, chapters);
            }

        }
        , 0);
    }

    @Override
    void updateProgress(final DataSyncProgress dataSyncProgress) {
        // Hands the progress to CourseBookListRunnable instead of an inline Runnable. Calling
        // updateProgress on this object again would only post once more, which is why
        // showCollectionError below reaches the superclass version directly.
        UiThreadExecutor.runTask("", new CourseBookListRunnable(this, dataSyncProgress), 0);
    }

    @Override
    void showToastMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookListFragment_.super.showToastMessage(message);
            }

        }
        , 0);
    }

    @Override
    void fetchDownloadData(final String template, final String url) {
        // Delayed 1000 ms, unlike the zero-delay posts around it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookListFragment_.super.fetchDownloadData(template, url);
            }

        }
        , 1000);
    }

    @Override
    void onSectionsUpdated(final HashMap<com.vallevel.domain.CourseBookCollection, List<com.vallevel.domain.CourseBookSimpleResponse>> mainListMap, final List<com.vallevel.domain.CourseBookCollection> additionalListMap) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookListFragment_.super.onSectionsUpdated(mainListMap, additionalListMap);
            }

        }
        , 0);
    }

    @Override
    public void onListRefreshed(final List<View> filterViews) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookListFragment_.super.onListRefreshed(filterViews);
            }

        }
        , 0);
    }

    @Override
    void computeSections(final List<CourseBookSimpleResponse> courses, final List<CourseBookCollection> groupings) {
        // Runs the superclass computation on a background task. Any view work it needs has to go
        // through one of the posting overrides, such as applySections, since Android views may
        // only be touched on the main thread.
        BackgroundExecutor.execute(new Task("", 0, "") {


            @Override
            public void execute() {
                // Any Throwable from the superclass is logged and swallowed, so the task ends
                // normally and nothing reaches the caller, which has already returned.
                try {
                    CourseBookListFragment_.super.computeSections(courses, groupings);
                } catch (Throwable e) {
                    Log.e("CourseBookListFragment_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    void applySections(final List<CourseBookSimpleResponse> courses, final List<CourseBookCollection> groupings, final HashMap<CourseBookCollection, List<CourseBookSimpleResponse>> groups, final List<CourseBookCollection> sortedGroupIds) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookListFragment_.super.applySections(courses, groupings, groups, sortedGroupIds);
            }

        }
        , 0);
    }

    @Override
    void handleLinkCheck(final boolean isCollected, final CourseBookSimpleResponse course, final String courseBookId, final View courseBookView) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookListFragment_.super.handleLinkCheck(isCollected, course, courseBookId, courseBookView);
            }

        }
        , 0);
    }

    @Override
    void setTitle(final String courseBookId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookListFragment_.super.setTitle(courseBookId);
            }

        }
        , 0);
    }

    @Override
    void reloadSections(final int page) {
        // Same background pattern as computeSections, for the given page.
        BackgroundExecutor.execute(new Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CourseBookListFragment_.super.reloadSections(page);
                } catch (Throwable e) {
                    Log.e("CourseBookListFragment_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    void onRetry() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookListFragment_.super.onRetry();
            }

        }
        , 0);
    }

    @Override
    void loadSections() {
        // Starts the initial load on a background task; exceptions are logged and swallowed in the
        // same way.
        BackgroundExecutor.execute(new Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    CourseBookListFragment_.super.loadSections();
                } catch (Throwable e) {
                    Log.e("CourseBookListFragment_", "A runtime exception was thrown while executing code in a runnable", e);
                }
            }

        }
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier while init_ and super.onCreate run, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass takes precedence over the default layout.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Inflated without attaching to container, because a fragment's returned view is added
            // to its container by the fragment manager.
            contentView_ = inflater.inflate(R.layout.activity_course_book_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root and every view field bound in onViewChanged, so the fragment keeps no
        // reference to the destroyed hierarchy. They are bound again when a new view is created.
        contentView_ = null;
        swipeRefresh = null;
        courseBookBody = null;
        courseBookBodyBg = null;
        navigateCollections = null;
        collectionLayout = null;
        courseBookContent = null;
        collectionsFilterImage = null;
        collectionLayoutRight = null;
        courseBookTop = null;
        switchCollectionListView = null;
        navigateCollectionsBg = null;
        mTitleSwitchCollections = null;
        currentCollectionTitle = null;
        currentCollectionContent = null;
        collectionPublish = null;
        collectionFilterPublish = null;
        collectionFilterClose = null;
        leftScrollView = null;
        headLayout = null;
        sortLayout = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds the fields from contentView_, and an id missing from the layout leaves its field
        // null.
        swipeRefresh = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refresh));
        courseBookBody = ((RelativeLayout) hasViews.internalFindViewById(R.id.courseBookBody));
        courseBookBodyBg = ((ImageView) hasViews.internalFindViewById(R.id.courseBookBodyBg));
        navigateCollections = ((LinearLayout) hasViews.internalFindViewById(R.id.navigateCollections));
        collectionLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.collectionLayout));
        courseBookContent = ((RelativeLayout) hasViews.internalFindViewById(R.id.courseBookContent));
        // No explicit cast here: T is inferred from the field's type, so a view of the wrong class
        // fails with a ClassCastException at this assignment.
        collectionsFilterImage = hasViews.internalFindViewById(R.id.collectionsFilterImage);
        collectionLayoutRight = hasViews.internalFindViewById(R.id.collectionLayoutRight);
        courseBookTop = hasViews.internalFindViewById(R.id.courseBookTop);
        switchCollectionListView = ((ListView) hasViews.internalFindViewById(R.id.switchCollectionListView));
        navigateCollectionsBg = ((ImageView) hasViews.internalFindViewById(R.id.navigateCollectionsBg));
        mTitleSwitchCollections = ((TextView) hasViews.internalFindViewById(R.id.mTitleSwitchCollections));
        currentCollectionTitle = ((TextView) hasViews.internalFindViewById(R.id.currentCollectionTitle));
        currentCollectionContent = ((TextView) hasViews.internalFindViewById(R.id.currentCollectionContent));
        collectionPublish = ((TextView) hasViews.internalFindViewById(R.id.collectionPublish));
        collectionFilterPublish = ((TextView) hasViews.internalFindViewById(R.id.collectionFilterPublish));
        collectionFilterClose = ((TextView) hasViews.internalFindViewById(R.id.collectionFilterClose));
        leftScrollView = ((ScrollView) hasViews.internalFindViewById(R.id.leftScrollView));
        headLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.headLayout));
        sortLayout = hasViews.internalFindViewById(R.id.sortLayout);
        {
            View view = hasViews.internalFindViewById(R.id.courseBookListGoBtn);
            // The go button is optional; without it, no click handler is set.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        onGoClick();
                    }

                }
                );
            }
        }
        // Called last, once every field and the go button handler are in place.
        onAfterViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after super.onViewCreated, when contentView_ is already set by onCreateView, so
        // the lookups in onViewChanged find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Static entry that runs the superclass's updateProgress directly for the given fragment,
     * bypassing the posting override above.
     */
    static void showCollectionError(CourseBookListFragment_ owner, DataSyncProgress progress) {
        owner.superUpdateProgress(progress);
    }

    /**
     * Needed because super cannot be used from a static method, so the static entry calls through
     * this instance method.
     */
    private void superUpdateProgress(DataSyncProgress progress) {
        super.updateProgress(progress);
    }
}
