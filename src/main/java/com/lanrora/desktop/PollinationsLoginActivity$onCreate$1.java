package com.lanrora.desktop;

import android.webkit.WebView;

import unnamed.lw;

/** Back handling of the login screen: go back in the WebView, else close the screen. */
public final class PollinationsLoginActivity$onCreate$1 extends lw {

    public final WebView webView;

    public final PollinationsLoginActivity activity;

    public PollinationsLoginActivity$onCreate$1(WebView webView, PollinationsLoginActivity activity) {
        super(true);
        this.webView = webView;
        this.activity = activity;
    }

    @Override // unnamed.lw
    public final void a() {
        // Back steps through the login pages first. Closing without setResult leaves the caller
        // with RESULT_CANCELED.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            this.activity.finish();
        }
    }
}
