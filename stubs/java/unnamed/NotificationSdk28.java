package unnamed;

import android.app.Notification;

/** Stand-in for AndroidX's notification calls of SDK 28. */
public final class NotificationSdk28 {

    public static void setSemanticAction(Notification.Action.Builder builder, int semanticAction) {
        builder.setSemanticAction(semanticAction);
    }
}
