package unnamed;

import android.app.Notification;

/** Stand-in for AndroidX's notification calls of SDK 24. */
public final class NotificationSdk24 {

    public static void setAllowGeneratedReplies(Notification.Action.Builder builder, boolean allow) {
        builder.setAllowGeneratedReplies(allow);
    }

    public static void setRemoteInputHistory(Notification.Builder builder, CharSequence[] history) {
        builder.setRemoteInputHistory(history);
    }
}
