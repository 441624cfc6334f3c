/*
 * Activity subclass that binds the certificate list's views, reads the "myStudentId" extra and
 * forces two entry points onto the main thread. onCreate installs its own OnViewChangedNotifier
 * while it registers this activity and reads extras, runs the superclass onCreate, restores the
 * previous notifier and sets the layout. Every setContentView overload then leads to
 * onViewChanged, which binds four views and runs startActivity(). handleLoadResult and applySearch
 * post their superclass bodies to the main thread, so calls arriving from a response handler or
 * the search executor touch views only there. The nested builder creates intents for this class
 * from a Context or either kind of Fragment.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.vallevel.standard.activity.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CertificateListActivity_
    extends CertificateListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Extras are read before super.onCreate, so myStudentId is already set when the superclass
        // registers its cache callback and later builds its request.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the notifier swap is undone; the override below notifies this activity, which
        // binds the views.
        setContentView(R.layout.activity_certificate_list);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Also reached from the superclass's onConfigurationChanged, so a reloaded layout is
        // rebound the same way.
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

    public static CertificateListIntentBuilder intent(android.content.Context context) {
        return new CertificateListIntentBuilder(context);
    }

    public static CertificateListIntentBuilder intent(Fragment fragment) {
        return new CertificateListIntentBuilder(fragment);
    }

    public static CertificateListIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new CertificateListIntentBuilder(supportFragment);
    }

    @Override
    void handleLoadResult(final int code, final String response) {
        // The parameters are final so the queued task can capture them; the superclass body runs
        // later on the main thread with zero delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // A qualified super reaches the superclass body from inside the anonymous
                // Runnable, avoiding a loop back into this override.
                CertificateListActivity_.super.handleLoadResult(code, response);
            }
        }
        , 0L);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        backButton = ((TextView) hasViews.internalFindViewById(R.id.backBtn));
        sessionListBody = ((LinearLayout) hasViews.internalFindViewById(R.id.sessionListBody));
        searchText = ((EditText) hasViews.internalFindViewById(R.id.listSearchText));
        searchLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.listSearchLayout));
        // Runs only after the four fields are bound.
        startActivity();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void readIntentExtras() {
        // getExtras() is null for an intent without extras; a missing key leaves myStudentId as it
        // was.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("myStudentId")) {
                myStudentId = extras_.getString("myStudentId");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading keeps myStudentId in step with a replaced intent.
        readIntentExtras();
    }

    public static class CertificateListIntentBuilder
        extends ActivityIntentBuilder<CertificateListIntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public CertificateListIntentBuilder(android.content.Context context) {
            super(context, CertificateListActivity_.class);
        }

        public CertificateListIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), CertificateListActivity_.class);
            this.fragment = fragment;
        }

        public CertificateListIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CertificateListActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Tries a support Fragment, then a platform Fragment, then an Activity context; a plain
         * Context starts the activity without a request code, and the support Fragment path omits
         * lastOptions.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if ((context) instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

    @Override
    public void applySearch(final String text) {
        // SearchRunnable calls this on a searchExecutor thread, so posting keeps refreshList and
        // the adapter update on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CertificateListActivity_.super.applySearch(text);
            }
        }
        , 0L);
    }

}
