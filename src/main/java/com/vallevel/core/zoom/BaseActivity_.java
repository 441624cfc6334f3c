/*
 * Concrete BaseActivity that wires up AndroidAnnotations view callbacks and offers intent builders
 * for starting it. onCreate makes this instance's notifier the current one while it registers
 * itself as listener and runs super.onCreate. It then puts the previous notifier back. Every
 * setContentView overload notifies the listener, and onViewChanged in turn runs onViewsReady. The
 * static intent factories return a builder bound to a Context, a platform Fragment or a support
 * Fragment. startForResult picks how to launch from whichever of these the builder holds.
 */
package com.vallevel.core.zoom;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseActivity_ extends BaseActivity implements HasViews,
		OnViewChangedListener {

	private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

	private void registerViewListener(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The swap lasts only for the duration of onCreate, so views created during super.onCreate
		// register with this activity's notifier and not with another one.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(notifier);
		registerViewListener(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		// The notification comes after the content is set, so onViewsReady sees the new hierarchy;
		// each further setContentView call runs onViewsReady again.
		notifier.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		notifier.notifyViewChanged(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		notifier.notifyViewChanged(this);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		onViewsReady();
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Unchecked cast: the caller's expected view type must match the view found, or a
		// ClassCastException surfaces where the result is used.
		return (T) findViewById(id);
	}

	public static BaseActivity_.BaseActivityIntentBuilder intent(Context context) {
		return new BaseActivity_.BaseActivityIntentBuilder(context);
	}

	public static BaseActivity_.BaseActivityIntentBuilder intent(
			android.app.Fragment fragment) {
		return new BaseActivity_.BaseActivityIntentBuilder(fragment);
	}

	public static BaseActivity_.BaseActivityIntentBuilder intent(
			androidx.fragment.app.Fragment supportFragment) {
		return new BaseActivity_.BaseActivityIntentBuilder(supportFragment);
	}

	public static class BaseActivityIntentBuilder extends
			ActivityIntentBuilder<BaseActivity_.BaseActivityIntentBuilder> {

		private androidx.fragment.app.Fragment supportFragment;
		private Fragment fragment;

		public BaseActivityIntentBuilder(Context context) {
			super(context, BaseActivity_.class);
		}

		public BaseActivityIntentBuilder(Fragment fragment) {
			// The fragment's host activity becomes the builder's context.
			super(fragment.getActivity(), BaseActivity_.class);
			this.fragment = fragment;
		}

		public BaseActivityIntentBuilder(
				androidx.fragment.app.Fragment supportFragment) {
			super(supportFragment.getActivity(), BaseActivity_.class);
			this.supportFragment = supportFragment;
		}

		/**
		 * Order of preference: support fragment, where lastOptions are not passed, then platform
		 * fragment, then an Activity context. A plain Context falls back to startActivity, so the
		 * request code is dropped and no result comes back.
		 */
		@Override
		public PostActivityStarter startForResult(int requestCode) {
			if (supportFragment != null) {
				supportFragment.startActivityForResult(intent, requestCode);
			} else if (fragment != null) {
				fragment.startActivityForResult(intent, requestCode,
						lastOptions);
			} else {
				if (context instanceof Activity) {
					ActivityCompat.startActivityForResult(
							(Activity) context, intent, requestCode,
							lastOptions);
				} else {
					context.startActivity(intent, lastOptions);
				}
			}
			return new PostActivityStarter(context);
		}
	}
}
