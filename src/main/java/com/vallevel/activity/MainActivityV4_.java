/*
 * Concrete activity that fills MainActivityV4's extra fields from the intent, injects tabLayout
 * once the content view is set, and offers an IntentBuilder for starting it. onCreate reads the
 * extras before the parent's onCreate, sets the layout afterwards, and every setContentView
 * overload then triggers onViewChanged.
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

import com.vallevel.standard.activity.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivityV4_ extends MainActivityV4 implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is installed while init_ and super.onCreate run, so the
        // listener registration lands on it, and the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate. Through notifyViewChanged this fills
        // tabLayout and calls onAfterViews.
        setContentView(R.layout.activity_main_v4);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    /**
     * Every setContentView overload notifies, so tabLayout is re-resolved whichever overload is
     * used.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    /**
     * tabLayout is looked up by id each time the content view changes, and onAfterViews runs
     * afterwards.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tabLayout = hasViews.internalFindViewById(R.id.tabLayout);
        onAfterViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Re-reading the extras lets the fields follow a new intent.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

    /**
     * Only keys present in the extras overwrite a field. A missing key keeps the previous value,
     * and listType stays 0 if it was never supplied.
     */
    private void readIntentExtras() {
        Bundle args = getIntent().getExtras();
        if (args != null) {
            if (args.containsKey("myStudentId")) {
                studentId = args.getString("myStudentId");
            }
            if (args.containsKey("mySchoolId")) {
                schoolId = args.getString("mySchoolId");
            }
            if (args.containsKey("tagName")) {
                tagName = args.getString("tagName");
            }
            if (args.containsKey("loginUserName")) {
                loginUserName = args.getString("loginUserName");
            }
            if (args.containsKey("loginPassword")) {
                loginPassword = args.getString("loginPassword");
            }
            if (args.containsKey("loginSchool")) {
                loginSchool = args.getString("loginSchool");
            }
            if (args.containsKey("loginRole")) {
                loginRole = args.getString("loginRole");
            }
            if (args.containsKey("listType")) {
                listType = args.getInt("listType");
            }
        }
    }

    public static MainActivityV4_.IntentBuilder intent(Context context) {
        return new MainActivityV4_.IntentBuilder(context);
    }

    public static MainActivityV4_.IntentBuilder intent(android.app.Fragment fragment) {
        return new MainActivityV4_.IntentBuilder(fragment);
    }

    public static MainActivityV4_.IntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new MainActivityV4_.IntentBuilder(supportFragment);
    }

    /**
     * Builder for the intent that starts this activity. It remembers which kind of fragment it was
     * created from, so that startForResult can start the activity from that fragment.
     */
    public static class IntentBuilder
            extends ActivityIntentBuilder<MainActivityV4_.IntentBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, MainActivityV4_.class);
        }

        public IntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), MainActivityV4_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivityV4_.class);
            this.supportFragment = fragment;
        }

        /**
         * The starter is chosen in this order: support fragment, platform fragment, activity, and
         * finally a plain startActivity when the context is not an activity. In that last case no
         * result is delivered back. The support fragment path passes no options.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode,
                            lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
