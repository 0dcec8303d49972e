/*
 * Logs each URL passed to shouldOverrideUrlLoading and returns false so the WebView loads it
 * itself, then dismisses the activity's progress dialog whenever a page finishes loading.
 */
package com.alsalio.ktms.activity.common;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class JsWebViewClient extends WebViewClient {

    final WebViewActivity activity;

    JsWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("JSUrl", url);
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.dismissProgress();
    }
}
