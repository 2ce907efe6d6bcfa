package com.lornerix.mydownloader.permission.request;

import android.app.Activity;

/**
 * Checks runtime permissions and asks for the missing ones.
 */
public interface PermissionChecker {
    /**
     * @return true when every permission is granted; otherwise the missing ones are requested
     * with requestCode and false is returned.
     */
    boolean checkAndRequest(Activity activity, String[] permissions, int requestCode);
}
