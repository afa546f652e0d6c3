/*
 * Resolves the launcher activity from the app's own manifest rather than naming MainActivity,
 * starts it with the launch intent, and prints the WebView's URL while log output streams to
 * stdout. It asserts nothing.
 */
package com.lanrora.desktop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as a phone's launcher would, with Robolectric as the host:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> entry =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(entry, launch).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Assumes the content view's first child is a WebView, as TauriActivity's setContentView
        // makes it.
        System.out.println("WebView shows: " + ((WebView) content.getChildAt(0)).getUrl());
    }
}
