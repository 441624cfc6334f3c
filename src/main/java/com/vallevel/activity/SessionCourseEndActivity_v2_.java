/*
 * Wires SessionCourseEndActivity_v2 to its layout, views and intent extras, and runs its result
 * display on the UI thread. In onCreate, this instance's notifier is swapped in so that init_ can
 * register as the view listener, read the extras and call AddActivity; the old notifier is then
 * restored and the layout set. Setting the layout fires onViewChanged, which binds eight views,
 * attaches click listeners to the submit area and the empty-state button when they are found, and
 * calls startActivity. The nested builder creates and launches the intent, and the static
 * showResults bridge reaches the parent's showResults body.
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

public final class SessionCourseEndActivity_v2_
    extends SessionCourseEndActivity_v2
  implements HasViews, OnViewChangedListener
{

  /**
   * Every setContentView overload notifies this, so the views are bound again after any content
   * change.
   */
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  public static SessionCourseEndV2IntentBuilder intent(Context context) {
    return new SessionCourseEndV2IntentBuilder(context);
  }

  public static SessionCourseEndV2IntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
    return new SessionCourseEndV2IntentBuilder(supportFragment);
  }

  public static SessionCourseEndV2IntentBuilder intent(android.app.Fragment fragment) {
    return new SessionCourseEndV2IntentBuilder(fragment);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
    // The extras are read before super.onCreate, so the fields already hold them when the parent's
    // onCreate runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set after the previous notifier is restored; the overrides below notify this
    // instance's notifier directly, so onViewChanged still runs.
    setContentView(com.vallevel.standard.activity.ResourceIds.LayoutIds.activity_session_course_end_v2);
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
    emptyLayout = hasViews.internalFindViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.course_end_empty);
    emptyLessonButton = hasViews.internalFindViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.emptyLessonBtn);
    submitResultsLayout = hasViews.internalFindViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.submit_results_to_lib);
    certificateImage = hasViews.internalFindViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.certificateImage);
    answerList = hasViews.internalFindViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.answerList);
    backText = hasViews.internalFindViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.backText);
    scoreText = hasViews.internalFindViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.scoreText);
    resultText = hasViews.internalFindViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.resultText);
    // Each listener is attached only if its view exists in the layout.
    if (submitResultsLayout!= null) {
      submitResultsLayout.setOnClickListener(new SessionCourseEndSubmitClickListener(this));
    }
    if (emptyLessonButton!= null) {
      emptyLessonButton.setOnClickListener(new SessionCourseEndClickListener(this));
    }
    startActivity();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // This is an unchecked cast to the caller's type; a mismatch throws ClassCastException at the
    // assignment.
    return ((T) findViewById(id));
  }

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
      // Absent keys leave the fields at their defaults of 0 and false; with clientShowResult
      // false, the parent shows only the empty panel.
      if (extras_.containsKey("sessionContentGoBackType")) {
        sessionContentGoBackType = extras_.getInt("sessionContentGoBackType");
      }
      if (extras_.containsKey("clientShowResult")) {
        clientShowResult = extras_.getBoolean("clientShowResult");
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Keeps the fields in step with an intent that is delivered later.
    readExtras_();
  }

  @Override
  void showResults() {
    // Posts SessionCourseEndRunnable to the UI thread with no delay instead of running the
    // parent's body directly.
    UiThreadExecutor.runTask("", new SessionCourseEndRunnable(this), 0L);
  }

  public static class SessionCourseEndV2IntentBuilder
      extends ActivityIntentBuilder<SessionCourseEndV2IntentBuilder>
  {

    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public SessionCourseEndV2IntentBuilder(Context context) {
      super(context, SessionCourseEndActivity_v2_ .class);
    }

    public SessionCourseEndV2IntentBuilder(Fragment fragment) {
      super(fragment.getActivity(), SessionCourseEndActivity_v2_ .class);
      this.fragment = fragment;
    }

    public SessionCourseEndV2IntentBuilder(androidx.fragment.app.Fragment fragment) {
      super(fragment.getActivity(), SessionCourseEndActivity_v2_ .class);
      supportFragment = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The launch order is support fragment, then platform fragment, then an Activity context
      // through ActivityCompat; any other context starts the screen without a result.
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

    /**
     * Calling the instance's showResults would only post the task again, so this bridge goes
     * through superShowResults to run the parent's version.
     */
    static void showResults(SessionCourseEndActivity_v2_ owner) {
        owner.superShowResults();
    }

    private void superShowResults() {
        super.showResults();
    }
}
