/*
 * Supplies a PermissionResultHandler that reports true only when the result is non-empty and every
 * entry is PERMISSION_GRANTED.
 */
package com.lornerix.mydownloader.permission.result;

import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionResultHandlerFactory {
    public static PermissionResultHandler create() {
        return new PermissionResultHandler() {
            @Override
            public boolean handleResult(Activity activity, String[] permissions, int[] grantResults) {
                // An empty result means the request was cancelled.
                if (grantResults.length == 0) {
                    return false;
                }
                // One denial is enough, e.g. {granted, denied} returns false; the activity and
                // permission names are not consulted.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
                return true;
            }
        };
    }
}
