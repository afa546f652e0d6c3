package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

/** Stand-in for AndroidX's notification action: a titled button with no icon. */
public final class NotificationAction {

    public final CharSequence title;
    public final PendingIntent actionIntent;
    public IconCompat icon;
    public Bundle extras;
    public boolean allowGeneratedReplies = true;
    public boolean showsUserInterface = true;

    /**
     * Icon stays null; AndroidX's Action constructors take an icon.
     */
    public NotificationAction(CharSequence title, PendingIntent actionIntent) {
        this.title = title;
        this.actionIntent = actionIntent;
    }
}
