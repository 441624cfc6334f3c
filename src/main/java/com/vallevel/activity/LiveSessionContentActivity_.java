/*
 * Extends LiveSessionContentActivity with startup, view binding and thread hand-off. During
 * onCreate, before super.onCreate runs, it registers for view notifications, copies four string
 * extras from the launching intent into superclass fields and calls AddActivity. Setting the
 * content view then fires onViewChanged, which looks up the layout views, attaches a click
 * listener to each one found and finally calls startActivity(). Eight superclass methods are
 * overridden: two post a task to BackgroundExecutor and six post one to the main thread.
 * Package-level static access methods reach private bridges that run the superclass bodies, and a
 * nested intent builder launches the activity from a context or a fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.vallevel.domain.StudentQuestionResponse;
import com.vallevel.standard.activity.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveSessionContentActivity_ extends LiveSessionContentActivity implements HasViews, OnViewChangedListener {
    /**
     * Belongs to this activity only. onCreate makes it the current notifier while initialisation
     * runs, and every setContentView overload fires it, so onViewChanged binds the views again
     * against each new hierarchy.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    /**
     * Copies into its field each of the four keys that is present in the extras. A missing key, or
     * no extras bundle at all, leaves the field with the value it already had. For example, if
     * setIntent delivers an intent carrying only liveUrl, then sessionId, sessionTitle and
     * sessionDesc keep the values from the earlier intent.
     */
    private void loadIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("mySessionId")) {
                sessionId = extras_.getString("mySessionId");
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
        }
    }

    /**
     * Runs before super.onCreate, so the extras fields are filled and AddActivity has run by the
     * time the superclass creation code executes. registerOnViewChangedListener adds this activity
     * to whichever notifier is current, and onCreate has just made that viewChangedNotifier.
     */
    private void initBeforeCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadIntentExtras();
        AddActivity();
    }

    // Static accessors used by the posted tasks to reach the superclass implementations
    static void accessShowDeleteError(LiveSessionContentActivity_ activity) {
        activity.superShowDeleteError();
    }

    /**
     * Like the other access methods here, this is package-private and static, so other classes in
     * the package can reach the private super bridge below. Calling onQuestionDeleted directly
     * instead would land in the posting override and queue the task again.
     */
    static void accessOnQuestionDeleted(LiveSessionContentActivity_ activity, int pos) {
        activity.superOnQuestionDeleted(pos);
    }

    static void accessHandleResult(LiveSessionContentActivity_ activity, PageLoadWebViewClient webView, String url) {
        activity.superHandleResult(webView, url);
    }

    static void accessOnQuestionAdded(LiveSessionContentActivity_ activity, StudentQuestionResponse question) {
        activity.superOnQuestionAdded(question);
    }

    static void accessShowToast(LiveSessionContentActivity_ activity, String msg) {
        activity.superShowToast(msg);
    }

    static void accessShowAddQuestionError(LiveSessionContentActivity_ activity) {
        activity.superShowAddQuestionError();
    }

    static void accessCreateHubConnection(LiveSessionContentActivity_ activity) {
        activity.superCreateHubConnection();
    }

    static void accessScheduleConnect(LiveSessionContentActivity_ activity) {
        activity.superScheduleConnect();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes viewChangedNotifier the current notifier and returns the previous
        // one. Listeners registered during initBeforeCreate and super.onCreate therefore attach to
        // this activity's notifier, and the previous one is put back straight afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        initBeforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after the notifier is restored. The overridden setContentView then calls
        // notifyViewChanged, and that call is what runs onViewChanged and binds the fields.
        setContentView(R.layout.activity_live_session_content);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification must follow the super call, because the views have to be in the window
        // already for the findViewById lookups in onViewChanged to find them.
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
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Refreshes the extras fields so they follow the new intent; any key the new intent lacks
        // keeps its earlier value.
        loadIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the id is not in the current layout. The explicit casts
        // throw ClassCastException if a view of another type carries the id.
        liveWebView = ((WebView) hasViews.internalFindViewById(R.id.liveSessionWeb));
        webProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.liveSessionWebProgress));
        descMenuButton = ((ImageButton) hasViews.internalFindViewById(R.id.sessionDescMenuBtn));
        bottomButtonLayout = ((View) hasViews.internalFindViewById(R.id.liveSessionBottomBtnLayout));
        questionSendButton = ((Button) hasViews.internalFindViewById(R.id.sessionQuestionSendBtn));
        questionListButton = ((Button) hasViews.internalFindViewById(R.id.sessionQuestionListBtn));
        sessionDescLayout = ((View) hasViews.internalFindViewById(R.id.liveSessionDescLayout));
        questionListLayout = ((View) hasViews.internalFindViewById(R.id.liveSessionQuestionListLayout));
        sendQuestionLayout = ((View) hasViews.internalFindViewById(R.id.sendQuestionLayout));
        questionListView = ((ListView) hasViews.internalFindViewById(R.id.liveSessionQuestionList));
        questionInput = ((EditText) hasViews.internalFindViewById(R.id.liveQuestionSendContent));
        sessionTitleView = ((TextView) hasViews.internalFindViewById(R.id.liveSessionTitle));
        sessionDescView = ((TextView) hasViews.internalFindViewById(R.id.liveSessionDesc));
        sessionTypeView = ((TextView) hasViews.internalFindViewById(R.id.liveSessionType));
        leaveButton = ((Button) hasViews.internalFindViewById(R.id.liveSessionLeaveBtn));
        questionListTitleView = ((TextView) hasViews.internalFindViewById(R.id.liveSessionQuestionListTitle));
        // These views are only needed to attach listeners, so they stay local instead of being
        // kept in fields.
        View descMenuCloseButton = hasViews.internalFindViewById(R.id.sessionDescCloseBtn);
        View questionListCloseButton = hasViews.internalFindViewById(R.id.sessionQuestionListCloseBtn);
        View questionSendCancelButton = hasViews.internalFindViewById(R.id.liveQuestionSendClose);
        View sessionDescBodyLayout = hasViews.internalFindViewById(R.id.liveSessionDescBodyLayout);
        View questionListBodyLayout = hasViews.internalFindViewById(R.id.liveSessionQuestionListBodyLayout);
        View sendQuestionBodyLayout = hasViews.internalFindViewById(R.id.sendQuestionBodyLayout);
        View liveQuestionSendButton = hasViews.internalFindViewById(R.id.liveQuestionSendBtn);
        // A listener is attached only when its view was found, so a layout without one of these
        // ids leaves that control without a handler. Every listener is built with this activity.
        if (leaveButton!= null) {
            leaveButton.setOnClickListener(new LeaveClickListener(this));
        }
        if (descMenuButton!= null) {
            descMenuButton.setOnClickListener(new LiveSessionContentClickListener2(this));
        }
        if (descMenuCloseButton!= null) {
            descMenuCloseButton.setOnClickListener(new LiveSessionContentAltClickListener(this));
        }
        if (questionListButton!= null) {
            questionListButton.setOnClickListener(new LiveSessionContentTClickListener(this));
        }
        if (questionListCloseButton!= null) {
            questionListCloseButton.setOnClickListener(new QuestionListCloseClickListener(this));
        }
        if (questionSendButton!= null) {
            questionSendButton.setOnClickListener(new SendQuestionClickListener(this));
        }
        if (questionSendCancelButton!= null) {
            questionSendCancelButton.setOnClickListener(new SendQuestionCloseClickListener(this));
        }
        if (sessionDescLayout!= null) {
            sessionDescLayout.setOnClickListener(new DescLayoutClickListener(this));
        }
        if (sessionDescBodyLayout!= null) {
            sessionDescBodyLayout.setOnClickListener(new DescBodyClickListener(this));
        }
        if (questionListLayout!= null) {
            questionListLayout.setOnClickListener(new LiveSessionContentClickListener(this));
        }
        if (questionListBodyLayout!= null) {
            questionListBodyLayout.setOnClickListener(new LiveSessionContentStopClickListener(this));
        }
        if (sendQuestionLayout!= null) {
            sendQuestionLayout.setOnClickListener(new LiveSessionContentBackClickListener(this));
        }
        if (sendQuestionBodyLayout!= null) {
            sendQuestionBodyLayout.setOnClickListener(new LiveSessionContentNextClickListener(this));
        }
        if (liveQuestionSendButton!= null) {
            liveQuestionSendButton.setOnClickListener(new LiveSessionContentRefreshClickListener(this));
        }
        // Comes last, after all fields and listeners are in place.
        startActivity();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: T is erased, so a view of the wrong type surfaces at the caller's
        // explicit cast, not here.
        return ((T) findViewById(id));
    }

    /**
     * Extras added through the builder must use the keys loadIntentExtras reads: mySessionId,
     * liveUrl, mSessionTitle and mSessionDesc. Any other key is ignored by this activity.
     */
    public static LiveSessionContentIntentBuilder intent(Context context) {
        return new LiveSessionContentIntentBuilder(context);
    }

    public static LiveSessionContentIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new LiveSessionContentIntentBuilder(supportFragment);
    }

    public static LiveSessionContentIntentBuilder intent(Fragment fragment) {
        return new LiveSessionContentIntentBuilder(fragment);
    }

    @Override
    void createHubConnection() {
        // The superclass body runs on BackgroundExecutor's threads instead of the caller's thread,
        // and this call returns at once.
        BackgroundExecutor.execute(new LoadContentTask(this, "", 0L, ""));
    }

    @Override
    void scheduleConnect() {
        // Differs from createHubConnection only in handing its task 5000L where that method passes
        // 0L.
        BackgroundExecutor.execute(new LiveSessionContentTask(this, "", 5000L, ""));
    }

    @Override
    void showToast(final String msg) {
        // Posts with zero delay to the main thread. The caller returns before the superclass
        // showToast runs, even when the caller is already on the main thread.
        UiThreadExecutor.runTask("", new ShowMessageTask(this, msg), 0L);
    }

    @Override
    void handleResult(final PageLoadWebViewClient webView, final String url) {
        UiThreadExecutor.runTask("", new LiveSessionContentRunnable(this, webView, url), 0L);
    }

    @Override
    void onQuestionAdded(final StudentQuestionResponse question) {
        UiThreadExecutor.runTask("", new ShowSessionTask(this, question), 0L);
    }

    @Override
    void onQuestionDeleted(final int pos) {
        // The task captures pos, and the same value reaches super.onQuestionDeleted when the task
        // runs on the main thread.
        UiThreadExecutor.runTask("", new ShowPageTask(this, pos), 0L);
    }

    @Override
    void showAddQuestionError() {
        UiThreadExecutor.runTask("", new RefreshViewTask(this), 0L);
    }

    @Override
    void showDeleteError() {
        UiThreadExecutor.runTask("", new UpdateUiTask(this), 0L);
    }

    /**
     * Builds an intent for LiveSessionContentActivity_ and remembers the fragment, if any, that
     * should receive the result.
     */
    public static class LiveSessionContentIntentBuilder
        extends ActivityIntentBuilder<LiveSessionContentIntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public LiveSessionContentIntentBuilder(Context context) {
            super(context, LiveSessionContentActivity_.class);
        }

        public LiveSessionContentIntentBuilder(Fragment fragment) {
            // The fragment's getActivity() supplies the context, so the fragment must be attached.
            // A detached fragment gives a null context.
            super(fragment.getActivity(), LiveSessionContentActivity_.class);
            this.fragment = fragment;
        }

        public LiveSessionContentIntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), LiveSessionContentActivity_.class);
            this.supportFragment = supportFragment;
        }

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
     * Private bridges that call the superclass bodies directly, bypassing the posting overrides
     * above. Without them, a task that called the overridden method would only post itself again.
     */
    private void superShowDeleteError() {
        super.showDeleteError();
    }

    private void superOnQuestionDeleted(int pos) {
        super.onQuestionDeleted(pos);
    }

    private void superHandleResult(PageLoadWebViewClient webView, String url) {
        super.handleResult(webView, url);
    }

    private void superOnQuestionAdded(StudentQuestionResponse question) {
        super.onQuestionAdded(question);
    }

    private void superShowToast(String msg) {
        super.showToast(msg);
    }

    private void superShowAddQuestionError() {
        super.showAddQuestionError();
    }

    private void superCreateHubConnection() {
        super.createHubConnection();
    }

    private void superScheduleConnect() {
        super.scheduleConnect();
    }

}
