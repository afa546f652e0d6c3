/*
 * ProcessBridge's native methods only log under LanroraNative here. stop and stop_all answer
 * through onProcesses with the list that is left, so tests can check both the call and its effect.
 */
package com.lanrora.desktop;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the app's native core (liblanrora_lib, not part of these sources): a Robolectric
 * shadow of ProcessBridge's native methods. It logs what arrives under LanroraNative and answers
 * the stop actions with the process list that is left.
 */
@Implements(ProcessBridge.class)
public class NativeCoreShadow {

    private static final String TAG = "LanroraNative";

    @Implementation
    protected static void nativeInit(String filesDir, String nativeLibDir, String lastExitReason, int sdkInt) {
        Log.i(TAG, "nativeInit filesDir=" + filesDir + ", nativeLibDir=" + nativeLibDir
                + ", lastExitReason=\"" + lastExitReason + "\", sdkInt=" + sdkInt);
    }

    @Implementation
    protected static void nativeAction(String kind, String message) throws JSONException {
        Log.i(TAG, "nativeAction " + kind + " \"" + message + "\"");
        switch (kind) {
            case "stop": {
                JSONArray all = new JSONArray(ProcessBridge.INSTANCE.getLastJson());
                JSONArray left = new JSONArray();
                for (int i = 0; i < all.length(); i++) {
                    if (!all.getJSONObject(i).getString("id").equals(message)) {
                        left.put(all.get(i));
                    }
                }
                ProcessBridge.onProcesses(left.toString());
                break;
            }
            case "stop_all":
                ProcessBridge.onProcesses("[]");
                break;
            case "service_error":
                Log.w(TAG, "service error: " + message);
                break;
            default:
                break;
        }
    }
}
