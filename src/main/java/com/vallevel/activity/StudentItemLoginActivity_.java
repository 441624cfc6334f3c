/*
 * Runs StudentItemLoginActivity under the AndroidAnnotations runtime. onCreate copies the intent
 * extras into the inherited fields and then sets the layout. Each setContentView call notifies
 * onViewChanged, which looks up the views by id, attaches the back and sign-in click listeners and
 * then calls startActivity. setIntent reloads the extras from a new intent.
 * StudentItemIntentBuilder builds the launching intent from a context or from either kind of
 * fragment, and startForResult launches through whichever one it was given.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.vallevel.domain.SessionAnim;
import com.vallevel.domain.SessionExtend;
import com.vallevel.standard.activity.ResourceIds;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Launch this class rather than its parent, because only this class fills the extras and binds the
 * views.
 */
public final class StudentItemLoginActivity_ extends StudentItemLoginActivity implements HasViews, OnViewChangedListener {
   /**
    * This activity registers as a listener on it during onCreate, and it fires after every
    * setContentView.
    */
   private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

   /**
    * The activity registers with whichever notifier is current, which onCreate has just switched
    * to viewChangedNotifier, and then loads the extras. The saved state bundle is not read.
    */
   private void initFromBundle(Bundle savedInstanceState) {
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      this.loadExtras();
   }

   private void loadExtras() {
      // The extras come from the launching intent, or from the new one when called through
      // setIntent. With no extras bundle, every field keeps its default of null or false.
      Bundle extras_ = this.getIntent().getExtras();
      if (extras_ != null) {
         // Each key is copied only when it is present, so a missing key leaves the field's earlier
         // value in place rather than clearing it. This matters when setIntent reloads from a new
         // intent.
         if (extras_.containsKey("mySessionId")) {
            this.sessionId = extras_.getString("mySessionId");
         }

         if (extras_.containsKey("mySessionCode")) {
            this.sessionCode = extras_.getString("mySessionCode");
         }

         if (extras_.containsKey("mySessionType")) {
            this.sessionType = extras_.getString("mySessionType");
         }

         if (extras_.containsKey("name")) {
            this.studentName = extras_.getString("name");
         }

         if (extras_.containsKey("photo")) {
            this.photoUrl = extras_.getString("photo");
         }

         if (extras_.containsKey("username")) {
            this.username = extras_.getString("username");
         }

         if (extras_.containsKey("mIsLive")) {
            this.live = extras_.getBoolean("mIsLive");
         }

         if (extras_.containsKey("liveUrl")) {
            this.liveUrl = extras_.getString("liveUrl");
         }

         if (extras_.containsKey("mSessionTitle")) {
            this.sessionTitle = extras_.getString("mSessionTitle");
         }

         if (extras_.containsKey("mSessionDesc")) {
            this.sessionDesc = extras_.getString("mSessionDesc");
         }

         if (extras_.containsKey("liveMeetingId")) {
            this.liveMeetingId = extras_.getString("liveMeetingId");
         }

         if (extras_.containsKey("mRealSessionType")) {
            this.realSessionType = extras_.getString("mRealSessionType");
         }

         if (extras_.containsKey("mSessionAnim")) {
            // The two object extras are read as Serializable and cast, so the sender must put them
            // as these same types or the cast throws.
            this.sessionAnim = (SessionAnim) extras_.getSerializable("mSessionAnim");
         }

         if (extras_.containsKey("mSessionExtend")) {
            this.sessionExtend = (SessionExtend) extras_.getSerializable("mSessionExtend");
         }

         if (extras_.containsKey("isAllowEditAfterSubmit")) {
            this.allowEditAfterSubmit = extras_.getBoolean("isAllowEditAfterSubmit");
         }

         if (extras_.containsKey("mSessionIsPortrait")) {
            this.sessionIsPortrait = extras_.getBoolean("mSessionIsPortrait");
         }

         if (extras_.containsKey("clientShowResult")) {
            this.clientShowResult = extras_.getString("clientShowResult");
         }

         if (extras_.containsKey("isOfflineSession")) {
            this.offlineSession = extras_.getBoolean("isOfflineSession");
         }
      }

   }

