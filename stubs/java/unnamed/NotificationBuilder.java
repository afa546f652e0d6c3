package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

/** Stand-in for AndroidX's notification builder: what the service fills in before building. */
public final class NotificationBuilder {

    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public Context context;
    public String channelId;
    public Notification notification;
    public ArrayList<NotificationAction> actions;
    public ArrayList<NotificationAction> invisibleActions;
    public ArrayList persons;
    public ArrayList<String> people;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public String category;
    public boolean showWhen;
    public boolean useChronometer;
    public boolean contextualActionsAllowed;
    public int foregroundServiceBehavior;
    public Bundle extras;
    public InboxStyleData style;

    /** Text longer than 5120 characters is cut to that length. */
    public static CharSequence limitCharSequence(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public final void setStyle(InboxStyleData style) {
        // This only stores the style, while AndroidX's setStyle also hands this builder to the
        // style so that it can build from it.
        this.style = style;
    }
}
