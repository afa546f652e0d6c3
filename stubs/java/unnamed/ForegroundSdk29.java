package unnamed;

import android.app.Notification;
import android.app.Service;

/** Stand-in for AndroidX's foreground start of SDK 29, which takes a service type. */
public final class ForegroundSdk29 {

    public static void startForeground(Service service, int id, Notification notification, int type) {
        service.startForeground(id, notification, type);
    }
}
