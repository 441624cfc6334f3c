/*
 * Subclass of EPubAutoActivity that fills the activity's extras fields from its intent, binds the
 * reopen button once content is set, and moves showMessage to the UI thread and
 * executeInBackground to a background executor. onCreate swaps in this activity's own view-change
 * notifier, registers itself and reads extras before super.onCreate, then restores the previous
 * notifier and sets the epub layout. Each setContentView overload then fires onViewChanged. Static
 * intent factories return a builder that starts this class.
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

import com.vallevel.standard.activity.ResourceIds;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EPubAutoActivity_ extends EPubAutoActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier. onCreate makes it the current one so that registerListeners attaches
     * this activity to it, and the setContentView overrides fire it to reach onViewChanged.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    /**
     * The three overloads accept a Context, a platform Fragment or a support Fragment, and each
     * returns a new builder aimed at this subclass.
     */
    public static EPubAutoActivity_.EPubIntentBuilder intent(Context context) {
        return new EPubAutoActivity_.EPubIntentBuilder(context);
    }

    public static EPubAutoActivity_.EPubIntentBuilder intent(Fragment fragment) {
        return new EPubAutoActivity_.EPubIntentBuilder(fragment);
    }

    public static EPubAutoActivity_.EPubIntentBuilder intent(androidx.fragment.app.Fragment fragment) {
        return new EPubAutoActivity_.EPubIntentBuilder(fragment);
    }

    /**
     * Runs on each notification from a setContentView override. The reopen button gets a click
     * listener only when the layout contains it, so a layout without it does not fail.
     * startActivity() is called whether or not the button was found.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        View reopenBtn = hasViews.internalFindViewById(ResourceIds.ViewIds.reopenBtn);
        if (reopenBtn!= null) {
            reopenBtn.setOnClickListener(new EPubReopenClickListener(this));
        }
        startActivity();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the superclass call means the views already exist when onViewChanged
        // looks them up. The two overloads below follow the same order.
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup that onViewChanged uses through HasViews. It returns null when the id is not in
        // the current layout.
        return findViewById(id);
    }

    @Override
    public void showMessage(final String msg) {
        // Overrides the superclass so the message work is posted to the UI thread with no delay,
        // instead of running on the caller's thread.
        UiThreadExecutor.runTask("", new EPubShowMessageRunnable(this,msg), 0L);
    }

    @Override
    public void executeInBackground(final String filePath, final String nonce) {
        // Overrides the superclass so the work, carrying filePath and nonce, is queued on the
        // background executor with zero delay, and the caller returns at once.
        BackgroundExecutor.execute(
            new EPubBackgroundTask(this,"", 0L, "", filePath, nonce)
        );
    }

    private void registerListeners(Bundle bundle) {
        // Registers with whatever notifier is current. onCreate calls it only after
        // viewChangedNotifier has been swapped in, which is what ties this listener to this
        // activity's notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
    }

    private void loadExtras() {
        // Copies only the keys present in the extras. Missing keys leave url, fileNamePrefix,
        // fileName, isPortrait and isPersonalFile unchanged, and a null extras bundle changes
        // nothing.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("url")) {
                url = extras_.getString("url");
            }
            if (extras_.containsKey("fileNamePrefix")) {
                fileNamePrefix = extras_.getString("fileNamePrefix");
            }
            if (extras_.containsKey("fileName")) {
                fileName = extras_.getString("fileName");
            }
            if (extras_.containsKey("isPortrait")) {
                isPortrait = extras_.getBoolean("isPortrait");
            }
            if (extras_.containsKey("isPersonalFile")) {
                isPersonalFile = extras_.getBoolean("isPersonalFile");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap and the extras load come before super.onCreate, so the superclass
        // onCreate already sees the extras fields. Restoring previousNotifier puts the shared
        // current notifier back as it was. setContentView comes last and triggers onViewChanged
        // through this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        this.registerListeners(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(ResourceIds.LayoutIds.activity_epub);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras each time a new intent is set, so the fields follow the latest intent.
        // Keys that are absent from it keep their old values.
        loadExtras();
    }

    // Let the runnable and task classes reach the superclass implementations.
    static void runSuperShowMessage(EPubAutoActivity_ activity_, String s) {
        activity_.superShowMessage(s);
    }

    static void runSuperExecuteInBackground(EPubAutoActivity_ activity_, String s, String s1) {
        activity_.superExecuteInBackground(s, s1);
    }

    private void superShowMessage(String msg) {
        super.showMessage(msg);
    }

    private void superExecuteInBackground(String filePath, String nonce) {
        super.executeInBackground(filePath, nonce);
    }

    /**
     * Builder whose intent targets EPubAutoActivity_. It records which kind of caller created it,
     * so that startForResult can start the activity from that caller.
     */
    public static class EPubIntentBuilder
        extends ActivityIntentBuilder<EPubAutoActivity_.EPubIntentBuilder>
    {

        private androidx.fragment.app.Fragment supportFragment;
        private Fragment fragment;

        public EPubIntentBuilder(Context context) {
            super(context, EPubAutoActivity_.class);
        }

        public EPubIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), EPubAutoActivity_.class);
            this.fragment = fragment;
        }

        public EPubIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), EPubAutoActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the starter in this order: support fragment, then platform fragment, then an
            // Activity context. Any other Context falls back to startActivity, where requestCode
            // is not used and no result comes back.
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
