/*
 * Opens the login page in a WebView and, every 700 ms on the main thread, reads the site's cookies
 * until a session token is found. It then returns the token as the credential extra and finishes.
 * onCreate configures the view and schedules the first poll. Each poll either finishes or
 * schedules the next one, and onDestroy removes any pending poll so none runs after the activity
 * is gone.
 */
package com.lanrora.desktop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import unnamed.ComponentActivity;

/**
 * Login with the Pollinations account in a separate window that only shows
 * that site. The site's cookies are polled until a session appears, which is
 * then returned as the {@code credential} result extra.
 */
public final class PollinationsLoginActivity extends ComponentActivity {

    public final Handler handler = new Handler(Looper.getMainLooper());

    // Polls that found a token but no oauth_session_id yet; after enough of
    // them the token alone is returned.
    public int attempts = 0;

    public final Runnable pollRunnable = new Runnable() {
        public void run() {
            String cookies = android.webkit.CookieManager.getInstance()
                    .getCookie("https://openwebui.pollinations.ai");
            Map<String, String> pairs = new HashMap<>();
            if (cookies != null) {
                // Each part is split at its first '=', so values that contain '=' stay whole.
                // Parts with no name before '=' are skipped, and empty or "None" values are
                // dropped; for example "token=abc; oauth_session_id=None" yields only token.
                for (String p : cookies.split(";")) {
                    int i = p.indexOf('=');
                    if (i > 0) {
                        String v = p.substring(i + 1).trim();
                        if (!v.isEmpty() && !v.equals("None")) pairs.put(p.substring(0, i).trim(), v);
                    }
                }
            }
            String token = pairs.get("token");
            String oauth = pairs.get("oauth_session_id");
            if (token != null) {
                int count = ++attempts;
                // When a session id is present the result is returned at once. Otherwise the token
                // alone is returned on the 14th poll that sees it, about 14 × 700 = 9800 ms after
                // it first appears. Polls without a token leave attempts unchanged and keep
                // polling.
                if (oauth != null || count >= POLL_ATTEMPTS) {
                    String credential = oauth != null
                            ? "token=" + token + "; oauth_session_id=" + oauth
                            : "token=" + token;
                    Intent result  = new Intent();
                    setResult(RESULT_OK, result.putExtra(EXTRA_CREDENTIAL, credential));
                    finish();
                    return;
                }
            }
            handler.postDelayed(this, POLL_MS);
        }
    };

    static final String EXTRA_CREDENTIAL = "credential";
    private static final int POLL_MS = 700;
    private static final int POLL_ATTEMPTS = 14;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Entrar no Pollinations");
        Log.i("LanroraLogin", "login screen opened");

        WebView web = new WebView(this);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        android.webkit.CookieManager.getInstance().setAcceptCookie(true);
        android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(web, true);
        web.setWebViewClient(new WebViewClient());
        setContentView(web);
        MainActivityKt.setupWindowInsets(this);

        web.loadUrl("https://openwebui.pollinations.ai/auth");
        getOnBackPressedDispatcher().addCallback(this, new LoginBackCallback(web, this));
        // The first poll runs 700 ms after the page starts loading. There is no overall limit, so
        // polling continues until a token is found or the activity is destroyed.
        handler.postDelayed(pollRunnable, POLL_MS);
    }

    @Override public void onDestroy() {
        handler.removeCallbacks(pollRunnable);
        super.onDestroy();
    }
}
