/*
 * Subclass of MeFragment that binds the "me" screen's views, wires their click listeners, and
 * moves several methods onto the main thread or a background executor. onCreate registers this
 * fragment with its own view-change notifier, and onCreateView keeps the root view. onViewCreated
 * fires the notifier, which calls onViewChanged to look up each view by id, attach listeners and
 * finally call onAfterViews. onDestroyView drops the root and every bound view, so later lookups
 * return null. Each overridden update, refresh or load method wraps the superclass implementation
 * in a task instead of running it in place.
 */
package com.vallevel.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MeFragment_ extends MeFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root of the inflated layout and the only tree internalFindViewById searches; it is set in
     * onCreateView and cleared in onDestroyView.
     */
    private View rootView;
    /**
     * Notifier owned by this fragment; the registration made during onCreate goes here rather than
     * to whatever notifier was current before.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public MeFragment_()
    {
    }

    private void registerViewListener(Bundle bundle)
    {
        // Registers on the notifier currently installed by replaceNotifier, so this must run
        // inside onCreate between the two replaceNotifier calls.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    void updateRememberMe(boolean flag)
    {
        // Posts the superclass update to the main thread with no delay, so callers on any thread
        // can change the remember-me state; the caller does not wait for it to run.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                // MeFragment_.super targets MeFragment's method; calling updateRememberMe here
                // would re-enter this override and post again without end.
                MeFragment_.super.updateRememberMe(flag);
            }
        }
, 0L);
    }

    @Override
    void updateLoginState(boolean flag, boolean flag1)
    {
        // Same main-thread hop as updateRememberMe, carrying both flags through unchanged to the
        // superclass.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                MeFragment_.super.updateLoginState(flag, flag1);
            }
        }
, 0L);
    }

    @Override
    void syncDataInBackground()
    {
        // Runs the superclass sync on BackgroundExecutor with no delay, and the caller returns
        // without waiting for it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute()
            {
                MeFragment_.super.syncDataInBackground();
            }
        }
);
    }

    @Override
    void loadSettingsInBackground()
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute()
            {
                MeFragment_.super.loadSettingsInBackground();
            }
        }
);
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        // Returns null before onCreateView has set rootView and after onDestroyView clears it, so
        // lookups outside that window yield null rather than throwing.
        if(rootView == null)
            return null;
        else
            return rootView.findViewById(i);
    }

    @Override
    void refreshView()
    {
        // refreshView is likewise posted to the main thread rather than run in place.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                MeFragment_.super.refreshView();
            }
        }
, 0L);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Installs this fragment's notifier as the current one while registration and
        // super.onCreate run, and keeps the previous one so it can be restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        registerViewListener(bundle);
        super.onCreate(bundle);
        // Restoring the previous notifier keeps registrations made after this point off this
        // fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // Uses the superclass view when it supplies one. Otherwise it inflates activity_me into
        // the container without attaching, leaving attachment to the fragment framework.
        rootView = super.onCreateView(layoutinflater, viewgroup, bundle);
        if(rootView == null)
            rootView = layoutinflater.inflate(com.vallevel.standard.activity.R.layout.activity_me, viewgroup, false);
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        // Clearing every bound field lets the old view tree be released while the fragment
        // instance itself lives on.
        super.onDestroyView();
        rootView = null;
        userOptionsLayout = null;
        headName = null;
        userOptionsButton = null;
        rememberMeLayout = null;
        rememberMeBoxLayout = null;
        rememberMeBoxText = null;
        rememberMeText = null;
        certificatesUserButton = null;
        changePasswordButton = null;
        personalFileButton = null;
        reportButton = null;
        clearSessionButton = null;
        uploadSdCardAnswerButton = null;
        logoutButton = null;
        headLayout = null;
    }

    @Override
    public void onViewChanged(HasViews hasviews)
    {
        // Each lookup may return null when the layout lacks that id, and every listener below is
        // attached only after a null check.
        userOptionsLayout = (ViewGroup)hasviews.internalFindViewById(com.vallevel.standard.activity.R.id.userOptionsLayout);
        headName = (TextView)hasviews.internalFindViewById(com.vallevel.standard.activity.R.id.headName);
        userOptionsButton = (Button)hasviews.internalFindViewById(com.vallevel.standard.activity.R.id.useroptions);
        rememberMeLayout = hasviews.internalFindViewById(com.vallevel.standard.activity.R.id.rememberMeLayout);
        rememberMeBoxLayout = (RelativeLayout)hasviews.internalFindViewById(com.vallevel.standard.activity.R.id.rememberMeBoxLayout);
        rememberMeBoxText = (TextView)hasviews.internalFindViewById(com.vallevel.standard.activity.R.id.rememberMeBoxText);
        rememberMeText = (TextView)hasviews.internalFindViewById(com.vallevel.standard.activity.R.id.rememberMeText);
        certificatesUserButton = (Button)hasviews.internalFindViewById(com.vallevel.standard.activity.R.id.certificatesUserBtn);
        changePasswordButton = (Button)hasviews.internalFindViewById(com.vallevel.standard.activity.R.id.changePassword);
        personalFileButton = (Button)hasviews.internalFindViewById(com.vallevel.standard.activity.R.id.personalFile);
        reportButton = (Button)hasviews.internalFindViewById(com.vallevel.standard.activity.R.id.report);
        clearSessionButton = (Button)hasviews.internalFindViewById(com.vallevel.standard.activity.R.id.clearSession);
        uploadSdCardAnswerButton = (Button)hasviews.internalFindViewById(com.vallevel.standard.activity.R.id.uploadSDCardAnswer);
        logoutButton = (Button)hasviews.internalFindViewById(com.vallevel.standard.activity.R.id.logout_eql);
        headLayout = (RelativeLayout)hasviews.internalFindViewById(com.vallevel.standard.activity.R.id.headLayout);
        // The calendar accounts view is held only in this local, so it gets a click listener but
        // no field, and onDestroyView has nothing to clear for it.
        View view = hasviews.internalFindViewById(com.vallevel.standard.activity.R.id.calendarAccounts);
        if(userOptionsLayout != null)
            userOptionsLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view1)
                {
                    onUserAccountClicked();
                }
            }
);
        // The remember-me row and its box both call onRememberMeClicked, so either target leads to
        // the same handler.
        if(rememberMeLayout != null)
            rememberMeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view1)
                {
                    onRememberMeClicked();
                }
            }
);
        if(rememberMeBoxLayout != null)
            rememberMeBoxLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view1)
                {
                    onRememberMeClicked();
                }
            }
);
        if(clearSessionButton != null)
            clearSessionButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view1)
                {
                    onClearSession();
                }
            }
);
        if(uploadSdCardAnswerButton != null)
            uploadSdCardAnswerButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view1)
                {
                    onUploadSessionFile();
                }
            }
);
        if(view != null)
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view1)
                {
                    onCalendarAccountsClick();
                }
            }
);
        if(changePasswordButton != null)
            changePasswordButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view1)
                {
                    onChangePasswordClick();
                }
            }
);
        if(personalFileButton != null)
            personalFileButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view1)
                {
                    onPersonalFileClick();
                }
            }
);
        if(reportButton != null)
            reportButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view1)
                {
                    onReportButton();
                }
            }
);
        // Runs after all fields are bound and listeners set, so onAfterViews can rely on the
        // lookups above having been made.
        onAfterViews();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Fires only after super.onViewCreated, when onCreateView has already set rootView, so
        // internalFindViewById can find the views onViewChanged asks for.
        viewChangedNotifier_.notifyViewChanged(this);
    }
}
