package com.vallevel.activity;

import android.app.Activity;
import android.webkit.WebView;

import com.vallevel.standard.activity.R;

/**
 * An older one-question screen: it shows the page of one question, given as the "url" extra, in
 * the main web view of the session content layout.
 */
public class QuestionActivity extends Activity {

    String url;
    WebView questionView;

    void initData() {
        url = getIntent().getStringExtra("url");
    }

    void initViews() {
        questionView = findViewById(R.id.mWVMainContent);
        // Without a "url" extra nothing is loaded, and the web view stays as the layout left it.
        if (url != null) {
            questionView.loadUrl(url);
        }
    }
}
