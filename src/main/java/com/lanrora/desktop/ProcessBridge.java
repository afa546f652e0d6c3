/*
 * Connects the native library to Android. init records the activity and application context, looks
 * up why the process last exited, and passes that reason with file paths and the SDK level to
 * nativeInit. The native side then reports its process list through onProcesses, which keeps the
 * latest JSON for getLastJson. On the main thread it starts the process service while the list is
 * non-empty and stops it once the list is empty. Starting the service triggers a one-time
 * notification permission prompt, and a refused start is reported back through nativeAction.
 */
package com.lanrora.desktop;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Bridge between the native side and Android: keeps the process service
 * running while native processes exist and reports why the app last exited.
 */
public final class ProcessBridge {

    private static final String TAG = "LanroraProcesses";

    public static final ProcessBridge INSTANCE = new ProcessBridge();

    static {
        // Runs when the class is first initialized, so the native methods are bound before init or
        // any callback can reach them.
        System.loadLibrary("lanrora_lib");
    }

    private static WeakReference<Activity> activity = new WeakReference<>(null);
    private static Context appContext = null;
    private static boolean askedNotifications = false;
    /**
     * Volatile because it is written by onProcesses and read by getLastJson, which may run on
     * different threads; it starts as the empty list.
     */
    private static volatile String lastJson = "[]";

    public final void init(Activity a) {
        activity = new WeakReference<>(a);
        appContext = a.getApplicationContext();
        String reason = "";
        if (VERSION.SDK_INT >= 30) {
            ActivityManager am =
                    (ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                try {
                    // Asks for at most one record, the most recent exit. An unmapped reason, an
                    // empty history, a RuntimeException or an SDK below 30 all leave reason empty.
                    List<ApplicationExitInfo> infos = am.getHistoricalProcessExitReasons(a.getPackageName(), 0, 1);
                    if (!infos.isEmpty()) {
                        ApplicationExitInfo e = infos.get(0);
                        switch (e.getReason()) {
                            case ApplicationExitInfo.REASON_SIGNALED:
                                reason = "o sistema encerrou o app"; break;
                            case ApplicationExitInfo.REASON_LOW_MEMORY:
                                reason = "falta de memória no aparelho"; break;
                            case ApplicationExitInfo.REASON_OTHER:
                                reason = "o sistema encerrou o app (" +
                                        (e.getDescription() != null ? e.getDescription() : "sem detalhes") + ")"; break;
                            case ApplicationExitInfo.REASON_ANR:
                                reason = "o Lanrora parou de responder"; break;
                            case ApplicationExitInfo.REASON_CRASH_NATIVE:
                            case ApplicationExitInfo.REASON_CRASH:
                                reason = "erro no próprio Lanrora"; break;
                            case ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE:
                                reason = "uso excessivo de recursos"; break;
                            case ApplicationExitInfo.REASON_FREEZER:
                                reason = "o Android congelou o app"; break;
                            case ApplicationExitInfo.REASON_USER_REQUESTED:
                                reason = "você fechou o app nas configurações do Android"; break;
                            case ApplicationExitInfo.REASON_USER_STOPPED:
                                reason = "você forçou a parada do app"; break;
                            default:
                                reason = ""; break;
                        }
                    }
                } catch (RuntimeException ignored) {}
            }
        }
        nativeInit(a.getFilesDir().getAbsolutePath(),
                a.getApplicationInfo().nativeLibraryDir,
                reason, VERSION.SDK_INT);
    }

    /** Receives the current process list as JSON; "[]" means nothing is running. */
    public static void onProcesses(String json) {
        lastJson = json;
        Context a = appContext;
        if (a == null) return;
        // Only the exact string "[]" counts as empty; any other text, even "[ ]", counts as
        // running processes.
        boolean hasAny = !json.equals("[]");
        // Service control and the permission dialog are posted to the main thread. The context is
        // copied to a local first, so the task uses the value seen at this moment.
        new Handler(Looper.getMainLooper()).post(() -> updateService(a, hasAny));
    }

    private static void updateService(Context a, boolean hasAny) {
        Intent i = new Intent(a, LanroraProcessService.class);
        if (hasAny) {
            askNotificationsOnce();
            try {
                if (VERSION.SDK_INT >= VERSION_CODES.O) a.startForegroundService(i);
                else a.startService(i);
            } catch (RuntimeException e) {
                // The system refused to start the service; tell the native side.
                Log.w(TAG, "foreground service refused", e);
                // A null exception message is replaced by a fixed fallback text.
                nativeAction("service_error", e.getMessage() != null ? e.getMessage() : "o Android recusou");
            }
        } else if (LanroraProcessService.running) {
            a.stopService(i);
        }
    }

    private static void askNotificationsOnce() {
        Activity a = activity.get();
        // Returns without setting the flag when no activity is held, below Android 13, or when
        // permission is already granted, so a later update can still prompt.
        if (a == null || askedNotifications || VERSION.SDK_INT < VERSION_CODES.TIRAMISU) return;
        if (a.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED) return;
        // Set before the dialog is shown, so later process updates in the same process lifetime
        // never show it again, whichever button is chosen.
        askedNotifications = true;
        new AlertDialog.Builder(a)
                .setTitle("Mostrar processos em execução")
                .setMessage("O Lanrora usa uma notificação para mostrar o que "
                        + "continua rodando e permitir encerrar. Sem a permissão, "
                        + "o processo roda sem aparecer nela.")
                .setPositiveButton("Continuar", new DialogClickListener(0, a))
                .setNegativeButton("Agora não", null)
                .show();
    }

    /**
     * Requests the permission with request code 41; the dialog and button arguments are not used.
     */
    public static void onNotificationDialogClick(Activity a, DialogInterface d, int w) {
        a.requestPermissions(
                new String[]{Manifest.permission.POST_NOTIFICATIONS}, 41);
    }

    /**
     * Returns the last list received, or "[]" before any arrives.
     */
    public final String getLastJson() { return lastJson; }

    private ProcessBridge() {}

    public static native void nativeInit(String filesDir, String nativeLibDir,
            String lastExitReason, int sdkInt);
    public static native void nativeAction(String kind, String message);
}
