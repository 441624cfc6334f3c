/*
 * Action callback that loads the captured URL into WebPageActivity's webView when the action
 * fires.
 */
package com.vallevel.activity;

import com.vallevel.core.AppUtils;

class WebPageLoadCallback
    implements AppUtils.ActionCallback
{

    final WebPageActivity activity;
    final String url;

    WebPageLoadCallback(WebPageActivity webpageactivity, String s)
    {
        activity = webpageactivity;
        url = s;
    }

    public void onAction()
    {
        activity.webView.loadUrl(url);
    }
}
