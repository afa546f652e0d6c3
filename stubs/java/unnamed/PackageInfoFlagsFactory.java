package unnamed;

import android.content.pm.PackageManager;

/** Stand-in for AndroidX's package info flags. */
public final class PackageInfoFlagsFactory {

    public static PackageManager.PackageInfoFlags permissionFlags() {
        return PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS);
    }
}
