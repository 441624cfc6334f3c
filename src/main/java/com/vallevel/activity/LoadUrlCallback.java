/*
 * Action callback that loads the URL captured at construction into the web page activity's webView
 * each time onAction is invoked.
 */
package com.vallevel.activity;

import com.vallevel.core.AppUtils;

class LoadUrlCallback implements AppUtils.ActionCallback {
    final WebPageActivity activity;
    final String url;

    LoadUrlCallback(WebPageActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override // com.vallevel.core.AppUtils.ActionCallback
    public void onAction() {
        this.activity.webView.loadUrl(this.url);
    }
}
