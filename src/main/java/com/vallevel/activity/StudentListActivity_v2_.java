/*
 * Subclass of StudentListActivity_v2 that supplies its extras, views, click handling and
 * main-thread dispatch, plus an intent builder. In onCreate it installs its own view notifier,
 * reads extras and registers the activity before super.onCreate, then restores the previous
 * notifier. Setting the content view fires the notifier, which calls onViewChanged to bind the
 * four views, attach the register click and call startActivity. Methods marked for the UI thread
 * are overridden to hand their body to UiThreadExecutor with no delay.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.vallevel.core.HorizontalListView;
import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionExtend;
import com.vallevel.standard.activity.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StudentListActivity_v2_ extends StudentListActivity_v2 implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier. Each setContentView variant fires it so onViewChanged rebinds the
     * views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Succeeds in attaching to this instance's notifier only because onCreate swapped it in
        // beforehand.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
        AddActivity();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the layout lacks that id; only the register button is
        // null-checked before use.
        studentList = ((HorizontalListView) hasViews.internalFindViewById(R.id.mGVStudent));
        searchText = ((EditText) hasViews.internalFindViewById(R.id.studentListSearchText));
        registerButton = ((Button) hasViews.internalFindViewById(R.id.btn_register));
        notHereView = ((TextView) hasViews.internalFindViewById(R.id.not_here));
        if (registerButton != null) {
            registerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRegisterClick();
                }
            });
        }
        // Runs after all four view fields are assigned, so anything it starts can use them.
        startActivity();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent only overwrites fields whose keys it contains; any other field keeps its
        // earlier value.
        readExtras();
    }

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
     * Without an extras bundle, every field keeps its default: null for objects, false for
     * booleans.
     */
    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("mySessionId")) {
                sessionId = extras_.getString("mySessionId");
            }
            if (extras_.containsKey("mySessionCode")) {
                sessionCode = extras_.getString("mySessionCode");
            }
            if (extras_.containsKey("mySessionType")) {
                sessionType = extras_.getString("mySessionType");
            }
            if (extras_.containsKey("sessionVisibility")) {
                sessionVisibility = extras_.getString("sessionVisibility");
            }
            if (extras_.containsKey("schoolId")) {
                schoolId = extras_.getString("schoolId");
            }
            if (extras_.containsKey("isAllowEditAfterSubmit")) {
                allowEditAfterSubmit = extras_.getBoolean("isAllowEditAfterSubmit");
            }
            if (extras_.containsKey("mSessionIsPortrait")) {
                isPortrait = extras_.getBoolean("mSessionIsPortrait");
            }
            if (extras_.containsKey("mIsLive")) {
                isLive = extras_.getBoolean("mIsLive");
            }
            if (extras_.containsKey("liveUrl")) {
                liveUrl = extras_.getString("liveUrl");
            }
            if (extras_.containsKey("mSessionTitle")) {
                sessionTitle = extras_.getString("mSessionTitle");
            }
            if (extras_.containsKey("mSessionDesc")) {
                sessionDesc = extras_.getString("mSessionDesc");
            }
            if (extras_.containsKey("liveMeetingId")) {
                liveMeetingId = extras_.getString("liveMeetingId");
            }
            if (extras_.containsKey("mRealSessionType")) {
                realSessionType = extras_.getString("mRealSessionType");
            }
            if (extras_.containsKey("mSessionAnim")) {
                // These two extras are read as Serializable and cast. A value of another type
                // would throw ClassCastException here.
                sessionAnim = ((SessionAnim) extras_.getSerializable("mSessionAnim"));
            }
            if (extras_.containsKey("mSessionExtend")) {
                sessionExtend = ((SessionExtend) extras_.getSerializable("mSessionExtend"));
            }
            if (extras_.containsKey("clientShowResult")) {
                clientShowResult = extras_.getString("clientShowResult");
            }
            if (extras_.containsKey("isOfflineSession")) {
                offlineSession = extras_.getBoolean("isOfflineSession");
            }
        }
    }

    @Override
    public <T extends View > T internalFindViewById(int id) {
        // Unchecked cast to the caller's expected type. A mismatch fails at the caller's
        // assignment.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the listener registration in init_ binds to it. The
        // previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        // Called after super.onCreate. This triggers onViewChanged, which binds the views and
        // calls startActivity.
        setContentView(R.layout.activity_student_list_v2);
    }

    @Override
    void startRegisterActivity() {
        // Hands the base implementation to the main thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                StudentListActivity_v2_.super.startRegisterActivity();
            }
        }, 0L);
    }

    @Override
    void loadSession() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                StudentListActivity_v2_.super.loadSession();
            }
        }, 0L);
    }

    @Override
    void runSearch() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                StudentListActivity_v2_.super.runSearch();
            }
        }, 0L);
    }

    /**
     * Factories returning a builder aimed at this subclass, started from a context, a support
     * fragment or a framework fragment.
     */
    public static StudentListActivityBuilder intent(Context context) {
        return new StudentListActivityBuilder(context);
    }

    public static StudentListActivityBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new StudentListActivityBuilder(supportFragment);
    }

    public static StudentListActivityBuilder intent(android.app.Fragment fragment) {
        return new StudentListActivityBuilder(fragment);
    }

    public static class StudentListActivityBuilder extends ActivityIntentBuilder < StudentListActivityBuilder > {

        private android.app.Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public StudentListActivityBuilder(Context context) {
            super(context, StudentListActivity_v2_.class);
        }

        public StudentListActivityBuilder(androidx.fragment.app.Fragment fragment) {
            // The fragment is kept so a result started through startForResult is delivered back to
            // that fragment.
            super(fragment.getActivity(), StudentListActivity_v2_.class);
            fragmentSupport_ = fragment;
        }

        public StudentListActivityBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), StudentListActivity_v2_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then framework fragment, then an Activity context.
            // The support-fragment path does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive results, so the intent
                        // is started plainly and requestCode is ignored.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
