/*
 * Forwards each non-null message that page JavaScript passes to postMessage on to Rust.Ipc,
 * together with the web view's id and the client's current URL.
 */
package com.lanrora.desktop;

import android.webkit.JavascriptInterface;

/**
 * <p>Receives messages posted from JavaScript and forwards them to Rust.</p>
**/
public final class Ipc {
  public final RustWebView webView;
  public final RustWebViewClient client;

  public Ipc(RustWebView webView, RustWebViewClient client) {
    this.webView = webView;
    this.client = client;
  }

  @JavascriptInterface
  public final void postMessage(String message) {
    if (message != null) {
      Rust.ipc(webView.getWebViewId(), client.currentUrl, message);
    }
  }
}
