package com.vallevel.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.core.app.ActivityCompat;

import com.vallevel.standard.activity.ResourceIds;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of WebPageAutoActivity that binds views and clicks by id. It inflates the same
 * activity_web_page layout as the plain web page screen.
 */
public final class WebPageAutoActivity_
        extends WebPageAutoActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    private void initListeners(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        AddActivity();
    }

    /**
     * The Intent Builder for the {@link WebPageAutoActivity} activity
     * <p/>
     * You can get an {@link PostActivityStarter} instance
     * through {@link #startForResult(int)} and
     * start the Intent with {@link PostActivityStarter#start()}
     * <p/>
     * Or a simple {@link Intent} through {@link #get()}
     * or {@link #get(android.content.Context)}
     */
    public static WebPageAutoActivity_.IntentBuilder intent(Fragment fragment) {
        return new WebPageAutoActivity_.IntentBuilder(fragment);
    }

    /**
     * The Intent Builder for the {@link WebPageAutoActivity} activity
     * <p/>
     * You can get an {@link PostActivityStarter} instance
     * through {@link #startForResult(int)} and
     * start the Intent with {@link PostActivityStarter#start()}
     * <p/>
     * Or a simple {@link Intent} through {@link #get()}
     * or {@link #get(android.content.Context)}
     */
    public static WebPageAutoActivity_.IntentBuilder intent(Context context) {
        return new WebPageAutoActivity_.IntentBuilder(context);
    }

    /**
     * The Intent Builder for the {@link WebPageAutoActivity} activity
     * <p/>
     * You can get an {@link PostActivityStarter} instance
     * through {@link #startForResult(int)} and
     * start the Intent with {@link PostActivityStarter#start()}
     * <p/>
     * Or a simple {@link Intent} through {@link #get()}
     * or {@link #get(android.content.Context)}
     */
    public static WebPageAutoActivity_.IntentBuilder intent(androidx.fragment.app.Fragment supportFragment) {
        return new WebPageAutoActivity_.IntentBuilder(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for super.onCreate so registrations made there land
        // here. The previous notifier is put back after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        initListeners(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content triggers onViewChanged, which binds fields and calls startActivity.
        setContentView(ResourceIds.LayoutIds.activity_web_page);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids missing from the layout leave the field null. The buttons below are wired only when
        // found.
        webView = ((WebView) hasViews.internalFindViewById(ResourceIds.ViewIds.mWebPage));
        closeButton = ((ImageButton) hasViews.internalFindViewById(ResourceIds.ViewIds.closeBtn));
        closeButton2 = ((ImageButton) hasViews.internalFindViewById(ResourceIds.ViewIds.closeBtn2));
        if (closeButton != null) {
            closeButton.setOnClickListener(new WebPageAutoClickListener(this));
        }
        if (closeButton2 != null) {
            closeButton2.setOnClickListener(new WebPageAutoSecondClickListener(this));
        }
        startActivity();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView overloads notify, so any content swap binds the views again.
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

    public static class IntentBuilder
            extends ActivityIntentBuilder<WebPageAutoActivity_.IntentBuilder>
    {

        private androidx.fragment.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder(Fragment fragment) {
            // Needs an attached fragment, since its activity supplies the context.
            super(fragment.getActivity(), WebPageAutoActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder(Context context) {
            super(context, WebPageAutoActivity_.class);
        }

        public IntentBuilder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), WebPageAutoActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment wins over the platform fragment, which wins over the context. A
            // context that is not an activity cannot receive a result.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent,requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                }
                else {
                    if (context instanceof Activity){
                        ActivityCompat.startActivityForResult(((Activity) context), intent,requestCode,lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned after starting, wrapping the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
