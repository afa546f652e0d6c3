package unnamed;

import android.app.Notification;

/** Stand-in for AndroidX's notification calls of SDK 31. */
public final class NotificationSdk31 {

    public static void setAuthenticationRequired(Notification.Action.Builder builder, boolean required) {
        builder.setAuthenticationRequired(required);
    }

    public static void setForegroundServiceBehavior(Notification.Builder builder, int behavior) {
        builder.setForegroundServiceBehavior(behavior);
    }
}
