/*
 * Builds and starts the course-end screen, and binds its views and intent extras onto the fields
 * of SessionCourseEndActivity. During onCreate, this instance's own notifier is swapped in so that
 * init_ registers this activity as its view listener and reads the extras; the previous notifier
 * is then restored. The later setContentView call fires that notifier, which runs onViewChanged to
 * look up the views, wire the back button and call startActivity. The nested builder creates the
 * intent and launches it from a context, a platform fragment or a support fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SessionCourseEndActivity_
    extends SessionCourseEndActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Each instance owns one, and every setContentView overload notifies it, so the views are bound
   * again whenever the content changes.
   */
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  public static SessionCourseEndIntentBuilder intent(Context context) {
    return new SessionCourseEndIntentBuilder(context);
  }

  public static SessionCourseEndIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
    return new SessionCourseEndIntentBuilder(supportFragment);
  }

  public static SessionCourseEndIntentBuilder intent(android.app.Fragment fragment) {
    return new SessionCourseEndIntentBuilder(fragment);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier returns the notifier that was current before the call, and that one is put
    // back after super.onCreate so the swap covers only this span.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
    // init_ runs before super.onCreate, so the extras are already in the fields when the parent's
    // onCreate runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after the old notifier is restored, but onViewChanged still runs because
    // the overrides below notify this instance's notifier directly.
    setContentView(com.vallevel.standard.activity.ResourceIds.LayoutIds.activity_session_course_end);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readExtras_();
    AddActivity();
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup is cast to the field's type by internalFindViewById; a view missing from the
    // layout leaves its field null.
    backButton = hasViews.internalFindViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.mIVBackButton);
    certificateLayout = hasViews.internalFindViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.certificateLayout);
    certificateImage = hasViews.internalFindViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.certificateImage);
    answerList = hasViews.internalFindViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.answerList);
    resultText = hasViews.internalFindViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.resultText);
    // The listener is attached only when the back button was found in the layout.
    if (backButton!= null) {
      backButton.setOnClickListener(new SessionCourseEndBackClickListener(this));
    }
    // Called after every field is bound, so startActivity sees the found views, or null where a
    // view is absent.
    startActivity();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // This is an unchecked cast, so a view of another type fails with ClassCastException where the
    // result is assigned.
    return ((T) findViewById(id));
  }

  /**
   * Only keys present in the extras overwrite a field; an absent key keeps the current value, and
   * a missing extras bundle changes nothing.
   */
  private void readExtras_() {
    Bundle extras_ = (getIntent().getExtras());
    if (extras_!= null) {
      if (extras_.containsKey("answerString")) {
        answerString = extras_.getString("answerString");
      }
      if (extras_.containsKey("sessionString")) {
        sessionString = extras_.getString("sessionString");
      }
      if (extras_.containsKey("percentageString")) {
        percentageString = extras_.getString("percentageString");
      }
      if (extras_.containsKey("contentsString")) {
        contentsString = extras_.getString("contentsString");
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Reading the extras again after a new intent keeps the fields in step with it.
    readExtras_();
  }

  @Override
  void populateResult() {
    // Runs the parent's populateResult through UiThreadExecutor on the UI thread with no delay, so
    // callers on any thread may invoke it.
    UiThreadExecutor.runTask("", new Runnable() {

      @Override
      public void run() {
        SessionCourseEndActivity_.super.populateResult();
      }
    }, 0L);
  }

  public static class SessionCourseEndIntentBuilder
      extends ActivityIntentBuilder<SessionCourseEndIntentBuilder>
  {

    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public SessionCourseEndIntentBuilder(Context context) {
      super(context, SessionCourseEndActivity_ .class);
    }

    public SessionCourseEndIntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), SessionCourseEndActivity_ .class);
      this.fragment = fragment;
    }

    public SessionCourseEndIntentBuilder(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), SessionCourseEndActivity_ .class);
      supportFragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The launch target is chosen in this order: support fragment, then platform fragment, then
      // an Activity context through ActivityCompat; a context that is not an Activity starts the
      // screen without a result, so requestCode goes unused there.
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
