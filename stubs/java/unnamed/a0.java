package unnamed;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;

import java.util.List;

/** Stand-in for AndroidX's exit record lookup (SDK 30 and later). */
public final class a0 {

    /** The app's newest exit record, or none. */
    public static List<ApplicationExitInfo> i(ActivityManager activityManager, String packageName) {
        return activityManager.getHistoricalProcessExitReasons(packageName, 0, 1);
    }
}
