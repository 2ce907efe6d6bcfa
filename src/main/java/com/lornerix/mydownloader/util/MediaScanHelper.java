/*
 * Connects to the platform media scanner on construction and, once the connection is up, scans the
 * given path. Directories are walked recursively, so each file inside them is passed to scanFile.
 * The scan starts from onMediaScannerConnected, because scanPath returns without scanning until
 * the connection reports connected. Completed scans are only logged.
 */
package com.lornerix.mydownloader.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * Scan a file or path with MediaScannerConnection.
 */
public class MediaScanHelper implements MediaScannerConnection.MediaScannerConnectionClient {

    private MediaScannerConnection connection = null;
    private String filePath = null;
    private String TAG = "11111";

    /**
     * @param context the context
     * @param filename the filename
     */
    public MediaScanHelper(Context context, String filename) {
        filePath = filename;
        connection = new MediaScannerConnection(context, this);
        Log.i(TAG, "MyMediaScannerConnectionClient constructor,connect service here");
        // connect is asynchronous, so onMediaScannerConnected runs later.
        connection.connect();
    }




    /**
     * scan.
     *
     * @param fileName name or path of the file or directory to scan
     */
    public void scanPath(String fileName) {
        Log.i(TAG, "scanFile fileName=" + fileName);

        if (TextUtils.isEmpty(fileName)) {
            Log.w(TAG, "scanFile fileName empty!!!");
            return;
        }

        File file = new File(fileName);
        if (!file.exists()) {
            Log.w(TAG, "scanFile this file does not exist!!!");
            return;
        }

        // Calls made before the connection is up are dropped, not queued.
        if (connection == null || !connection.isConnected()) {
            return;
        }

        // Recurses into subdirectories. listFiles returns null for a directory it cannot read, and
        // that directory, like an empty one, scans nothing.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    String path = f.getAbsolutePath();
                    Log.i(TAG, "scanFile directory file:getAbsolutePath=" + path);
                    scanPath(f.getAbsolutePath());
                }
            }
            Log.i(TAG, "scanFile it's a directory,now scan its files done");
        } else {
            // A null MIME type lets the scanner infer the type from the file extension.
            connection.scanFile(fileName, null /*mimeType*/);
            Log.i(TAG, "scanFile the file done");
        }
    }

    @Override
    public void onMediaScannerConnected() {
        Log.i(TAG, "onMediaScannerConnected  mFilename= " + filePath);
        scanPath(filePath);
        Log.i(TAG, "onMediaScannerConnected scanFile done");
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.i(TAG, "onScanCompleted  scan path=" + path + " uri= " + uri);
    }
}
