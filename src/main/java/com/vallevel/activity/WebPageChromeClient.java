/*
 * Chrome client for WebPageActivity that writes page console messages to the debug log and closes
 * the activity's progress indicator once loading reaches 100 percent.
 */
package com.vallevel.activity;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebPageChromeClient extends WebChromeClient {
		final WebPageActivity activity;
		WebPageChromeClient(final WebPageActivity activity){
			this.activity = activity;
		}
		@Override
        public boolean onConsoleMessage(ConsoleMessage cm) {
            Log.d("MyApplication", "Main:" + cm.message() + " -- From line "
                 + cm.lineNumber() + " of "
                 + cm.sourceId() );
            // Returning true marks the message as handled, so WebView does not log it a second
            // time.
            return true;
        }
		@Override
	    public void onProgressChanged(WebView view, int progress) {
			if (progress >= 100) {
				activity.getBaseHelper().dismissProgress();
			}
			super.onProgressChanged(view, progress);
		}

}
