package com.lornerix.mydownloader;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.lornerix.mydownloader.adapter.TabPagerAdapter;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part under Robolectric: starting FileDownloader's in-process service when the app
 * asks for it, so downloads really run; a file served on this machine; running the main looper
 * while other threads work.
 */
public final class DownloadHost {
    private static ServiceController<FileDownloadService.SharedMainProcessService> service;

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Starts the FileDownloader service that the app asked for (FileDownloader runs it in the main
     * process: test assets' filedownloader.properties), as Android would.
     */
    public static void startRequestedService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (intent != null && FileDownloadService.SharedMainProcessService.class.getName().equals(intent.getComponent().getClassName())) {
            if (service == null) {
                service = Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    static void stopService() {
        FileDownloader.getImpl().pauseAll();
        FileDownloader.getImpl().unBindService();
        if (service != null) {
            service.destroy();
            service = null;
        }
    }

    /** Serves body at http://127.0.0.1:port/name. */
    static HttpServer serve(String name, final byte[] body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/" + name, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    static String url(HttpServer server, String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    static void idle() {
        startRequestedService();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper until done holds, for at most 15 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            idle();
        }
    }

    /** The list on page index of a screen's pager, laid out. */
    static RecyclerView page(ViewPager pager, int index) {
        RecyclerView list = (RecyclerView) ((TabPagerAdapter) pager.getAdapter()).getItem(index).getView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
