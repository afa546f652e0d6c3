package unnamed;

import android.app.Notification;
import android.app.Service;

/** Stand-in for AndroidX's foreground start of SDK 34, where the service type is required. */
public final class ForegroundSdk34 {

    public static void startForeground(Service service, int id, Notification notification, int type) {
        service.startForeground(id, notification, type);
    }
}
