package unnamed;

import android.content.Context;

/** Stand-in for AndroidX's context checks. */
public final class ContextChecks {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
