/*
 * Covers the login flow from both ends. MainActivity launches PollinationsLoginActivity through
 * the LanroraAndroid bridge and forwards its result to the page as a JavaScript event. The login
 * screen loads the site's /auth page, reads its cookies at intervals on the main looper, and
 * finishes with them as the credential. Cookies are set through the shared CookieManager either
 * before the screen opens or between polls.
 */
package com.lanrora.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static final String SITE = "https://openwebui.pollinations.ai";
    /**
     * One step of idle time. poll(1) must be enough for the screen to see cookies that are already
     * set, so the screen's interval can be no longer than 700 ms.
     */
    private static final Duration POLL = Duration.ofMillis(700);

    private static LanroraAndroidBridge bridge(MainActivity activity) {
        return (LanroraAndroidBridge) shadowOf(activity.webView).getJavascriptInterface("LanroraAndroid");
    }

    private static PollinationsLoginActivity openLoginScreen() {
        return Robolectric.buildActivity(PollinationsLoginActivity.class).setup().get();
    }

    private static WebView webViewOf(Activity activity) {
        // The login screen's WebView is expected to be the first child of android.R.id.content.
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void poll(int times) {
        // idleFor runs every main-looper task due within the span. For example, poll(13) advances
        // 9.1 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(POLL.multipliedBy(times));
    }

    @Test
    public void loginResultReachesTheAppPageOnly() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowWebView web = shadowOf(activity.webView);

        bridge(activity).openPollinationsLogin();
        // runOnUiThread runs the posted UiTask at once, because the test already runs on the main
        // thread, so the launch intent is already recorded.
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PollinationsLoginActivity.class.getName(), login.getComponent().getClassName());

        // receiveResult delivers the result to the activity's registered result handler. The
        // expected script wraps the JSON detail in a CustomEvent.
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK,
                new Intent().putExtra("credential", "token=abc; oauth_session_id=xyz"));
        assertEquals("window.dispatchEvent(new CustomEvent('pollinations-login',{detail:"
                + "{\"ok\":true,\"credential\":\"token=abc; oauth_session_id=xyz\"}}))",
                web.getLastEvaluatedJavascript());

        shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);
        String canceled = "window.dispatchEvent(new CustomEvent('pollinations-login',{detail:{\"ok\":false}}))";
        assertEquals(canceled, web.getLastEvaluatedJavascript());

        // After the WebView leaves the app page, a new result must not be evaluated there, so the
        // last script stays the canceled event.
        activity.webView.loadUrl("https://example.com/");
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("credential", "token=abc"));
        assertEquals(canceled, web.getLastEvaluatedJavascript());
    }

    @Test
    public void loginScreenReturnsTheSessionCookiesAtTheNextPoll() {
        // Both cookies are set before the screen opens, so the first poll finds the token and the
        // session id together.
        CookieManager.getInstance().setCookie(SITE, "token=abc");
        CookieManager.getInstance().setCookie(SITE, "oauth_session_id=xyz");
        PollinationsLoginActivity screen = openLoginScreen();
        assertEquals(SITE + "/auth", shadowOf(webViewOf(screen)).getLastLoadedUrl());

        poll(1);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The credential is the cookie string as CookieManager joins it: name=value pairs
        // separated by "; ".
        assertEquals("token=abc; oauth_session_id=xyz", shadowOf(screen).getResultIntent().getStringExtra("credential"));
    }

    @Test
    public void tokenAloneIsReturnedAfterFourteenPolls() {
        CookieManager.getInstance().setCookie(SITE, "token=abc");
        PollinationsLoginActivity screen = openLoginScreen();

        // With only the token present, 13 polls (9.1 s) keep the screen open and the 14th (9.8 s)
        // returns the token alone.
        poll(13);
        assertFalse(screen.isFinishing());
        poll(1);

        assertTrue(screen.isFinishing());
        assertEquals("token=abc", shadowOf(screen).getResultIntent().getStringExtra("credential"));
    }

    @Test
    public void withoutATokenPollingGoesOn() {
        PollinationsLoginActivity screen = openLoginScreen();
        poll(20);
        // token=None counts as no token, so 40 polls pass without the screen finishing.
        CookieManager.getInstance().setCookie(SITE, "token=None");
        poll(20);

        assertFalse(screen.isFinishing());

        // Once both real cookies appear, the next poll finishes the screen, so the earlier misses
        // did not stop polling.
        CookieManager.getInstance().setCookie(SITE, "token=abc");
        CookieManager.getInstance().setCookie(SITE, "oauth_session_id=xyz");
        poll(1);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backStepsBackInTheWebViewThenClosesUnsuccessfully() {
        PollinationsLoginActivity screen = openLoginScreen();
        WebView web = webViewOf(screen);
        // Two history entries make canGoBack true for the first back press only.
        shadowOf(web).pushEntryToHistory(SITE + "/auth");
        shadowOf(web).pushEntryToHistory(SITE + "/oauth/callback");

        screen.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        // Nothing sets a result on this path, so the code stays RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void copyTextPutsASensitiveClipOnTheClipboard() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(bridge(activity).copyText("secret-key"));

        ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        assertEquals("secret-key", clip.getItemAt(0).getText().toString());
        assertEquals("Lanrora", clip.getDescription().getLabel().toString());
        // The sensitive flag must survive in the clip description's extras.
        assertTrue(clip.getDescription().getExtras().getBoolean("android.content.extra.IS_SENSITIVE"));
    }
}
