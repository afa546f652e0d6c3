/*
 * currentUrl stays null until the first onPageStarted.
 */
package com.lanrora.desktop;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Stand-in for the framework's WebView client: keeps the URL of the page being shown. */
public class RustWebViewClient extends WebViewClient {

    public String currentUrl;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        currentUrl = url;
        super.onPageStarted(view, url, favicon);
    }
}
