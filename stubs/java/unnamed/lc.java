package unnamed;

import android.content.Context;
import android.content.Intent;

/** Stand-in for AndroidX's foreground service start (SDK 26 and later). */
public final class lc {

    public static void b(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
