package com.lornerix.mydownloader.permission;

/**
 * Request codes for runtime permission requests.
 */
public class PermissionConstants {
    /**
     * Read and write external storage, asked together by DownloadCenter and MyDownload.
     */
    public static final int REQUEST_CODE_STORAGE = 1001;
}
