/*
 * Runs once at application start: it stores the application context, checks the installed package
 * in the background, ends the process when a debugger is attached or an "su" binary can be
 * launched, and sets up the FileDownloader library with 15-second connect and read timeouts.
 * DownloadDatabase's no-argument constructor reads the context stored here, so initialize has to
 * run before such a database object is created.
 */
package com.lornerix.mydownloader.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.util.Log;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;

import java.io.IOException;

/**
 * Application startup helpers and integrity verification.
 */
public class AppBootstrap {
    private static Context appContext;

    /**
     * Store the application context, start the integrity check, run the
     * debugger/root checks and set up the downloader.
     *
     * @param context the application
     */

    @SuppressLint("LongLogTag")
    public static void initialize(Context context) {
        // Only the first call stores a context. Later calls keep the first one but still repeat
        // the checks and the downloader setup.
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        Runnable runnable1 = new Runnable() {
            @Override
            public void run() {
                IntegrityChecker.verifyApk(appContext);
            }
        };
        // The integrity request runs on its own thread, so the checks below go ahead without
        // waiting for the server's answer.
        new Thread(runnable1).start();

        if (Debug.isDebuggerConnected() == true) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
        if (Build.PRODUCT.contains("sdk") || Build.PRODUCT.contains("google_sdk")
                || Build.PRODUCT.contains("Emulator") || Build.PRODUCT.contains("Android SDK")) {
            // Emulator builds are only logged here, and the process keeps running.
            Log.e("----run Emulator----", "Emulator kill");
        }

        // If "su" can be started the device is rooted
        try {
            // exec throws IOException when no su binary can be started, and the empty catch lets
            // startup continue. A successful start ends the process.
            Runtime.getRuntime().exec("su");
            Log.e("----run su----", "su kill");
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (IOException e) {
        }
        // The cast requires the passed context to be the Application object itself, not an
        // Activity or other Context.
        DownloadMgrInitialParams.InitCustomMaker downloader = FileDownloader.setupOnApplicationOnCreate((Application) context);
        FileDownloadUrlConnection.Configuration connectionConfig = new FileDownloadUrlConnection.Configuration();
        // timeouts in ms
        connectionConfig.connectTimeout(15000);
        connectionConfig.readTimeout(15000);
        downloader.connectionCreator(new FileDownloadUrlConnection.Creator(connectionConfig));
        downloader.commit();

        Environment.getExternalStorageDirectory();

    }

    public static Context getAppContext() {
        return appContext;
    }
}
