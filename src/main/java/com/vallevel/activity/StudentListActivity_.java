/*
 * Runs StudentListActivity under the AndroidAnnotations runtime. onCreate loads the two session
 * extras and registers the activity with the application before the parent's onCreate runs, and
 * then sets the layout. The layout's change notification binds the grid, attaches the back
 * listener and calls startActivity. setIntent reloads the extras. StudentListIntentBuilder creates
 * the launching intent from a context or either fragment type and starts it for a result through
 * whichever one was supplied.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.core.app.ActivityCompat;

import com.vallevel.standard.activity.ResourceIds;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Launch this class rather than its parent, because only this class copies the extras, registers
 * the activity and binds the views.
 */
public final class StudentListActivity_ extends StudentListActivity implements HasViews, OnViewChangedListener {
   private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

   /**
    * Runs inside onCreate while viewChangedNotifier is current, so the registration attaches to
    * it. AddActivity runs after the extras are in place.
    */
   private void initFromBundle(Bundle savedInstanceState) {
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      this.loadExtras();
      this.AddActivity();
   }

   private void loadExtras() {
      // Without an extras bundle both fields stay null, and the isEmpty check on the session id in
      // InitImpl would then throw.
      Bundle extras_ = this.getIntent().getExtras();
      if (extras_ != null) {
         // Keys are copied only when present, so a reloaded intent that lacks one leaves the
         // earlier value.
         if (extras_.containsKey("mySessionId")) {
            this.sessionId = extras_.getString("mySessionId");
         }

         if (extras_.containsKey("mySessionType")) {
            this.sessionType = extras_.getString("mySessionType");
         }
      }

   }

   /**
    * This form takes the framework android.app.Fragment imported above. The support-library form
    * follows below.
    */
   public static StudentListIntentBuilder intent(Fragment fragment) {
      return new StudentListIntentBuilder(fragment);
   }

   public static StudentListIntentBuilder intent(Context context) {
      return new StudentListIntentBuilder(context);
   }

   public static StudentListIntentBuilder intent(androidx.fragment.app.Fragment fragment) {
      return new StudentListIntentBuilder(fragment);
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // The notifier swap is undone right after the parent's onCreate, so only registrations made
      // in between go to this activity's notifier.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
      this.initFromBundle(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
      // Setting the layout triggers onViewChanged through the setContentView override below.
      this.setContentView(com.vallevel.standard.activity.ResourceIds.LayoutIds.activity_student_list);
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      this.studentGrid = (GridView) hasViews.internalFindViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.mGVStudent);
      // The back view is kept only as a local, and its only use is to receive a
      // StudentListClickListener.
      View view_leftButton = hasViews.internalFindViewById(ResourceIds.ViewIds.mIVBackLeftButton);
      if (view_leftButton != null) {
         view_leftButton.setOnClickListener(new StudentListClickListener(this));
      }

      // The base class's no-argument startActivity is called after the grid is bound, so it can
      // use the grid.
      this.startActivity();
   }

   /**
    * Every setContentView form notifies, so replacing the content binds the views again.
    */
   @Override
   public void setContentView(int layoutResID) {
      super.setContentView(layoutResID);
      this.viewChangedNotifier.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view) {
      super.setContentView(view);
      this.viewChangedNotifier.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      this.viewChangedNotifier.notifyViewChanged(this);
   }

   /**
    * Replaces the stored intent and copies its extras over the current fields again.
    */
   @Override
   public void setIntent(Intent newIntent) {
      super.setIntent(newIntent);
      this.loadExtras();
   }

   /**
    * Keeps whichever fragment it was built from. If both fragment fields are null, it was built
    * from a context.
    */
   public static class StudentListIntentBuilder extends ActivityIntentBuilder<StudentListIntentBuilder> {
      private androidx.fragment.app.Fragment fragmentSupport_;
      private android.app.Fragment fragment_;

      public StudentListIntentBuilder(Fragment fragment) {
         super(fragment.getActivity(), StudentListActivity_.class);
         this.fragment_ = fragment;
      }

      public StudentListIntentBuilder(Context context) {
         super(context, StudentListActivity_.class);
      }

      public StudentListIntentBuilder(androidx.fragment.app.Fragment fragment) {
         super(fragment.getActivity(), StudentListActivity_.class);
         this.fragmentSupport_ = fragment;
      }

      @Override
      public PostActivityStarter startForResult(int requestCode) {
         // Tried in order: support fragment, framework fragment, then an Activity context. A plain
         // context falls back to startActivity, where requestCode has no effect.
         if (this.fragmentSupport_ != null) {
            this.fragmentSupport_.startActivityForResult(this.intent, requestCode);
         } else if (this.fragment_ != null) {
            this.fragment_.startActivityForResult(this.intent, requestCode, this.lastOptions);
         } else if (this.context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
         } else {
            this.context.startActivity(this.intent, this.lastOptions);
         }

         return new PostActivityStarter(this.context);
      }
   }
}
