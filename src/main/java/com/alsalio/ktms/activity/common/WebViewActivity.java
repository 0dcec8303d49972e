/*
 * Hosts a configured WebView inside the header activity's content area. start() packs a title and
 * URL into the intent. onCreate builds and configures the WebView before handleIntent reads those
 * extras and loads the page through UrlLoadTask. JsWebViewClient closes the progress dialog when
 * the page finishes, and onActivityResult reports a share outcome back to the page by running a
 * javascript: URL.
 */
package com.alsalio.ktms.activity.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.HeaderActivity;

import java.util.Locale;

/**
 * 通用的webview
 */
public class WebViewActivity extends HeaderActivity {

    /**
     * Created in initWebView, and both UrlLoadTask and onActivityResult use it, so initWebView
     * must run before handleIntent.
     */
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initWebView();
        handleIntent();
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        LayoutInflater.from(this).inflate(R.layout.layout_web, contentContainer);
        webView = (WebView) findViewById(R.id.webview);

        WebChromeClient chromeClient = new WebChromeClient();
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // JavaScript must stay enabled for the javascript: callback sent from onActivityResult to
        // run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE makes every load go to the network instead of the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(chromeClient);
        webView.setClickable(true);
        webView.setLongClickable(true);

        webView.setWebViewClient(new JsWebViewClient(this));
    }

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class)
                .putExtra("title", title)
                .putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 处理传参
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("title"))
                setTitle(intent.getStringExtra("title"));
            if (intent.hasExtra("url")) {
                String url = intent.getStringExtra("url");
                Log.i("LGC", "url=" + url);
                // handleIntent is called from onCreate on the UI thread, so runOnUiThread runs the
                // task at once: the load starts, then the progress dialog is shown.
                runOnUiThread(new UrlLoadTask(this, url));
            }
        }
    }

    /**
     * 根据 requestCode，通过 js 把结果传回给 h5
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4097) {
            // Any non-OK result ends as "fail", and so does an OK result with an empty shareResult
            // extra.
            String shareResult = "fail";
            if (resultCode == RESULT_OK) {
                //成功
                shareResult = data.getStringExtra("shareResult");
                if (TextUtils.isEmpty(shareResult)) {
                    shareResult = "fail";
                }
            } else {
                //失败
                shareResult = "fail";
            }
            // Example: shareResult "ok" produces javascript:KCShare.success("ok"), with the value
            // placed between the quotes.
            webView.loadUrl(String.format(Locale.CHINA, "javascript:KCShare.success(\"%s\")", shareResult));
        }
    }
}
