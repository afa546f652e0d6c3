/*
 * Only adds a fixed id to a plain WebView.
 */
package com.lanrora.desktop;

import android.content.Context;
import android.webkit.WebView;

/** Stand-in for the framework's WebView: a WebView known to the native core by its id. */
public class RustWebView extends WebView {

    private final String webViewId;

    public RustWebView(Context context, String webViewId) {
        super(context);
        this.webViewId = webViewId;
    }

    public final String getWebViewId() {
        return webViewId;
    }
}
