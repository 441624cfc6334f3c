/*
 * Extends CertificateSessionsActivity to bind its views, extras and threading. onCreate reads the
 * extras, lets the superclass create, then sets the layout, which fires onViewChanged to find the
 * views and wire the back button. The @UiThread and @Background methods of the superclass are
 * overridden to post tasks built with this activity. Each task runs the real body through a static
 * bridge and a private super-call, so it never posts itself again. SessionIntentBuilder builds the
 * launch intent and picks the right start call for a fragment, support fragment or context.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.vallevel.domain.CertificateStudentResponse;
import com.vallevel.standard.activity.R;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CertificateSessionsActivity_ extends CertificateSessionsActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Registers this activity with the notifier that onCreate installed, then copies extras into
     * the fields before the superclass's onCreate runs.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    // Static bridges so the posted tasks can run the superclass implementations.
    static void callResizeListView(CertificateSessionsActivity_ activity) {
        activity.superResizeListView();
    }

    static void callOnCertificatesLoaded(CertificateSessionsActivity_ activity, List list) {
        activity.superOnCertificatesLoaded(list);
    }

    static void callUpdateAdapter(CertificateSessionsActivity_ activity) {
        activity.superUpdateAdapter();
    }

    static void callLoadSessionStates(CertificateSessionsActivity_ activity) {
        activity.superLoadSessionStates();
    }

    /**
     * Keys missing from the bundle leave their fields as they were, so a later setIntent without
     * them keeps the earlier values.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("certificateInfo")) {
                this.certificate = ((CertificateStudentResponse) extras_.getSerializable("certificateInfo"));
            }
            if (extras_.containsKey("myStudentId")) {
                this.studentId = extras_.getString("myStudentId");
            }
        }
    }

    public static SessionIntentBuilder intent(Fragment fragment) {
        return new SessionIntentBuilder(fragment);
    }

    public static SessionIntentBuilder intent(Context context) {
        return new SessionIntentBuilder(context);
    }

    public static SessionIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new SessionIntentBuilder(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so registration lands
        // on this activity's own notifier; the previous one is restored before setContentView
        // triggers the binding.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_certificate_sessions);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant rebinds the views right after the layout changes, including
        // the call from onConfigurationChanged in the superclass.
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

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }

    /**
     * Views missing from the layout are assigned null; the back button listener is attached only
     * if the button exists.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        title = hasViews.internalFindViewById(R.id.certificateSessionsTitle);
        sessionList = hasViews.internalFindViewById(R.id.certificateSessionList);
        View certificateSessionsBackBtn = hasViews.internalFindViewById(R.id.certificateSessionsBackBtn);
        if (certificateSessionsBackBtn != null) {
            certificateSessionsBackBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClicked();
                }
            });
        }
        // Runs only after every view field is bound, so what it calls can use title and
        // sessionList.
        startActivity();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides T, so a wrong field type fails only at
        // use.
        return ((T) findViewById(id));
    }

    @Override
    void onCertificatesLoaded(List<CertificateStudentResponse> certificates) {
        // Posts with no delay, so the superclass body runs on the UI thread even when the fetch
        // callback is on another thread.
        UiThreadExecutor.runTask("", new ResponseUpdateTask(this, certificates), 0L);
    }

    @Override
    void resizeListView() {
        UiThreadExecutor.runTask("", new LayoutHeightTask(this), 0L);
    }

    @Override
    void loadSessionStates() {
        // The superclass body runs on BackgroundExecutor's pool, keeping the click-state pass off
        // the UI thread.
        BackgroundExecutor.execute(new BackgroundLoadTask(this, "", 0L, ""));
    }

    @Override
    void updateAdapter() {
        UiThreadExecutor.runTask("", new AdapterRefreshTask(this), 0L);
    }

    public static class SessionIntentBuilder
        extends ActivityIntentBuilder<SessionIntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public SessionIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), CertificateSessionsActivity_.class);
            this.fragment = fragment;
        }

        public SessionIntentBuilder(Context context) {
            super(context, CertificateSessionsActivity_.class);
        }

        public SessionIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CertificateSessionsActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Checks in order: support fragment, platform fragment, then an Activity context. A plain
         * context falls back to startActivity, so the request code is dropped and no result comes
         * back. The support-fragment path does not pass lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

    /**
     * Calls the superclass body directly; calling resizeListView here would reach this class's
     * override and post yet another task.
     */
    private void superResizeListView() {
        super.resizeListView();
    }

    private void superOnCertificatesLoaded(List list) {
        super.onCertificatesLoaded(list);
    }

    private void superUpdateAdapter() {
        super.updateAdapter();
    }

    private void superLoadSessionStates() {
        super.loadSessionStates();
    }

}
