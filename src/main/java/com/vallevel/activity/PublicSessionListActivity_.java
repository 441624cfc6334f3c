/*
 * Subclass of PublicSessionListActivity that connects its views and intent extras through the
 * AndroidAnnotations view-change notifier. During onCreate, init_ registers the activity and reads
 * the extras. The layout is set afterwards, and each setContentView fires onViewChanged, which
 * finds the grid, logo and search views and attaches click listeners. The nested builder starts
 * the activity from a Context, a platform Fragment or a support Fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.vallevel.standard.activity.ResourceIds;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PublicSessionListActivity_ extends PublicSessionListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity. onCreate makes it the current one only while init_ and
     * super.onCreate run.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Each intent() overload returns a builder tied to its caller, and startForResult uses that
     * caller to decide how to launch.
     */
    public static PublicSessionListIntentBuilder intent(Context context)
    {
        return new PublicSessionListIntentBuilder(context);
    }

    public static PublicSessionListIntentBuilder intent(Fragment fragment)
    {
        return new PublicSessionListIntentBuilder(fragment);
    }

    public static PublicSessionListIntentBuilder intent(androidx.fragment.app.Fragment supportFragment)
    {
        return new PublicSessionListIntentBuilder(supportFragment);
    }

    private void init_(Bundle savedInstanceState)
    {
        // Registers with whichever notifier is current at this point, which onCreate has set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
        AddActivity();
    }

    static void runSuperShowSchoolLogo(PublicSessionListActivity_ activity, Bitmap logo)
    {
        activity.superShowSchoolLogo(logo);
    }

    private void readIntentExtras()
    {
        Bundle extras_ = getIntent().getExtras();
        // If there are no extras, or no "myStudentId" key, studentId keeps its current value.
        if (extras_ != null)
        {
            if (extras_.containsKey("myStudentId"))
            {
                studentId = extras_.getString("myStudentId");
            }
        }
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // The previous notifier is saved so it can be put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored. The override still calls
        // onViewChangedNotifier_ directly, so onViewChanged runs.
        setContentView(ResourceIds.LayoutIds.activity_public_session_list);
    }

    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies only after the layout is in place, so onViewChanged
        // can find the new views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void onViewChanged(HasViews hasViews)
    {
        // Views missing from the layout come back null. Only the back button and the search button
        // are null-checked before listeners are attached.
        sessionGrid = ((GridView) hasViews.internalFindViewById(ResourceIds.ViewIds.mLVSession_Public));
        schoolLogo = ((ImageView) hasViews.internalFindViewById(ResourceIds.ViewIds.schoolLogo));
        searchText = ((EditText) hasViews.internalFindViewById(ResourceIds.ViewIds.searchTopicText));
        searchButton = ((ImageButton) hasViews.internalFindViewById(ResourceIds.ViewIds.searchTopicBtn));
        View view_mIVBackLeftButton = hasViews.internalFindViewById(ResourceIds.ViewIds.mIVBackLeftButton);
        if (view_mIVBackLeftButton!= null)
        {
            view_mIVBackLeftButton.setOnClickListener(new BackClickListener2(this));
        }
        ImageButton imagebutton_searchButton = searchButton;
        if (imagebutton_searchButton!= null)
        {
            imagebutton_searchButton.setOnClickListener(new SearchClickListener(this));
        }
        // startActivity() runs last, after every view field and listener has been set.
        startActivity();
    }

    @Override
    void showSchoolLogo(Bitmap logo)
    {
        // Posts the work to the UI thread with no delay, so callers on any thread can hand over a
        // bitmap; ShowBitmapTask returns through runSuperShowSchoolLogo to the parent's implementation.
        UiThreadExecutor.runTask("", new ShowBitmapTask(this, logo), 0L);
    }

    public <T extends View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    public void setIntent(Intent newIntent)
    {
        // Setting a new intent reads the extras again, so studentId follows the latest intent.
        super.setIntent(newIntent);
        readIntentExtras();
    }

    public static class PublicSessionListIntentBuilder extends ActivityIntentBuilder<PublicSessionListIntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public PublicSessionListIntentBuilder(Context context)
        {
            super(context, PublicSessionListActivity_.class);
        }

        public PublicSessionListIntentBuilder(Fragment fragment)
        {
            // The fragment's activity is used as the context, and the fragment is kept so that
            // startForResult can send the result back to it.
            super(fragment.getActivity(), PublicSessionListActivity_.class);
            this.fragment = fragment;
        }

        public PublicSessionListIntentBuilder(androidx.fragment.app.Fragment supportFragment)
        {
            super(supportFragment.getActivity(), PublicSessionListActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode)
        {
            // Launches through the support fragment first, then the platform fragment, then an
            // Activity context. A plain Context falls back to startActivity, which gets no result
            // back.
            if (supportFragment!= null)
            {
                supportFragment.startActivityForResult(intent, requestCode);
            } else
            {
                if (fragment!= null)
                {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else
                {
                    if ((context instanceof Activity))
                    {
                        Activity activity = (Activity) context;
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else
                    {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }

    /**
     * Calls the parent's showSchoolLogo directly, on whatever thread the caller is on.
     */
    private void superShowSchoolLogo(Bitmap logo)
    {
        super.showSchoolLogo(logo);
    }

}
