/*
 * Wires TagListActivity for AndroidAnnotations. In onCreate it registers itself as the
 * view-changed listener, copies the student and school ids from the intent extras and registers
 * the activity. Setting the tag_list layout then fires onViewChanged, which binds the list, the
 * search field and two click listeners before calling startActivity. filterTags is re-routed
 * through the UI thread executor. The nested IntentBuilder starts this activity from a context, a
 * platform fragment or a support fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;

import com.vallevel.standard.activity.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TagListActivity_ extends TagListActivity implements HasViews, OnViewChangedListener {

    /**
     * This activity owns the notifier. Every setContentView overload fires it, so view binding
     * runs again after each content change.
     */
    private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    private void initAnnotations(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
        AddActivity();
    }

    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras at all, studentId and schoolId keep their current values.
        if (extras_ == null) {
            return ;
        }
        {
            // Each key is read only when present, so an absent key never overwrites a field with
            // null.
            if (extras_.containsKey("myStudentId")) {
                studentId = ((String) extras_.getString("myStudentId"));
            }
        }
        {
            if (extras_.containsKey("mySchoolId")) {
                schoolId = ((String) extras_.getString("mySchoolId"));
            }
        }
    }

    public static IntentBuilder intent(Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    @Override
    public void filterTags() {
        // The filtering is posted to the UI thread executor as a TagListFilterTask with an empty
        // id and zero delay.
        UiThreadExecutor.runTask("", new TagListFilterTask(this), 0L);
    }

    /**
     * Static bridge that lets another class in the package reach the base filterTags, which
     * superFilterTags wraps privately.
     */
    static void accessFilterTags(TagListActivity_ activity) {
        activity.superFilterTags();
    }

    private void superFilterTags() {
        super.filterTags();
    }

    @Override
    @SuppressWarnings({
        "unchecked"
    })
    public<T extends View> T internalFindViewById(int id) {
        // This cast is unchecked. Asking for the wrong view type fails with ClassCastException at
        // the caller's assignment, not here.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before initAnnotations, so the listener registration lands on
        // this activity's notifier. The previous notifier is restored after super.onCreate.
        // setContentView comes last so that onViewChanged sees the inflated layout.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.tag_list);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tagListView = ((ListView) hasViews.internalFindViewById(R.id.mLVList_Tag));
        searchEdit = ((EditText) hasViews.internalFindViewById(R.id.searchTagText));
        View view_mIVBackLeftButton = hasViews.internalFindViewById(R.id.mIVBackLeftButton);
        View view_searchTagBtn = hasViews.internalFindViewById(R.id.searchTagBtn);
        // Both buttons are optional; a view missing from the layout simply gets no listener.
        if (view_mIVBackLeftButton!= null) {
            view_mIVBackLeftButton.setOnClickListener(new TagListClickListener(this));
        }
        if (view_searchTagBtn!= null) {
            view_searchTagBtn.setOnClickListener(new TagSearchClickListener(this));
        }
        // Called only after all views and listeners above are bound.
        startActivity();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        notifier.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Replacing the intent re-reads the extras. Keys absent from the new intent leave the old
        // ids in place.
        loadExtras();
    }

    public static class IntentBuilder
        extends ActivityIntentBuilder<IntentBuilder>
    {

        private androidx.fragment.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, TagListActivity_.class);
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), TagListActivity_.class);
            supportFragment = fragment;
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), TagListActivity_.class);
            this.fragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is: the support fragment (no options passed), then the platform
            // fragment with options, then an Activity context for a result. A plain startActivity
            // on a non-Activity context is the last case, and there the request code is not used.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
