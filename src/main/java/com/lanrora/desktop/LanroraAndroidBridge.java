/*
 * Offers two methods the page can call. openPollinationsLogin posts a UiTask with id 5, which
 * launches the login screen. copyText puts a labelled plain-text clip on the clipboard and reports
 * the outcome as a boolean.
 */
package com.lanrora.desktop;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.os.PersistableBundle;
import android.util.Log;
import android.webkit.JavascriptInterface;

/**
 * WebView bridge exposed to the page as LanroraAndroid: starts the login and copies text.
 */
public final class LanroraAndroidBridge {

    public final MainActivity activity;

    public LanroraAndroidBridge(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * JavaScript interface calls arrive off the UI thread, so the login start is posted to it.
     */
    @JavascriptInterface
    public final void openPollinationsLogin() {
        Log.i("LanroraLogin", "login requested");
        // Id 5 is the UiTask branch that starts PollinationsLoginActivity.
        activity.runOnUiThread(new UiTask(5, activity));
    }

    /**
     * Any failure reaches the page as false rather than an exception. The sensitive flag asks
     * Android to hide the copied text in clipboard previews.
     */
    @JavascriptInterface
    public final boolean copyText(String value) {
        try {
            ClipData clip = ClipData.newPlainText("Lanrora", value);
            ClipDescription description = clip.getDescription();
            PersistableBundle extras = new PersistableBundle();
            // LoginTest reads this flag back from the clip description's extras.
            extras.putBoolean("android.content.extra.IS_SENSITIVE", true);
            description.setExtras(extras);
            ((ClipboardManager) activity.getSystemService("clipboard")).setPrimaryClip(clip);
            return true;
        } catch (Exception exception) {
            Log.w("LanroraLogin", "copy failed");
            return false;
        }
    }
}
