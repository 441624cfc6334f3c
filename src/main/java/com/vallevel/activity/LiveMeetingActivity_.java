/*
 * Subclass that makes the annotations of LiveMeetingActivity take effect: after each
 * setContentView it looks up the views by id, assigns the fields, attaches click listeners and
 * calls InitImpl. The methods marked @Background or @UiThread are overridden to hand a task to
 * BackgroundExecutor or UiThreadExecutor instead of running inline. The static helpers call
 * private super* methods so the original bodies run once the task is on the right thread. A nested
 * builder makes the Intent that starts this activity from a context, a framework fragment or a
 * support fragment.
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.vallevel.standard.activity.ResourceIds;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Final, and it is both the HasViews that finds views and the listener the notifier calls when the
 * content view changes.
 */
public final class LiveMeetingActivity_
    extends LiveMeetingActivity
    implements HasViews, OnViewChangedListener {


    /**
     * Notifier owned by this instance; each setContentView fires it and onViewChanged receives the
     * call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Installs this instance's notifier as the current one while init_ and super.onCreate run, so
     * the registration in init_ lands on it, then puts the previous notifier back so other
     * instances are not affected.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Every setContentView variant notifies the listener, so each call repeats the view lookup and
     * InitImpl, which binds the service again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        menuButton = ((ImageButton) hasViews.internalFindViewById(ResourceIds.ViewIds.sessionDescMenuBtn));
        bottomBtnLayout = ((View) hasViews.internalFindViewById(ResourceIds.ViewIds.liveSessionBottomBtnLayout));
        sendButton = ((Button) hasViews.internalFindViewById(ResourceIds.ViewIds.sessionQuestionSendBtn));
        questionListButton = ((Button) hasViews.internalFindViewById(ResourceIds.ViewIds.sessionQuestionListBtn));
        descLayout = ((View) hasViews.internalFindViewById(ResourceIds.ViewIds.liveSessionDescLayout));
        questionListLayout = ((View) hasViews.internalFindViewById(ResourceIds.ViewIds.liveSessionQuestionListLayout));
        sendQuestionLayout = ((View) hasViews.internalFindViewById(ResourceIds.ViewIds.sendQuestionLayout));
        questionList = ((ListView) hasViews.internalFindViewById(ResourceIds.ViewIds.liveSessionQuestionList));
        questionInput = ((EditText) hasViews.internalFindViewById(ResourceIds.ViewIds.liveQuestionSendContent));
        titleView = ((TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.liveSessionTitle));
        sessionDescView = ((TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.liveSessionDesc));
        sessionTypeView = ((TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.liveSessionType));
        leaveButton = ((Button) hasViews.internalFindViewById(ResourceIds.ViewIds.liveSessionLeaveBtn));
        questionListTitleView = ((TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.liveSessionQuestionListTitle));
        View descCloseView = hasViews.internalFindViewById(ResourceIds.ViewIds.sessionDescCloseBtn);
        View questionListCloseView = hasViews.internalFindViewById(ResourceIds.ViewIds.sessionQuestionListCloseBtn);
        View sendCloseView = hasViews.internalFindViewById(ResourceIds.ViewIds.liveQuestionSendClose);
        View descBodyView = hasViews.internalFindViewById(ResourceIds.ViewIds.liveSessionDescBodyLayout);
        View questionListBodyView = hasViews.internalFindViewById(ResourceIds.ViewIds.liveSessionQuestionListBodyLayout);
        View sendBodyView = hasViews.internalFindViewById(ResourceIds.ViewIds.sendQuestionBodyLayout);
        View sendQuestionView = hasViews.internalFindViewById(ResourceIds.ViewIds.liveQuestionSendBtn);
        if (leaveButton!= null) {
            leaveButton.setOnClickListener(new LiveMeetingClickListener2(this));
        }
        if (menuButton!= null) {
            menuButton.setOnClickListener(new LiveMeetingMenuClickListener(this));
        }
        if (descCloseView!= null) {
            descCloseView.setOnClickListener(new LiveMeetingClickListener(this));
        }
        if (questionListButton!= null) {
            questionListButton.setOnClickListener(new LiveMeetingBackClickListener(this));
        }
        if (questionListCloseView!= null) {
            questionListCloseView.setOnClickListener(new LiveMeetingStartClickListener(this));
        }
        if (sendButton!= null) {
            sendButton.setOnClickListener(new LiveMeetingFirstClickListener(this));
        }
        if (sendCloseView!= null) {
            sendCloseView.setOnClickListener(new LiveMeetingSecondClickListener(this));
        }
        if (descLayout!= null) {
            descLayout.setOnClickListener(new LiveMeetingDescLayoutClickListener(this));
        }
        if (descBodyView!= null) {
            descBodyView.setOnClickListener(new LiveMeetingDescBodyClickListener(this));
        }
        if (questionListLayout!= null) {
            questionListLayout.setOnClickListener(new LiveMeetingQuestionListLayoutClickListener(this));
        }
        if (questionListBodyView!= null) {
            questionListBodyView.setOnClickListener(new LiveMeetingQuestionListBodyClickListener(this));
        }
        if (sendQuestionLayout!= null) {
            sendQuestionLayout.setOnClickListener(new LiveMeetingSendLayoutClickListener(this));
        }
        if (sendBodyView!= null) {
            sendBodyView.setOnClickListener(new LiveMeetingSendBodyClickListener(this));
        }
        if (sendQuestionView!= null) {
            sendQuestionView.setOnClickListener(new LiveMeetingSendButtonClickListener(this));
        }
        InitImpl();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Entry points for starting this activity; each returns a builder tied to the given context or
     * fragment.
     */
    public static LiveMeetingActivity_.LiveMeetingIntentBuilder intent(Context context) {
        return new LiveMeetingActivity_.LiveMeetingIntentBuilder(context);
    }

    public static LiveMeetingActivity_.LiveMeetingIntentBuilder intent(Fragment fragment) {
        return new LiveMeetingActivity_.LiveMeetingIntentBuilder(fragment);
    }

    public static LiveMeetingActivity_.LiveMeetingIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new LiveMeetingActivity_.LiveMeetingIntentBuilder(supportFragment);
    }

    @Override
    void retryConnect() {
        BackgroundExecutor.execute(new LiveMeetingRetryTask(this, "", 5000L, ""));
    }

    @Override
    void createHubConnection() {
        BackgroundExecutor.execute(new LiveMeetingCreateHubTask(this, "", 0L, ""));
    }

    @Override
    public void dismissProgressOnUiThread() {
        UiThreadExecutor.runTask("", new LiveMeetingRefreshRunnable(this), 0L);
    }

    @Override
    public void showToast(final String toast, final int length) {
        UiThreadExecutor.runTask("", new LiveMeetingSetRunnable(this, toast, length), 0L);
    }

    @Override
    public void applyOrientation(final int recommendedOrientation) {
        UiThreadExecutor.runTask("", new LiveMeetingDelayedRunnable(this, recommendedOrientation), 0L);
    }

    @Override
    void showShortToast(final String toast) {
        UiThreadExecutor.runTask("", new LiveMeetingShortToastRunnable(this, toast), 0L);
    }

    // Reached by the generated tasks and runnables: they run the superclass bodies here.
    static void retryConnect(LiveMeetingActivity_ activity) {
        activity.superRetryConnect();
    }

    static void createHubConnection(LiveMeetingActivity_ activity) {
        activity.superCreateHubConnection();
    }

    /**
     * Named refresh, but it runs the superclass dismissProgressOnUiThread body.
     */
    static void refresh(LiveMeetingActivity_ activity) {
        activity.superDismissProgressOnUiThread();
    }

    static void showToast(LiveMeetingActivity_ activity, String toast, int length) {
        activity.superShowToast(toast, length);
    }

    static void applyOrientation(LiveMeetingActivity_ activity, int recommendedOrientation) {
        activity.superApplyOrientation(recommendedOrientation);
    }

    static void showShortToast(LiveMeetingActivity_ activity, String toast) {
        activity.superShowShortToast(toast);
    }

    /**
     * Private bridges so the static helpers reach the superclass bodies; calling the public
     * overrides instead would queue the work again.
     */
    private void superRetryConnect() {
        super.retryConnect();
    }

    private void superCreateHubConnection() {
        super.createHubConnection();
    }

    private void superDismissProgressOnUiThread() {
        super.dismissProgressOnUiThread();
    }

    private void superShowToast(String toast, int length) {
        super.showToast(toast, length);
    }

    private void superApplyOrientation(int recommendedOrientation) {
        super.applyOrientation(recommendedOrientation);
    }

    private void superShowShortToast(String toast) {
        super.showShortToast(toast);
    }

    /**
     * Builder for the Intent to LiveMeetingActivity_; the constructor used decides how
     * startForResult launches it.
     */
    public static class LiveMeetingIntentBuilder
        extends ActivityIntentBuilder<LiveMeetingActivity_.LiveMeetingIntentBuilder> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public LiveMeetingIntentBuilder(Context context) {
            super(context, LiveMeetingActivity_.class);
        }

        public LiveMeetingIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), LiveMeetingActivity_.class);
            fragment_ = fragment;
        }

        public LiveMeetingIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), LiveMeetingActivity_.class);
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
                        ActivityCompat.startActivityForResult(((Activity) context), intent,requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
