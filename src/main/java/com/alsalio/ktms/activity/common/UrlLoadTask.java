/*
 * Loads the given URL into the activity's WebView, then shows the loading dialog that
 * JsWebViewClient dismisses once the page finishes.
 */
package com.alsalio.ktms.activity.common;

class UrlLoadTask implements Runnable {

    final WebViewActivity activity;
    final String url;

    UrlLoadTask(WebViewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        activity.webView.loadUrl(url);
        activity.showProgressDialog("加载中...");
    }
}
