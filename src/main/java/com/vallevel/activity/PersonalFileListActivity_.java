/*
 * Wraps PersonalFileListActivity so that its view fields are bound whenever a content view is set,
 * and so that search and onLoadResult run on the UI thread. During onCreate a private notifier is
 * made current just long enough to register this activity as its listener. Every setContentView
 * overload then notifies it, which runs onViewChanged to look up the views and call startActivity.
 * The UI-thread overrides post tasks, and static bridges give those tasks direct access to the
 * superclass versions. IntentBuilder decides how to launch the activity based on the caller it was
 * built from.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallevel.standard.activity.ResourceIds;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of PersonalFileListActivity that binds its views after the layout is set, and marshals
 * search and onLoadResult onto the UI thread.
 */
public final class PersonalFileListActivity_ extends PersonalFileListActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making viewChangedNotifier_ current lets init_ register this activity with it instead of
        // with the notifier that was current before. The previous notifier is restored after
        // super.onCreate, so other components keep using it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate returns, so the view fields are still null
        // while the superclass onCreate runs. This call is what triggers onViewChanged.
        setContentView(ResourceIds.LayoutIds.activity_personal_file_list);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the superclass call so the new hierarchy already exists
        // when onViewChanged looks views up; the other two overloads follow the same order.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The generic cast is unchecked. A view of the wrong type fails with ClassCastException
        // where the result is assigned in onViewChanged, and an id missing from the layout yields
        // null.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        backButton = (TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.backBtn);
        headLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.headLayout);
        sessionListBody = (LinearLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.sessionListBody);
        bodyLayout = hasViews.internalFindViewById(ResourceIds.ViewIds.bodyLayout);
        refreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.refresh);
        recyclerView = (RecyclerView) hasViews.internalFindViewById(ResourceIds.ViewIds.recyclerView);
        searchEditText = (EditText) hasViews.internalFindViewById(ResourceIds.ViewIds.listSearchText);
        searchLayout = (LinearLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.listSearchLayout);
        // startActivity runs only after all eight lookups, so it sees every field assigned, with
        // null for any id the layout lacks.
        startActivity();
    }

    /**
     * Static bridge to the superclass search. Calling the instance search here would only post
     * another task instead of doing the work.
     */
    static void search(PersonalFileListActivity_ activity, String text) {
        activity.superSearch(text);
    }

    static void runSuperOnLoadResult(PersonalFileListActivity_ activity, boolean result, int code, String text) {
        activity.superOnLoadResult(result, code, text);
    }

    @Override
    public void search(String text) {
        // The task is posted to the UI thread with no delay, so callers on any thread can search.
        UiThreadExecutor.runTask("", new PersonalFileRefreshRunnable(this, text), 0L);
    }

    @Override
    void onLoadResult(boolean result, int code, String text) {
        // Posted the same way as search, so the superclass handling of the success flag, code and
        // text runs on the UI thread whatever thread calls this.
        UiThreadExecutor.runTask("", new PersonalFileOpenRunnable(this, result, code, text), 0L);
    }

    /**
     * Each factory returns a builder that targets PersonalFileListActivity_. The fragment variants
     * also keep the fragment so that a result can be delivered back to it.
     */
    public static PersonalFileListActivity_.IntentBuilder intent(Context context) {
        return new PersonalFileListActivity_.IntentBuilder(context);
    }

    public static PersonalFileListActivity_.IntentBuilder intent(Fragment fragment) {
        return new PersonalFileListActivity_.IntentBuilder(fragment);
    }

    public static PersonalFileListActivity_.IntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new PersonalFileListActivity_.IntentBuilder(supportFragment);
    }

    public static class IntentBuilder extends ActivityIntentBuilder<PersonalFileListActivity_.IntentBuilder> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public IntentBuilder(Context context) {
            super(context, PersonalFileListActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), PersonalFileListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PersonalFileListActivity_.class);
            supportFragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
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

    private void superSearch(String text) {
        super.search(text);
    }

    private void superOnLoadResult(boolean result, int code, String text) {
        super.onLoadResult(result, code, text);
    }

}
