package com.lornerix.mydownloader.permission.result;

import android.app.Activity;

/**
 * Reads the answer to a permission request.
 */
public interface PermissionResultHandler {
    /**
     * @return true when every requested permission was granted.
     */
    boolean handleResult(Activity activity, String[] permissions, int[] grantResults);
}
