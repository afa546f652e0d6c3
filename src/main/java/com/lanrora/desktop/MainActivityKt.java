/*
 * Gives the activity's content view a near-black background, rgb(8, 9, 10), and attaches a
 * CallbackHub as its window-insets listener; MainActivity calls this after its base onCreate.
 */
package com.lanrora.desktop;

import android.graphics.Color;
import android.view.View;

import unnamed.HostActivity;

public final class MainActivityKt {

    // Paints the content background and installs the window insets listener
    public static final void setupWindowInsets(HostActivity activity) {
        View windowContentView = activity.findViewById(android.R.id.content);
        windowContentView.setBackgroundColor(Color.rgb(8, 9, 10));
        CallbackHub windowInsetsListener = new CallbackHub(13);
        windowContentView.setOnApplyWindowInsetsListener(windowInsetsListener);
    }
}
