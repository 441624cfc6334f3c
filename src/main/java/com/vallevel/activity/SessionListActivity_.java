/*
 * Subclass of SessionListActivity that prepares state before the parent's onCreate and binds views
 * once the layout is set. Before the parent's onCreate it registers for view-change callbacks,
 * copies the student, school and tag extras from the launching intent into inherited fields, and
 * calls AddActivity. After the parent's onCreate it sets the session-list layout. Each
 * setContentView override then fires onViewChanged, which looks up the two ListViews, wires the
 * back button and calls startActivity. The nested builder makes intents aimed at this class and
 * starts them from a support fragment, a platform fragment or a context.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;

import com.vallevel.standard.activity.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SessionListActivity_
    extends SessionListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; init_ registers this activity as a listener on it because it is the
     * current notifier while init_ runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public static SessionListActivity_.SessionListIntentBuilder intent(android.app.Fragment fragment) {
        return new SessionListActivity_.SessionListIntentBuilder(fragment);
    }

    public static SessionListActivity_.SessionListIntentBuilder intent(Context context) {
        return new SessionListActivity_.SessionListIntentBuilder(context);
    }

    public static SessionListActivity_.SessionListIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new SessionListActivity_.SessionListIntentBuilder(supportFragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so that registerOnViewChangedListener in
        // init_ targets it. The previous notifier is put back right after the parent's onCreate,
        // so creations that follow are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored. This goes through the overridden
        // setContentView, so views are bound after the parent's onCreate has finished.
        setContentView(R.layout.activity_session_list);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so the parent already sees studentId, schoolId and tagName
        // from the intent.
        restoreIntentExtras();
        AddActivity();
    }

    private void restoreIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // A null bundle leaves all three fields untouched. Each key is checked on its own, so a
        // missing key keeps the field's earlier value instead of clearing it.
        if (extras != null) {
            if (extras.containsKey("myStudentId")) {
                studentId = extras.getString("myStudentId");
            }
            if (extras.containsKey("mySchoolId")) {
                schoolId = extras.getString("mySchoolId");
            }
            if (extras.containsKey("tagName")) {
                tagName = extras.getString("tagName");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout change runs onViewChanged again, so the list fields and the back-button
        // listener always point at the current view hierarchy.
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
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent refreshes the three fields. Keys absent from the new intent keep
        // their old values.
        restoreIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Either lookup yields null if the layout lacks that id. Only the back button is
        // null-checked before use.
        interactiveList = ((ListView) hasViews.internalFindViewById(R.id.mLVSession_Inter));
        selfList = ((ListView) hasViews.internalFindViewById(R.id.mLVSession_Self));
        View view_mIVBackLeftButton = hasViews.internalFindViewById(R.id.mIVBackLeftButton);
        if (view_mIVBackLeftButton!= null) {
            view_mIVBackLeftButton.setOnClickListener(new BackLeftClickListener(this));
        }
        // Runs after the fields above are set, so startActivity can use both lists. It runs again
        // each time the content view is replaced.
        startActivity();
    }

    /**
     * Starts a SessionListActivity_ from whichever host it was built with. Extras are added
     * through the inherited builder methods before starting.
     */
    public static class SessionListIntentBuilder
        extends ActivityIntentBuilder<SessionListActivity_.SessionListIntentBuilder>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment supportFragment_;

        public SessionListIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SessionListActivity_.class);
            supportFragment_ = fragment;
        }

        public SessionListIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), SessionListActivity_.class);
            fragment_ = fragment;
        }

        public SessionListIntentBuilder(Context context) {
            super(context, SessionListActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment wins first, then a platform fragment, then the context. With a
            // fragment, the result comes back to that fragment rather than to its activity.
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so it falls
                        // back to a plain start and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
