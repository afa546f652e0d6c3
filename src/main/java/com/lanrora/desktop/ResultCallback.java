/*
 * Turns the login activity's result code and intent into a JSON detail and hands it to
 * MainActivity.dispatchLoginEvent under the name pollinations-login.
 */
package com.lanrora.desktop;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/** Receives the login screen's result and hands it to the page as a pollinations-login event. */
public final class ResultCallback {

    public final MainActivity activity;

    public ResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    public final void onActivityResult(int resultCode, Intent data) {
        // Only RESULT_OK with a credential counts as a login; back, a closed screen or a missing
        // extra all give {"ok":false}.
        String credential = data != null ? data.getStringExtra("credential") : null;
        JSONObject detail = new JSONObject();
        try {
            if (resultCode == Activity.RESULT_OK && credential != null) {
                // For example, RESULT_OK with credential "token=abc" gives
                // {"ok":true,"credential":"token=abc"}.
                detail.put("ok", true).put("credential", credential);
            } else {
                detail.put("ok", false);
            }
        } catch (JSONException e) {
            // JSONObject.put declares the checked JSONException; it is rethrown unchecked so that
            // onActivityResult declares nothing.
            throw new IllegalStateException(e);
        }
        activity.dispatchLoginEvent("pollinations-login", detail);
    }
}
