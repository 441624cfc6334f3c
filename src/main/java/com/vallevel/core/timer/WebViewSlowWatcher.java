/*
 * Warns about a slow network every 15 seconds while started. Each tick on the Timer thread posts a
 * NetworkSlowToastTask to the main looper. It does so when no web view was given, or when the web
 * view's tag equals Boolean true. reset, cancelWatch and stopWatching all just stop the timer. The
 * toast lives in a static field that all instances share.
 */
package com.vallevel.core.timer;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.Toast;

public class WebViewSlowWatcher extends RepeatingTimer {

	Context context;

	static Toast toast;

	private WebView webView;

	private Handler handler;

	public WebViewSlowWatcher(Context context) {
		this(context, null);
	}

	/**
	 * The context must be non-null, because its main looper is read here at once.
	 */
	public WebViewSlowWatcher(Context context, WebView webView) {
		this.setPeriod(15 * 1000);
		this.context = context;
		this.handler = new Handler(this.context.getMainLooper());
		this.webView = webView;
	}

	public void reset() {
		stop();
	}

	public void cancelWatch() {
		stop();
	}

	public void stopWatching() {
		stop();
	}

	@Override
	protected void onStart() {
	}

	@Override
	protected void onTick() {
		// without a web view always warn, otherwise only when its tag is set to true
		if (this.webView == null || this.webView.getTag() != null && this.webView.getTag().equals(true)) {
			try {
				handler.post(new NetworkSlowToastTask(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onStop() {
	}

}
