package com.vallevel.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the school home page's load progress in the fragment's progress bar.
 */
class HomeChromeClient extends WebChromeClient {
    final HomeFragment fragment;

    HomeChromeClient(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // newProgress runs from 0 to 100. The bar is updated before the default handling.
        this.fragment.setProgressBar(this.fragment.progressBar, newProgress);
        super.onProgressChanged(view, newProgress);
    }
}
