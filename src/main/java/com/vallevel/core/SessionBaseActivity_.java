/*
 * Subclass of SessionBaseActivity that does the work its annotations describe: it copies intent
 * extras into the @Extra fields, calls AddActivity, and turns every setContentView call into an
 * onViewChanged event that runs startActivity. During onCreate, its own notifier is swapped in as
 * the current one, so listeners registered while the screen is created attach to this instance.
 * The nested IntentBuilder starts this screen from a Context, a platform Fragment or an androidx
 * Fragment, with or without a request code.
 */
package com.vallevel.core;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionExtend;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SessionBaseActivity_
        extends SessionBaseActivity
        implements HasViews, OnViewChangedListener {

    /**
     * One notifier per instance; it tells onViewChanged whenever any setContentView overload runs.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    public static IntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder(supportFragment);
    }

    public static IntentBuilder intent(android.app.Fragment fragment) {
        return new IntentBuilder(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: extras are loaded before super.onCreate, whose
        // setContentView(getLayoutId()) fires onViewChanged and so startActivity inside this call;
        // the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        initOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void initOnCreate(Bundle savedInstanceState) {
        loadExtras();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        AddActivity();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the layout is set, so startActivity, reached through onViewChanged, can find
        // the views; calling any setContentView again runs startActivity again.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Lets the notifier's view lookups go through the activity's own findViewById.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * A new intent refreshes the fields, but keys absent from it leave the values from the earlier
     * intent.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }

    /**
     * Each field is copied only when its key is present, so a missing key keeps the field's
     * default or prior value; a null bundle changes nothing.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("mySessionId")) {
                this.sessionId = extras_.getString("mySessionId");
            }
            if (extras_.containsKey("mySessionType")) {
                this.sessionType = extras_.getString("mySessionType");
            }
            if (extras_.containsKey("sessionContentGoBackType")) {
                this.goBackType = extras_.getInt("sessionContentGoBackType");
            }
            if (extras_.containsKey("mSessionTitle")) {
                this.sessionTitle = extras_.getString("mSessionTitle");
            }
            if (extras_.containsKey("isAllowEditAfterSubmit")) {
                this.allowEditAfterSubmit = extras_.getBoolean("isAllowEditAfterSubmit");
            }
            if (extras_.containsKey("clientShowResult")) {
                this.clientShowResult = extras_.getString("clientShowResult");
            }
            if (extras_.containsKey("isOfflineSession")) {
                this.offlineSession = extras_.getBoolean("isOfflineSession");
            }
            if (extras_.containsKey("courseBookLogoUrl")) {
                this.courseBookLogoUrl = extras_.getString("courseBookLogoUrl");
            }
            if (extras_.containsKey("mSessionAnim")) {
                // The extra must hold a SessionAnim or the cast throws; the same holds for
                // SessionExtend below.
                this.sessionAnim = ((SessionAnim) extras_.getSerializable("mSessionAnim"));
            }
            if (extras_.containsKey("mSessionExtend")) {
                this.sessionExtend = ((SessionExtend) extras_.getSerializable("mSessionExtend"));
            }
        }
    }

    /**
     * Runs after every setContentView, so startActivity's work tracks the most recent layout.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        startActivity();
    }


    /**
     * Builder for intents that open this screen; it remembers any fragment it was created from so
     * results return to that fragment.
     */
    public static class IntentBuilder
            extends ActivityIntentBuilder<IntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentFragment;

        public IntentBuilder(Context context) {
            super(context, SessionBaseActivity_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SessionBaseActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SessionBaseActivity_.class);
            fragmentFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentFragment!= null) {
                fragmentFragment.startActivityForResult(intent, requestCode);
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
