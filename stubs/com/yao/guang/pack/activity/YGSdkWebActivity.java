// Stand-in for the app maker's ad SDK (com.yao.guang, not public): only the members this app calls.
package com.yao.guang.pack.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** SDK 的网页页面：打开 Intent 的 data 所指的地址 */
public class YGSdkWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        if (getIntent().getDataString() != null) {
            webView.loadUrl(getIntent().getDataString());
        }
    }
}
