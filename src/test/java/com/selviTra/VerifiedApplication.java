package com.selviTra;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.lornerix.mydownloader.util.AppBootstrap;

import java.lang.reflect.Field;

/**
 * The application of tests and runs: it leaves the app in the state MainApplication.onCreate and
 * AppBootstrap.initialize leave when verification passes (the application context kept,
 * FileDownloader set up with the same connection settings), without running the checks.
 */
public class VerifiedApplication extends MainApplication {

    @Override
    public void onCreate() {
        try {
            Field appContext = AppBootstrap.class.getDeclaredField("appContext");
            appContext.setAccessible(true);
            appContext.set(null, getApplicationContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection.Creator(
                        new FileDownloadUrlConnection.Configuration().connectTimeout(15000).readTimeout(15000)))
                .commit();
    }
}
