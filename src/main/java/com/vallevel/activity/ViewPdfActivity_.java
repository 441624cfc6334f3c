/*
 * Subclass of ViewPdfActivity that carries out the wiring its annotations request. It reads the
 * fileName and fileUrl extras, binds the views and the close button once the content view is set,
 * and runs downloadPdf on BackgroundExecutor. Intent builders start it from a Context, a platform
 * Fragment or a support Fragment. In onCreate, the extras are loaded and the view notifier is
 * installed before super.onCreate. Setting the content view afterwards is what triggers view
 * binding.
 */
package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.vallevel.standard.activity.ResourceIds;
import com.github.barteksc.pdfviewer.PDFView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ViewPdfActivity_ extends ViewPdfActivity implements HasViews, OnViewChangedListener {
    /**
     * Holds the view listeners registered during init_ and calls them each time a content view is
     * set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that is current at this point, which onCreate has just
        // swapped in.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.loadExtras();
    }

    // Lets the background task run the parent implementation.
    static void runSuperDownloadPdf(ViewPdfActivity_ activity, String url, String path) {
        activity.superDownloadPdf(url, path);
    }

    private void loadExtras() {
        Bundle extras = this.getIntent().getExtras();
        // Missing extras leave fileName and fileUrl unchanged, and each key is read only when it
        // is present.
        if (extras != null) {
            if (extras.containsKey("fileName")) {
                this.fileName = extras.getString("fileName");
            }

            if (extras.containsKey("fileUrl")) {
                this.fileUrl = extras.getString("fileUrl");
            }

        }
    }

    public static  ViewPdfIntentBuilder intent(Fragment fragment) {
        return new ViewPdfIntentBuilder(fragment);
    }

    public static  ViewPdfIntentBuilder intent(Context context) {
        return new ViewPdfIntentBuilder(context);
    }

    public static  ViewPdfIntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new ViewPdfIntentBuilder(supportFragment);
    }

    @Override
    public void downloadPdf(String url, String path) {
        // Hands the download to BackgroundExecutor instead of running it on the calling thread;
        // the task receives the url and path, with empty strings and 0 as its other arguments.
        BackgroundExecutor.execute(new ViewPdfExecuteTask(this,"",0L,"",url, path));
    }


    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved and restored around super.onCreate, so listeners
        // registered during init_ go only to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content view after that setup fires onViewChanged, which binds the views.
        this.setContentView(ResourceIds.LayoutIds.activity_view_pdf);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.pdfView = (PDFView) hasViews.internalFindViewById(ResourceIds.ViewIds.docViewV2);
        this.pdfLayout = (LinearLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.mPdfLayout);
        this.pdfBody = (RelativeLayout) hasViews.internalFindViewById(ResourceIds.ViewIds.mPdfBody);
        View view = hasViews.internalFindViewById(ResourceIds.ViewIds.mPdfBtnClose);
        // Without a close button in the layout, no click listener is set.
        if (view != null) {
            view.setOnClickListener(new PdfBackClickListener(this));
        }

        // Called last, after every view field has been assigned.
        this.startActivity();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies listeners after the super call, so the new views
        // can already be found.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent reloads the extras, so fileName and fileUrl follow the latest intent.
        this.loadExtras();
    }

    public static class ViewPdfIntentBuilder extends ActivityIntentBuilder<ViewPdfIntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public ViewPdfIntentBuilder(Fragment fragment) {
            super(fragment.getActivity(), ViewPdfActivity_.class);
            this.fragment = fragment;
        }

        public ViewPdfIntentBuilder(Context context) {
            super(context, ViewPdfActivity_.class);
        }

        public ViewPdfIntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), ViewPdfActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting tries a support fragment first, then a platform fragment, then an Activity
            // context through ActivityCompat; any other context uses plain startActivity, where
            // the request code is not used.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else {
                if (this.fragment != null) {
                    this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else if (this.context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
                } else {
                    this.context.startActivity(this.intent, this.lastOptions);
                }
            }

            return new PostActivityStarter(this.context);
        }
    }

    /**
     * Private bridge to ViewPdfActivity.downloadPdf, which this class overrides; calling super
     * here runs the actual download on the thread of the background task.
     */
    private void superDownloadPdf(String url, String path) {
        super.downloadPdf(url, path);
    }

}
