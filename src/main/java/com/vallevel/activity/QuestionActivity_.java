/*
 * Subclass of QuestionActivity that joins the AndroidAnnotations view-change notifier and provides
 * intent builders. During onCreate, init_ registers the activity and runs initData. The
 * session-content layout is set afterwards, and each setContentView variant fires onViewChanged,
 * which calls initViews. The nested builder launches from a Context, a platform Fragment or a
 * support Fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.vallevel.standard.activity.ResourceIds;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuestionActivity_ extends QuestionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity, made current only while init_ and super.onCreate run.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Each intent() overload returns a builder that remembers its caller, so results go back to
     * that caller.
     */
    public static QuestionIntentBuilder intent(Context context)
    {
        return new QuestionIntentBuilder(context);
    }

    public static QuestionIntentBuilder intent(Fragment fragment)
    {
        return new QuestionIntentBuilder(fragment);
    }

    public static QuestionIntentBuilder intent(androidx.fragment.app.Fragment supportFragment)
    {
        return new QuestionIntentBuilder(supportFragment);
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // initData runs before super.onCreate and before any layout exists, so view lookups at
        // this point would find nothing.
        initData();
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // Swapping in onViewChangedNotifier_ makes the registration in init_ attach to this
        // activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so initViews runs only once creation has
        // finished.
        setContentView(ResourceIds.LayoutIds.activity_session_content);
    }

    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Notifying after the layout is set lets initViews find the new views. Every overload does
        // the same.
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
        // initViews runs again on every setContentView call, not only the first one.
        initViews();
    }

    public <T extends View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    public static class QuestionIntentBuilder extends ActivityIntentBuilder<QuestionIntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public QuestionIntentBuilder(Context context)
        {
            super(context, QuestionActivity_.class);
        }

        public QuestionIntentBuilder(Fragment fragment)
        {
            // The fragment's activity is the launch context, and the fragment is kept so that
            // results can be routed back to it.
            super(fragment.getActivity(), QuestionActivity_.class);
            this.fragment = fragment;
        }

        public QuestionIntentBuilder(androidx.fragment.app.Fragment supportFragment)
        {
            super(supportFragment.getActivity(), QuestionActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode)
        {
            // Chooses the launcher in this order: support fragment, platform fragment, Activity
            // context. A plain Context starts the activity with no result.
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

}
