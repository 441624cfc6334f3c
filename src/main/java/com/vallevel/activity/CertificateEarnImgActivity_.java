/*
 * Activity subclass that binds the certificate picture screen's views, reads its "imgUrl" extra
 * and moves image loading onto the main thread. onCreate installs this instance's
 * OnViewChangedNotifier while init_ registers the activity and reads extras, then restores the
 * previous notifier and sets the layout. Every setContentView overload notifies listeners, which
 * calls onViewChanged to bind the image, progress body and close button and then run
 * startActivity(). loadCertificateImage queues a CertificateEarnRunnable on the main thread
 * instead of running the superclass code directly. The nested builder creates intents for this
 * class from a Context, a platform Fragment or a support Fragment.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.vallevel.standard.activity.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CertificateEarnImgActivity_
    extends CertificateEarnImgActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so the registration done in init_
        // lands on this activity's own notifier and the old one can be put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // Extras are read before super.onCreate, so imageUrl is already set when the superclass
        // runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the old notifier is restored; the override below then notifies this
        // activity, which binds the views.
        setContentView(R.layout.certificate_earn_img);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the view tree exists, so onViewChanged can find the
        // views by id.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static CertificateEarnImgIntentBuilder intent(android.content.Context context) {
        return new CertificateEarnImgIntentBuilder(context);
    }

    public static CertificateEarnImgIntentBuilder intent(Fragment fragment) {
        return new CertificateEarnImgIntentBuilder(fragment);
    }

    public static CertificateEarnImgIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new CertificateEarnImgIntentBuilder(supportFragment);
    }

    @Override
    void loadCertificateImage() {
        // Queued on the main thread with zero delay under an empty task id.
        UiThreadExecutor.runTask("", new CertificateEarnRunnable(this), 0L);
    }

    // Lets CertificateEarnRunnable reach the superclass implementation.
    static void runSuperLoadCertificateImage(CertificateEarnImgActivity_ activity) {
        activity.superLoadCertificateImage();
    }

    /**
     * This private bridge is needed because super.loadCertificateImage() can only be called from
     * inside this class.
     */
    private void superLoadCertificateImage() {
        super.loadCertificateImage();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        earnImage = ((ImageView) hasViews.internalFindViewById(R.id.earnImg));
        progressBarBody = ((LinearLayout) hasViews.internalFindViewById(R.id.progressBarBody));
        closeButton = ((ImageButton) hasViews.internalFindViewById(R.id.closeBtn));
        // The lookup returns null when the layout has no closeBtn, so the listener is attached
        // only when the button exists.
        if (closeButton != null) {
            closeButton.setOnClickListener(new CertificateEarnClickListener(this));
        }
        // Runs only after all three fields are assigned.
        startActivity();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        // getExtras() is null for an intent without extras; a missing key leaves imageUrl
        // unchanged.
        if (extras_!= null) {
            if (extras_.containsKey("imgUrl")) {
                imageUrl = extras_.getString("imgUrl");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading keeps imageUrl in step with an intent replaced through setIntent.
        readIntentExtras();
    }

    public static class CertificateEarnImgIntentBuilder
        extends ActivityIntentBuilder<CertificateEarnImgIntentBuilder>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public CertificateEarnImgIntentBuilder(android.content.Context context) {
            super(context, CertificateEarnImgActivity_.class);
        }

        public CertificateEarnImgIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), CertificateEarnImgActivity_.class);
            this.fragment = fragment;
        }

        public CertificateEarnImgIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CertificateEarnImgActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if ((context) instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
