/*
 * Answers two permission questions: whether the app's manifest requests a given permission, read
 * through PackageManager, and whether every permission in an array is currently granted.
 */
package com.lanrora.desktop;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionHelper {

    public static final boolean isPermissionRequested(Context context, String permission) {
        String[] requestedPermissions;
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();

            PackageInfo packageInfo;
            // API 33 added the PackageInfoFlags overload; older levels use the int-flag form.
            if (Build.VERSION.SDK_INT >= 33) {
                packageInfo = pm.getPackageInfo(packageName,
                        PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS));
            } else {
                packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            }

            requestedPermissions = packageInfo != null ? packageInfo.requestedPermissions : null;
        }
        catch (Exception e) {
            requestedPermissions = null;
        }

        if (requestedPermissions == null || requestedPermissions.length == 0) {
            return false;
        }

        List list = Arrays.asList(Arrays.copyOf(requestedPermissions, requestedPermissions.length));
        ArrayList arrayList = new ArrayList(list);
        // Uses an exact, case-sensitive string match against the manifest entries.
        return arrayList.contains(permission);
    }

    public static final boolean hasAllPermissions(Context context, String[] permissions) {
        for (String p : permissions) {
            // 0 is PackageManager.PERMISSION_GRANTED; the first permission not granted ends the
            // check, and an empty array returns true.
            if (context.checkSelfPermission(p) != 0) {
                return false;
            }
        }

        return true;
    }
}
