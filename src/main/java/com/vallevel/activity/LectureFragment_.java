/*
 * Subclass of `LectureFragment` that binds its session-list views and sends its work to the right
 * thread. `onCreate` installs a private view-change notifier while the listener registers.
 * `onCreateView` keeps or inflates the root view, and `onViewCreated` triggers `onViewChanged`,
 * which looks up each view field, attaches the scroll icon listeners and calls `initViews`. Nine
 * UI methods post tasks to `UiThreadExecutor`, one of them after a one-second delay, while
 * `loadLectures` and `loadSection` hand tasks to `BackgroundExecutor`. The private `super` methods
 * and their static `runSuper` wrappers reach the inherited implementations without re-entering
 * these overrides.
 */
package com.vallevel.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallevel.activity.view.ObservableScrollView.TouchInterceptionFrameLayout;
import com.vallevel.activity.view.StickyHeadersListView.ExpandableStickyListHeadersListView;
import com.vallevel.domain.Session2;

import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.adapter.SessionListAdapter2.SessionItem;
import app.adapter.SessionListAdapter2.SessionSection;

public final class LectureFragment_ extends LectureFragment implements HasViews, OnViewChangedListener {
    /**
     * Root of the inflated layout; it is null before `onCreateView` and after `onDestroyView`, and
     * while null all view lookups return null.
     */
    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }
    // Let the task classes run the superclass implementations.
    static void runSuperRefreshList(LectureFragment_ fragment) {
        fragment.superRefreshList();
    }
    static void runSuperLoadSection(LectureFragment_ fragment, int index) {
        fragment.superLoadSection(index);
    }
    static void runSuperUpdateSection(LectureFragment_ fragment, int index, Map sections, List data) {
        fragment.superUpdateSection(index, sections, data);
    }
    static void runSuperUpdateSession(LectureFragment_ fragment, Session2 session) {
        fragment.superUpdateSession(session);
    }
    static void runSuperShowMessage(LectureFragment_ fragment, String word) {
        fragment.superShowMessage(word);
    }
    static void runSuperShowDelayedMessage(LectureFragment_ fragment, String prompt, String detail) {
        fragment.superShowDelayedMessage(prompt, detail);
    }
    static void runSuperShowLectures(LectureFragment_ fragment, List lectures, Map sections, List data) {
        fragment.superShowLectures(lectures, sections, data);
    }
    static void runSuperOnSessionResult(LectureFragment_ fragment, boolean isEnroll, Session2 session, String token) {
        fragment.superOnSessionResult(isEnroll, session, token);
    }
    static void runSuperLoadLectures(LectureFragment_ fragment) {
        fragment.superLoadLectures();
    }
    static void runSuperUpdateName(LectureFragment_ fragment, String name) {
        fragment.superUpdateName(name);
    }
    static void runSuperShowPrompt(LectureFragment_ fragment, String prompt) {
        fragment.superShowPrompt(prompt);
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may supply its own view; only when it returns null is
        // `activity_session_list_new` inflated. It is not attached to `container`, because the
        // returned view is added by the framework.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(com.vallevel.standard.activity.R.layout.activity_session_list_new, container, false);
        }
        return rootView;
    }
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and every bound view lets the old hierarchy be freed while the
        // fragment instance lives on; `onViewChanged` fills these fields again for the next view.
        rootView = null;
        refresh = null;
        scroll = null;
        scrollWrapper = null;
        headLayout = null;
        collapseLayout = null;
        sessionListBody = null;
        floatScrollDown = null;
        scrollDownIcon = null;
        scrollUpIcon = null;
        scrollableView = null;
        sortLayout = null;
    }
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing the notifier here, after `super.onViewCreated`, is what binds the view fields;
        // before this point they are still null.
        viewChangedNotifier.notifyViewChanged(this);
    }
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved and restored around `init_` and `super.onCreate`, so only
        // registrations made in that span go to this fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    public <T extends View> T internalFindViewById(int id) {
        // Lookups before `onCreateView` or after `onDestroyView` return null rather than throwing.
        return (rootView == null) ? null : (T) rootView.findViewById(id);
    }
    public void onViewChanged(HasViews hasViews) {
        refresh = (SwipeRefreshLayout) hasViews.internalFindViewById(com.vallevel.standard.activity.R.id.refresh);
        scroll = (ExpandableStickyListHeadersListView) hasViews.internalFindViewById(com.vallevel.standard.activity.R.id.scroll);
        scrollWrapper = (TouchInterceptionFrameLayout) hasViews.internalFindViewById(com.vallevel.standard.activity.R.id.scroll_wrapper);
        headLayout = (RelativeLayout) hasViews.internalFindViewById(com.vallevel.standard.activity.R.id.headLayout);
        collapseLayout = (LinearLayout) hasViews.internalFindViewById(com.vallevel.standard.activity.R.id.collapseLayout);
        sessionListBody = (LinearLayout) hasViews.internalFindViewById(com.vallevel.standard.activity.R.id.sessionListBody);
        // `floatScrollDown` and `sortLayout` get their type from their field declarations through
        // the generic `T`, so no explicit cast is written.
        floatScrollDown = hasViews.internalFindViewById(com.vallevel.standard.activity.R.id.floatScrollDown);
        scrollDownIcon = (ImageView) hasViews.internalFindViewById(com.vallevel.standard.activity.R.id.scrollDownIcon);
        scrollUpIcon = (ImageView) hasViews.internalFindViewById(com.vallevel.standard.activity.R.id.scrollUpIcon);
        sortLayout = hasViews.internalFindViewById(com.vallevel.standard.activity.R.id.sortLayout);
        // Listeners are set only when the icons are found, so a layout without them does not fail
        // here.
        if (scrollDownIcon != null) {
            scrollDownIcon.setOnClickListener(new ScrollDownClickListener(this));
        }

        if (scrollUpIcon != null) {
            scrollUpIcon.setOnClickListener(new ScrollUpClickListener(this));
        }
        // `scrollableView` refers to the same list as `scroll`, and `initViews` runs last, after
        // every field above is bound.
        scrollableView = scroll;
        initViews();
    }
    public void showMessage(String word) {
        // The caller returns as soon as the task is handed to `UiThreadExecutor` with delay 0.
        UiThreadExecutor.runTask("", new ShowMessageTask(this, word), 0);
    }
    void updateSection(int index, Map<Integer, SessionSection> sections, List<SessionItem> data) {
        UiThreadExecutor.runTask("", new LectureLoadTask(this, index, sections, data), 0);
    }
    void showLectures(List<Session2> lectures, Map<Integer, SessionSection> sections, List<SessionItem> data) {
        UiThreadExecutor.runTask("", new ShowLecturesTask(this, lectures, sections, data), 0);
    }
    void onSessionResult(boolean isEnroll, Session2 session, String token) {
        UiThreadExecutor.runTask("", new LectureFragmentNotifyTask(this, isEnroll, session, token), 0);
    }
    void refreshList() {
        UiThreadExecutor.runTask("", new RefreshListTask(this), 0);
    }
    public void updateSession(Session2 session) {
        UiThreadExecutor.runTask("", new LectureFragmentTask(this, session), 0);
    }
    void showDelayedMessage(String prompt, String detail) {
        // The 1000 ms delay postpones the message by one second; it is the only posted task in
        // this class with a non-zero delay.
        UiThreadExecutor.runTask("", new DelayedMessageTask(this, prompt, detail), 1000);
    }
    void showPrompt(String prompt) {
        UiThreadExecutor.runTask("", new ShowPromptTask(this, prompt), 0);
    }
    void updateName(String name) {
        UiThreadExecutor.runTask("", new UpdateNameTask(this, name), 0);
    }
    void loadLectures() {
        // Runs off the UI thread through `BackgroundExecutor`; the three leading arguments are the
        // same fixed values used in `loadSection`.
        BackgroundExecutor.execute(new LoadLecturesTask(this, "", 0, ""));
    }
    void loadSection(int index) {
        // The section index is carried into the task alongside those fixed values.
        BackgroundExecutor.execute(new LoadSectionTask(this, "", 0, "", index));
    }
    private void superRefreshList() {
        // Calling `super` directly matters: going through `refreshList` would post a new task each
        // time instead of doing the work.
        super.refreshList();
    }
    private void superLoadSection(int index) {
        super.loadSection(index);
    }
    private void superUpdateSection(int index, Map sections, List data) {
        // The raw `Map` and `List` are passed through unchanged to the typed inherited method.
        super.updateSection(index, sections, data);
    }
    private void superUpdateSession(Session2 session) {
        super.updateSession(session);
    }
    private void superShowMessage(String word) {
        super.showMessage(word);
    }
    private void superShowDelayedMessage(String prompt, String detail) {
        super.showDelayedMessage(prompt, detail);
    }
    private void superShowLectures(List lectures, Map sections, List data) {
        super.showLectures(lectures, sections, data);
    }
    private void superOnSessionResult(boolean isEnroll, Session2 session, String token) {
        super.onSessionResult(isEnroll, session, token);
    }
    private void superLoadLectures() {
        // The same pattern applies to the background loaders: reaching the inherited
        // `loadLectures` avoids queueing yet another task on `BackgroundExecutor`.
        super.loadLectures();
    }
    private void superUpdateName(String name) {
        super.updateName(name);
    }
    private void superShowPrompt(String prompt) {
        super.showPrompt(prompt);
    }
}
