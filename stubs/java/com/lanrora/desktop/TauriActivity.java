package com.lanrora.desktop;

import android.os.Bundle;

import unnamed.ComponentActivity;

/**
 * Stand-in for the activity that the app's framework generates (not part of these sources): it
 * hosts the app's page in a RustWebView, with the IPC bridge registered as "ipc".
 */
public abstract class TauriActivity extends ComponentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RustWebViewClient client = new RustWebViewClient();
        RustWebView webView = new RustWebView(this, "main");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(client);
        webView.addJavascriptInterface(new Ipc(webView, client), "ipc");
        setContentView(webView);
        onWebViewCreate(webView);
        webView.loadUrl("http://tauri.localhost/");
    }

    /** Called once the WebView exists, before the page loads. */
    public void onWebViewCreate(RustWebView webView) {
    }
}
