/*
 * Checks PermissionHelper against the test app's manifest and its granted permissions.
 * isPermissionRequested is true only for permissions the manifest lists. hasAllPermissions needs
 * every named permission granted, and an empty array counts as all granted.
 */
package com.lanrora.desktop;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void onlyPermissionsThatTheManifestListsAreRequested() {
        assertTrue(PermissionHelper.isPermissionRequested(app, Manifest.permission.POST_NOTIFICATIONS));
        assertFalse(PermissionHelper.isPermissionRequested(app, Manifest.permission.CAMERA));
    }

    @Test
    public void allPermissionsMustBeGranted() {
        String[] both = {Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.INTERNET};
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Granting only one of the two leaves the result false; granting the second turns it true.
        assertFalse(PermissionHelper.hasAllPermissions(app, both));

        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        assertTrue(PermissionHelper.hasAllPermissions(app, both));
        assertTrue(PermissionHelper.hasAllPermissions(app, new String[0]));
    }
}
