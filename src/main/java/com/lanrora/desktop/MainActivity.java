/*
 * Hosts the app's web view. onCreate initializes ProcessBridge and applies edge-to-edge system bar
 * styling before the base onCreate, then window insets handling after it. onWebViewCreate keeps
 * the web view and exposes a JavaScript bridge to it. dispatchLoginEvent later fires DOM events
 * into that web view, so it does nothing until onWebViewCreate has run.
 */
package com.lanrora.desktop;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import java.util.Objects;

import org.json.JSONObject;

import unnamed.BarStyle;
import unnamed.EdgeToEdgeImpl;
import unnamed.EdgeToEdgeImpl26;
import unnamed.EdgeToEdgeImpl28;
import unnamed.EdgeToEdgeImpl29;
import unnamed.EdgeToEdgeImpl30;
import unnamed.EdgeToEdgeImplLegacy;
import unnamed.ResultContract;
import unnamed.ResultLauncher;

/**
 * The main Android activity for the Tauri application.
 *
 * <p>This activity extends TauriActivity to provide the core hosting environment for the Lanrora web UI.</p>
 */
public final class MainActivity extends TauriActivity {
    public final ResultLauncher activityLauncher;
    public RustWebView webView;

    public MainActivity() {
        // The result launcher is registered while the activity is being constructed, before any
        // lifecycle callback runs.
        ResultContract contract = new ResultContract(1);

        ResultCallback callback = new ResultCallback(this);

        activityLauncher = registerResultLauncher(callback, contract);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // ProcessBridge is initialized first, before any window setup or base activity setup.
        ProcessBridge.INSTANCE.init(this);

        BarStyle statusBarStyle = new BarStyle();
        BarStyle navigationBarStyle = new BarStyle();

        View view = getWindow().getDecorView();

        // Picks the newest edge-to-edge implementation the running API level supports, falling
        // back to the legacy one below 26.
        EdgeToEdgeImpl api30Impl = Build.VERSION.SDK_INT >= 30 ? new EdgeToEdgeImpl30() : Build.VERSION.SDK_INT >= 29 ? new EdgeToEdgeImpl29() : Build.VERSION.SDK_INT >= 28 ? new EdgeToEdgeImpl28() : Build.VERSION.SDK_INT >= 26 ? new EdgeToEdgeImpl26() : new EdgeToEdgeImplLegacy();

        Window window = getWindow();

        api30Impl.applySystemBars(statusBarStyle, navigationBarStyle, window, view, true, true);

        api30Impl.adjustWindow(window);

        // Window styling is applied before the base onCreate, and insets handling is applied after
        // it.
        super.onCreate(savedInstanceState);

        MainActivityKt.setupWindowInsets(this);
    }

    @Override
    public final void onWebViewCreate(RustWebView webView) {
        // Stored for dispatchLoginEvent; page scripts reach the bridge below as
        // window.LanroraAndroid.
        this.webView = webView;
        webView.addJavascriptInterface(new LanroraAndroidBridge(this), "LanroraAndroid");
    }

    public final void dispatchLoginEvent(String eventName, JSONObject detail) {
        RustWebView view = this.webView;
        if (view == null) {
            return;
        }
        String url = view.getUrl();
        if (url == null) {
            return;
        }

        // The event is dropped unless the page's host is exactly tauri.localhost; a null host from
        // an unusual URL fails the check as well.
        Uri currentUri = Uri.parse(url);
        String host = currentUri.getHost();

        // Only the bundled app page may receive login events
        if (!Objects.equals(host, "tauri.localhost")) {
            Log.w("LanroraLogin", "login event dropped, unexpected host");
            return;
        }

        // The JSON text of detail is a valid JavaScript literal, so eventName "login" with
        // {"ok":true} yields window.dispatchEvent(new CustomEvent('login',{detail:{"ok":true}})).
        StringBuilder sb = new StringBuilder("window.dispatchEvent(new CustomEvent('");
        sb.append(eventName).append("',{detail:").append(detail).append("}))");

        String script = sb.toString();

        // The result callback is null, so the script's return value is ignored.
        view.evaluateJavascript(script, null);
    }

    public static final int DEFAULT_CODE = 0;
}