   /**
    * Three factories match the builder's three constructors. The fragment forms take their context
    * from the fragment's activity.
    */
   public static StudentItemIntentBuilder intent(android.app.Fragment fragment) {
      return new StudentItemIntentBuilder(fragment);
   }

   public static StudentItemIntentBuilder intent(Context context) {
      return new StudentItemIntentBuilder(context);
   }

   public static StudentItemIntentBuilder intent(androidx.fragment.app.Fragment fragment) {
      return new StudentItemIntentBuilder(fragment);
   }

   /**
    * Lets the view-change listeners find views in this activity's content.
    */
   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // The swap makes initFromBundle register on this activity's own notifier. The previous
      // notifier is restored right after the parent's onCreate.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
      this.initFromBundle(savedInstanceState);
      // The extras are loaded before the parent's onCreate, so anything the parent runs there
      // already sees them.
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
      // The layout is set last, and the setContentView override below triggers onViewChanged,
      // which binds the views.
      this.setContentView(com.vallevel.standard.activity.ResourceIds.LayoutIds.activity_student_item_login_v2);
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      this.backButton = (TextView) hasViews.internalFindViewById(com.vallevel.standard.activity.ResourceIds.ViewIds.student_item_back);
      this.nameView = (TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.student_name);
      this.enterText = (TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.stduent_enter_text);
      this.userImage = (ImageView) hasViews.internalFindViewById(ResourceIds.ViewIds.student_user_image);
      this.passwordInput = (EditText) hasViews.internalFindViewById(ResourceIds.ViewIds.student_item_input_password);
      this.signInButton = (Button) hasViews.internalFindViewById(ResourceIds.ViewIds.btn_sgin_in);
      this.passwordCheckView = (TextView) hasViews.internalFindViewById(ResourceIds.ViewIds.password_check);
      if (this.backButton != null) {
         this.backButton.setOnClickListener(new StudentItemLoginClickListener(this));
      }

      if (this.signInButton != null) {
         this.signInButton.setOnClickListener(new StudentItemLoginClickListener2(this));
      }

      // Called only after the views and listeners are bound, so the base class method can use
      // them.
      this.startActivity();
   }

   /**
    * All three setContentView forms notify the listeners, so the views are bound again whichever
    * form is used.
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
    * The new intent replaces the stored one, and its extras are copied over the current fields.
    * Keys the new intent lacks keep their old values.
    */
   @Override
   public void setIntent(Intent newIntent) {
      super.setIntent(newIntent);
      this.loadExtras();
   }

   /**
    * Holds at most one of the two fragment kinds. With neither set, the context decides how the
    * activity is started.
    */
   public static class StudentItemIntentBuilder extends ActivityIntentBuilder<StudentItemIntentBuilder> {
      private androidx.fragment.app.Fragment fragmentSupport_;
      private android.app.Fragment fragment_;

      public StudentItemIntentBuilder(android.app.Fragment fragment) {
         super(fragment.getActivity(), StudentItemLoginActivity_.class);
         this.fragment_ = fragment;
      }

      public StudentItemIntentBuilder(Context context) {
         super(context, StudentItemLoginActivity_.class);
      }

      public StudentItemIntentBuilder(androidx.fragment.app.Fragment fragment) {
         super(fragment.getActivity(), StudentItemLoginActivity_.class);
         this.fragmentSupport_ = fragment;
      }

      @Override
      public PostActivityStarter startForResult(int requestCode) {
         // The checks run in order: support fragment, framework fragment, then an Activity
         // context. A plain non-Activity context cannot receive a result, so it falls back to
         // startActivity and requestCode has no effect.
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
