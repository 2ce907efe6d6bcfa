/*
 * Supplies a PermissionChecker that collects the permissions not yet granted and requests only
 * those, returning true at once when none are missing.
 */
package com.lornerix.mydownloader.permission.request;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionCheckerFactory {
    public static PermissionChecker create() {
        return new PermissionChecker() {
            @Override
            public boolean checkAndRequest(Activity activity, String[] permissions, int requestCode) {
                // e.g. asking for read and write storage with read already granted requests only
                // write and returns false.
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                // An empty permissions array also returns true, without a request.
                if (missing.isEmpty()) {
                    return true;
                }
                // The answer comes back in the activity's onRequestPermissionsResult.
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
                return false;
            }
        };
    }
}
