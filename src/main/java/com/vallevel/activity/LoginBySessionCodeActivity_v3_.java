/*
 * Binds the annotated login activity to real views and threads. Each setContentView notifies
 * onViewChanged, which looks up every view field, attaches the click listeners and then calls
 * startActivity(). The @UiThread methods are overridden to post runnables through
 * UiThreadExecutor, and the super* helpers let those runnables reach the base implementations. The
 * nested builder creates intents for this activity from a context or from either kind of fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.vallevel.api.domain.Session;
import com.vallevel.standard.activity.ResourceIds;
import com.vallevel.standard.activity.ResourceIds.ViewIds;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginBySessionCodeActivity_v3_
    extends LoginBySessionCodeActivity_v3
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance. The listener registered during onCreate attaches to it, and
     * it fires on every setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped for this activity's own during super.onCreate so
        // registrations attach to it. The previous notifier is restored afterwards so other
        // objects are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers onViewChanged, so the view fields stay null until this line
        // runs.
        setContentView(ResourceIds.LayoutIds.activity_login_by_session_code_v3);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        // Registers this activity on the notifier installed in onCreate; savedInstanceState is not
        // read.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Starts from a platform Fragment; the fragment's activity becomes the builder's context.
     */
    public static LoginBySessionCodeActivity_v3_.LoginIntentBuilder intent(android.app.Fragment fragment) {
        return new LoginBySessionCodeActivity_v3_.LoginIntentBuilder(fragment);
    }

    /**
     * Starts from any Context; startForResult needs an Activity context for a result to be
     * delivered.
     */
    public static LoginBySessionCodeActivity_v3_.LoginIntentBuilder intent(android.content.Context context) {
        return new LoginBySessionCodeActivity_v3_.LoginIntentBuilder(context);
    }

    /**
     * Starts from an androidx Fragment, which startForResult then uses for the request.
     */
    public static LoginBySessionCodeActivity_v3_.LoginIntentBuilder intent(androidx.fragment.app.Fragment fragment) {
        return new LoginBySessionCodeActivity_v3_.LoginIntentBuilder(fragment);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after inflating, so the layout swap in onConfigurationChanged
        // rebinds every field to the new views.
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
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type must match the view's class, or a
        // ClassCastException is thrown at the assignment.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is reassigned on each call, and an id absent from the layout leaves its
        // field null.
        bodyView = hasViews.internalFindViewById(ViewIds.body);
        sessionCodeText = ((EditText) hasViews.internalFindViewById(ViewIds.sessionCodeText));
        tapButton = ((Button) hasViews.internalFindViewById(ViewIds.mBtnTap));
        bgLayout = ((LinearLayout) hasViews.internalFindViewById(ViewIds.bgLayout));
        scanBottomLayout = ((LinearLayout) hasViews.internalFindViewById(ViewIds.mLayoutScanBottom));
        tapLayout = ((LinearLayout) hasViews.internalFindViewById(ViewIds.mLayoutTap));
        backButton = ((Button) hasViews.internalFindViewById(ViewIds.mBtnBack));
        goButton = ((Button) hasViews.internalFindViewById(ViewIds.mBtnGo));
        scannerView = ((ZXingScannerView) hasViews.internalFindViewById(ViewIds.scannerView));
        {
            // Listeners are attached only to buttons that exist in the current layout.
            if (backButton != null) {
                backButton.setOnClickListener(new LoginSessionCodeClickListener(this));
            }
        }
        {
            if (goButton != null) {
                goButton.setOnClickListener(new LoginSessionCodeBackClickListener(this));
            }
        }
        {
            if (tapButton != null) {
                tapButton.setOnClickListener(new LoginSessionCodeClickListener2(this));
            }
        }
        // Runs on every layout change, including the re-inflation in onConfigurationChanged, not
        // only the first.
        startActivity();
    }

    @Override
    void showLoginError(int errorCode, String errorMessage) {
        // Posted with zero delay instead of calling the base body, so calls from any thread reach
        // the UI thread.
        UiThreadExecutor.runTask("", new LoginSessionCodeMessageRunnable(this, errorCode, errorMessage), 0);
    }

    @Override
    void onSessionLoaded(Session session, boolean isCache) {
        UiThreadExecutor.runTask("", new LoginSessionCodeLoadRunnable(this, session, isCache), 0);
    }

    @Override
    void showSessionError(int errorCode, String errorMessage) {
        UiThreadExecutor.runTask("", new ShowSessionErrorTask(this, errorCode, errorMessage), 0L);
    }

    @Override
    void openSessionContent(Session session) {
        UiThreadExecutor.runTask("", new LoginSessionCodeSessionRunnable(this, session), 0L);
    }

    @Override
    public void showNetworkDialog() {
        UiThreadExecutor.runTask("", new ShowNetworkDialogTask(this), 0L);
    }

    @Override
    void delayedScanLayout() {
        // The 500 ms delay matches the base method's @UiThread(delay = 500).
        UiThreadExecutor.runTask("", new DelayedScanLayoutTask(this), 500);
    }

    // Let the runnable and task classes reach the superclass implementations, which the
    // overrides above would otherwise shadow.
    static void runSuperShowLoginError(LoginBySessionCodeActivity_v3_ activity, int errorCode, String errorMessage) {
        activity.superShowLoginError(errorCode, errorMessage);
    }

    static void runSuperOnSessionLoaded(LoginBySessionCodeActivity_v3_ activity, Session session, boolean isCache) {
        activity.superOnSessionLoaded(session, isCache);
    }

    static void runSuperOpenSessionContent(LoginBySessionCodeActivity_v3_ activity, Session session) {
        activity.superOpenSessionContent(session);
    }

    private void superShowLoginError(int errorCode, String errorMessage) {
        super.showLoginError(errorCode, errorMessage);
    }

    private void superOnSessionLoaded(Session session, boolean isCache) {
        super.onSessionLoaded(session, isCache);
    }

    private void superOpenSessionContent(Session session) {
        super.openSessionContent(session);
    }

    /**
     * These three are package-private rather than private, so task classes in this package can
     * call them directly.
     */
    void superShowSessionError(int errorCode, String errorMessage) {
        super.showSessionError(errorCode, errorMessage);
    }

    void superShowNetworkDialog() {
        super.showNetworkDialog();
    }

    void superDelayedScanLayout() {
        super.delayedScanLayout();
    }

    /**
     * Keeps the fragment it was created from, so startForResult can send the request through that
     * fragment.
     */
    public static class LoginIntentBuilder
        extends ActivityIntentBuilder<LoginBySessionCodeActivity_v3_.LoginIntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public LoginIntentBuilder(Context context) {
            super(context, LoginBySessionCodeActivity_v3_.class);
        }

        public LoginIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), LoginBySessionCodeActivity_v3_.class);
            this.fragment = fragment;
        }

        public LoginIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), LoginBySessionCodeActivity_v3_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Requests go first through the androidx fragment, then the platform fragment, then an
            // Activity context. A plain Context can only start the activity, so requestCode has no
            // effect there.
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
            // Every path returns a PostActivityStarter built on the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
