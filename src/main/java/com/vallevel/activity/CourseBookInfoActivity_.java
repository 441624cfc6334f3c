/*
 * Extends CourseBookInfoActivity to bind its layout's views to the inherited fields, attach click
 * listeners, read the course book from the launching intent and move a set of inherited methods
 * onto the main thread. onCreate installs this activity's view-change notifier while the
 * superclass runs, then sets the content view. Setting the content view fires onViewChanged, which
 * looks up the views and ends with startActivity. The worker overrides each wrap the superclass
 * call in a Runnable posted through UiThreadExecutor, most with no delay and fetchDownloadData
 * with a one-second delay. A nested builder creates launch intents from a context or from either
 * kind of fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.vallevel.activity.view.CustomScrollView;
import com.vallevel.domain.CourseBookBaseResponse;
import com.vallevel.domain.DataSyncProgress;
import com.vallevel.standard.activity.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CourseBookInfoActivity_ extends com.vallevel.activity.CourseBookInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity; it calls onViewChanged each time one of the setContentView overrides
     * below runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Must run while onViewChangedNotifier_ is the current notifier, so the registration lands on
     * this activity's notifier. It also loads the intent extras before the superclass's onCreate
     * runs.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    /**
     * Starts a builder for an intent that opens this activity from any context.
     */
    public static CourseBookInfoActivity_.CourseBookInfoIntentBuilder_ intent(Context context) {
        return new CourseBookInfoActivity_.CourseBookInfoIntentBuilder_(context);
    }

    /**
     * Unchecked cast, so T is whatever the caller expects. A view of another class fails with a
     * ClassCastException where the result is cast or assigned.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so that registrations made during init_ and
        // super.onCreate attach to it. The previous notifier is put back before the layout is set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, so the view fields bound in onViewChanged
        // are still null while super.onCreate runs.
        setContentView(R.layout.activity_course_book_info);
    }

    public static CourseBookInfoActivity_.CourseBookInfoIntentBuilder_ intent(android.app.Fragment fragment) {
        return new CourseBookInfoActivity_.CourseBookInfoIntentBuilder_(fragment);
    }

    public static CourseBookInfoActivity_.CourseBookInfoIntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new CourseBookInfoActivity_.CourseBookInfoIntentBuilder_(supportFragment);
    }

    /**
     * Each field is looked up by id in the current layout, and an id absent from it leaves that
     * field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        descBody = ((LinearLayout) hasViews.internalFindViewById(R.id.courseBookDescBody));
        infoBody = ((LinearLayout) hasViews.internalFindViewById(R.id.courseBookInfoBody));
        lessonLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.courseBookInfoLesson));
        bodyBg = ((ImageView) hasViews.internalFindViewById(R.id.courseBookInfoBodyBg));
        descBg = ((ImageView) hasViews.internalFindViewById(R.id.courseBookDescBg));
        bodyTitle = ((TextView) hasViews.internalFindViewById(R.id.courseBookInfoBodyTitle));
        bodyAuthor = ((TextView) hasViews.internalFindViewById(R.id.courseBookInfoBodyAuthor));
        descText = ((TextView) hasViews.internalFindViewById(R.id.courseBookDesc));
        scrollDownButton = ((LinearLayout) hasViews.internalFindViewById(R.id.moveCourseBookInfoScrollDown));
        scrollDownButton1 = ((LinearLayout) hasViews.internalFindViewById(R.id.moveCourseBookInfoScrollDown1));
        floatScrollDown = ((LinearLayout) hasViews.internalFindViewById(R.id.floatCourseBookInfoScrollDown));
        backButton = ((TextView) hasViews.internalFindViewById(R.id.courseBookInfoBackBtn));
        lessonTitle = ((TextView) hasViews.internalFindViewById(R.id.courseBookInfoLessonTitle));
        summary = ((TextView) hasViews.internalFindViewById(R.id.courseBookInfoSummary));
        lessonList = ((ListView) hasViews.internalFindViewById(R.id.courseBookInfoLessonList));
        lessonScrollView = ((CustomScrollView) hasViews.internalFindViewById(R.id.courseBookLessonScrollView));
        rightContent = ((LinearLayout) hasViews.internalFindViewById(R.id.courseBookRightContent));
        descLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.courseBookDescLayout));
        rightScrollView = ((CustomScrollView) hasViews.internalFindViewById(R.id.customScrollViewRight));
        scrollDownIconTop = ((ImageView) hasViews.internalFindViewById(R.id.courseBookInfoScrollDownIconTop));
        scrollDownIconMiddle = ((ImageView) hasViews.internalFindViewById(R.id.courseBookInfoScrollDownIconMiddle));
        scrollDownIconEnd = ((ImageView) hasViews.internalFindViewById(R.id.courseBookInfoScrollDownIconEnd));
        // A listener is attached only when its view exists, so a layout without one of these
        // buttons simply has no handler for it.
        if (backButton!= null) {
            backButton.setOnClickListener(new CourseBookInfoFirstClickListener(this));
        }
        if (scrollDownButton!= null) {
            scrollDownButton.setOnClickListener(new CourseBookInfoSecondClickListener(this));
        }
        if (scrollDownButton1!= null) {
            scrollDownButton1.setOnClickListener(new CourseBookInfoThirdClickListener(this));
        }
        if (floatScrollDown!= null) {
            floatScrollDown.setOnClickListener(new CourseBookInfoFourthClickListener(this));
        }
        // Called only after every view field and click listener above is set.
        startActivity();
    }

    /**
     * Like the overrides that follow, posts the superclass method to the main thread through
     * UiThreadExecutor with a 0 ms delay. Views are therefore touched on the main thread whatever
     * thread calls it, and the call returns before the work runs.
     */
    @Override
    void showResultMessage(final DataSyncProgress dataSyncProgress) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookInfoActivity_.super.showResultMessage(dataSyncProgress);
            }

        }
        , 0);
    }

    /**
     * Posted with a 1000 ms delay instead of 0, so the superclass fetch starts about a second
     * after this call returns.
     */
    @Override
    void fetchDownloadData(final String resourceUrl, final String lessonId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookInfoActivity_.super.fetchDownloadData(resourceUrl, lessonId);
            }

        }
        , 1000);
    }

    @Override
    void handleLinkCheck(final boolean existLocalFile, final String lessonId, final String downLoadLinkUrl) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookInfoActivity_.super.handleLinkCheck(existLocalFile, lessonId, downLoadLinkUrl);
            }

        }
        , 0);
    }

    @Override
    void updateDownloadedState(final String lessonId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookInfoActivity_.super.updateDownloadedState(lessonId);
            }

        }
        , 0);
    }

    @Override
    void showToastMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookInfoActivity_.super.showToastMessage(message);
            }

        }
        , 0);
    }

    @Override
    void refresh() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookInfoActivity_.super.refresh();
            }

        }
        , 0);
    }

    @Override
    void adjustListHeight() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CourseBookInfoActivity_.super.adjustListHeight();
            }

        }
        , 0);
    }

    /**
     * Copies the courseBookInfo extra into the inherited field when it is present. A missing
     * extra, or no extras bundle at all, leaves the field as it was.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("courseBookInfo")) {
                this.courseBookInfo = ((CourseBookBaseResponse) extras_.getSerializable("courseBookInfo"));
            }
        }
    }

    /**
     * Reloads the extras so that courseBookInfo follows an intent set after creation.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }

    /**
     * Each setContentView override fires the notifier once the new layout is in place, so setting
     * another layout rebinds every view field and listener.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Remembers which kind of caller created it, so that startForResult can start the activity
     * from that same caller.
     */
    public static class CourseBookInfoIntentBuilder_
        extends ActivityIntentBuilder<CourseBookInfoActivity_.CourseBookInfoIntentBuilder_>
    {

        /**
         * The matching fragment constructor sets at most one of these two fields, and both stay
         * null for the Context constructor.
         */
        private androidx.fragment.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public CourseBookInfoIntentBuilder_(Context context) {
            super(context, CourseBookInfoActivity_.class);
        }

        public CourseBookInfoIntentBuilder_(android.app.Fragment fragment) {
            // getActivity() gives the fragment's host activity, which is null while the fragment
            // is not attached.
            super(fragment.getActivity(), CourseBookInfoActivity_.class);
            fragment_ = fragment;
        }

        public CourseBookInfoIntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CourseBookInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries callers in a fixed order: support fragment, then platform fragment, then the
         * context. This sends the result back to whichever fragment built the intent.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the intent
                        // is started normally and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
