/*
 * Only logs each message; nothing answers the page.
 */
package com.lanrora.desktop;

import android.util.Log;

/** Stand-in for the native core's IPC entry (liblanrora_lib is not part of these sources): logs what arrives. */
public final class Rust {

    public static void ipc(String webViewId, String url, String message) {
        Log.i("LanroraNative", "ipc webViewId=" + webViewId + ", url=" + url + ", message=" + message);
    }
}
