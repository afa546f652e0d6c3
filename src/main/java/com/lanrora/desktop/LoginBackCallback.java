/*
 * Takes every back press on the login screen. While the WebView has history, back goes to the
 * previous page; on the first page it finishes the activity.
 */
package com.lanrora.desktop;

import android.webkit.WebView;

import unnamed.OnBackPressedCallback;

/** Back handling of the login screen: go back in the WebView, else close the screen. */
public final class LoginBackCallback extends OnBackPressedCallback {

    public final WebView webView;

    public final PollinationsLoginActivity activity;

    public LoginBackCallback(WebView webView, PollinationsLoginActivity activity) {
        // true starts the callback enabled, so it intercepts back as soon as it is registered.
        super(true);
        this.webView = webView;
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        // Back steps through the login pages first. Closing without setResult leaves the caller
        // with RESULT_CANCELED.
        if (this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            this.activity.finish();
        }
    }
}
