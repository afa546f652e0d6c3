/*
 * Starts MainActivity under Robolectric and checks what start-up leaves behind: the nativeInit log
 * line, the WebView's URL and its two JavaScript bridges, the content background and inset
 * padding, and the exit reason passed to the native core. nativeLog collects the LanroraNative log
 * lines, and ProcessServiceTest reuses it. exitReasonAtStart adds an optional ApplicationExitInfo
 * record before the activity is built, because the reason is logged during setup.
 */
package com.lanrora.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowInsets;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Returns the LanroraNative messages in log order. Index 0 is the nativeInit line, since
     * start-up logs it first.
     */
    static List<String> nativeLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LanroraNative")) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static String exitReasonAtStart(Integer reason) {
        Context app = RuntimeEnvironment.getApplication();
        if (reason != null) {
            // The record carries this app's package name as its process name.
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).addApplicationExitInfo(
                    ApplicationExitInfoBuilder.newBuilder().setProcessName(app.getPackageName()).setReason(reason).build());
        }
        Robolectric.buildActivity(MainActivity.class).setup();
        String init = nativeLog().get(0);
        // Cuts out the quoted value. 16 is the length of lastExitReason=" , so for
        // lastExitReason="abc", sdkInt=35 the substring is abc.
        return init.substring(init.indexOf("lastExitReason=\"") + 16, init.indexOf("\", sdkInt="));
    }

    @Test
    public void startLoadsThePageWithItsBridgesAndPadsContentClearOfTheBars() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        String init = nativeLog().get(0);
        assertTrue(init, init.startsWith("nativeInit filesDir=" + activity.getFilesDir().getAbsolutePath() + ","));
        // Passes only when the tests run at SDK level 35, the level reported as sdkInt.
        assertTrue(init, init.endsWith(", sdkInt=35"));
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals("http://tauri.localhost/", activity.webView.getUrl());
        assertNotNull(web.getJavascriptInterface("LanroraAndroid"));
        assertTrue(web.getJavascriptInterface("ipc") instanceof Ipc);

        View content = activity.findViewById(android.R.id.content);
        assertEquals(Color.rgb(8, 9, 10), ((ColorDrawable) content.getBackground()).getColor());
        // The status bar's 40 and the navigation bar's 60 must arrive as the content view's top
        // and bottom padding.
        content.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 40, 0, 0))
                .setInsets(WindowInsets.Type.navigationBars(), Insets.of(0, 0, 0, 60))
                .build());
        assertEquals(40, content.getPaddingTop());
        assertEquals(60, content.getPaddingBottom());
    }

    @Test
    public void lowMemoryExitIsReportedAtStart() {
        assertEquals("falta de memória no aparelho", exitReasonAtStart(ApplicationExitInfo.REASON_LOW_MEMORY));
    }

    @Test
    public void forcedStopIsReportedAtStart() {
        assertEquals("você forçou a parada do app", exitReasonAtStart(ApplicationExitInfo.REASON_USER_STOPPED));
    }

    @Test
    public void noExitRecordGivesAnEmptyReason() {
        // With no exit record, the reason is passed as an empty string.
        assertEquals("", exitReasonAtStart(null));
    }

    @Test
    public void pageMessagesReachTheNativeCoreWithTheWebViewIdAndUrl() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowWebView web = shadowOf(activity.webView);
        // Calling onPageStarted by hand records the URL in the RustWebViewClient, and the bridge
        // sends that URL with each message.
        web.getWebViewClient().onPageStarted(activity.webView, "http://tauri.localhost/", null);
        Ipc ipc = (Ipc) web.getJavascriptInterface("ipc");

        ipc.postMessage("{\"cmd\":\"ping\"}");
        // A null message must log nothing: after the nativeInit line, the expected list holds only
        // the ping.
        ipc.postMessage(null);

        List<String> log = nativeLog();
        assertEquals(List.of("ipc webViewId=main, url=http://tauri.localhost/, message={\"cmd\":\"ping\"}"),
                log.subList(1, log.size()));
    }
}
