/*
 * Robolectric tests of the downloads screen, whose pager has a course list on page 0 and a task
 * list on page 1. The first test serves a file from a local HTTP server and starts its task. It
 * polls with DownloadHost.waitFor until the database lists the file as completed, compares the
 * bytes, then opens the course's detail screen from page 0. The others cover edit, select all and
 * delete on the task page, the wake lock's release on destroy, and a course row still opening its
 * detail after the list is refreshed empty. tearDown stops the download service and the server so
 * that no download runs into the next test.
 */
package com.lornerix.mydownloader;

import static com.lornerix.mydownloader.DownloadCenterTest.W;
import static com.lornerix.mydownloader.DownloadCenterTest.pending;
import static com.lornerix.mydownloader.DownloadCenterTest.store;
import static com.lornerix.mydownloader.DownloadCenterTest.target;
import static com.lornerix.mydownloader.DownloadHost.page;
import static com.lornerix.mydownloader.DownloadHost.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lornerix.mydownloader.util.DownloadDatabase;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MyDownloadTest {
    /**
     * Holds the server from DownloadHost.serve, which only the downloading test sets; it is null
     * otherwise, hence the check in tearDown.
     */
    private HttpServer files;

    @Before
    public void setUp() {
        // Granted before any screen is built, ahead of any file access the screens make.
        DownloadHost.grantStorage();
    }

    @After
    public void tearDown() {
        DownloadHost.stopService();
        if (files != null) files.stop(0);
    }

    /**
     * Reads local_path of the first row that queryCompletedFiles returns, or null when there is
     * none. waitFor polls it, so each call opens and closes its own database handle.
     */
    static String completedPath() {
        DownloadDatabase db = new DownloadDatabase(RuntimeEnvironment.getApplication()).open();
        Cursor c = db.queryCompletedFiles();
        String path = c.moveToFirst() ? c.getString(c.getColumnIndex("local_path")) : null;
        c.close();
        db.close();
        return path;
    }

    @Test
    public void startingTaskDownloadsServedFileStoresStatus2AndListsCourse() throws Exception {
        byte[] body = new byte[6000];
        // The cast wraps every 256 bytes, so the body cycles through 0..127 and -128..-1; index
        // 300 holds (byte) 300 = 44.
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        files = DownloadHost.serve("1.mp4", body);
        String url = DownloadHost.url(files, "1.mp4");
        String path = target(url);
        // Last argument 1 keeps the video row unfinished, so it appears as a task on page 1 rather
        // than as a course.
        store(1, url, path, 0, 1);
        store(1, W + "1.pdf", target(W + "1.pdf"), 1, 1);
        MyDownload activity = Robolectric.buildActivity(MyDownload.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.my_download_pager);
        // The screen is expected to open on page 1, the task list, where both stored rows appear.
        assertEquals(1, pager.getCurrentItem());
        RecyclerView tasks = page(pager, 1);
        assertEquals(2, tasks.getAdapter().getItemCount());
        assertEquals("1 第1课", ((TextView) row(tasks, 1).findViewById(R.id.lesson_name)).getText().toString());

        // The page is fetched and laid out again on each poll so that row returns the holder bound
        // with the latest state. waitFor also runs idle, which starts FileDownloader's service
        // once the app asks for it.
        DownloadHost.waitFor(() -> row(page(pager, 1), 1).findViewById(R.id.down_action_btn).isEnabled());
        row(tasks, 1).findViewById(R.id.down_action_btn).performClick();
        // The path was computed once from the URL, so completion is seen when the first completed
        // row's local_path equals it.
        DownloadHost.waitFor(() -> path.equals(completedPath()));
        assertArrayEquals(body, Files.readAllBytes(new File(path).toPath()));
        ProgressBar progress = row(tasks, 1).findViewById(R.id.lesson_progressBar);
        // A finished download leaves the bar at its maximum, whatever scale the adapter uses.
        assertEquals(progress.getMax(), progress.getProgress());

        activity.findViewById(R.id.download_tab).performClick();
        // idle runs the main looper for 50 ms so the course page can refresh after the tab switch.
        DownloadHost.idle();
        RecyclerView courses = page(pager, 0);
        assertEquals("高一数学", ((TextView) row(courses, 0).findViewById(R.id.course_name)).getText().toString());
        // Only the completed video counts; the PDF row is still stored with 1, so the handout
        // count is 0.
        assertEquals("视频文件1个,讲义文件0个", ((TextView) row(courses, 0).findViewById(R.id.files_info)).getText().toString());
        row(courses, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(20, detail.getIntExtra("subject_id", 0));
        assertEquals(10, detail.getIntExtra("course_id", 0));
    }

    @Test
    public void editSelectAllDeleteRemovesTasksAndTheirFiles() throws Exception {
        // Only the first task's file exists on disk, and the second task's file is never created,
        // yet deleting both is expected to succeed.
        File partial = new File(target(W + "1.pdf"));
        partial.getParentFile().mkdirs();
        partial.createNewFile();
        store(1, W + "1.pdf", partial.getPath(), 1, 1);
        store(2, W + "2.pdf", target(W + "2.pdf"), 1, 1);
        ActivityController<MyDownload> controller = Robolectric.buildActivity(MyDownload.class).setup();
        // The test runs on a recreated instance, so edit mode and deletion must work with the
        // views and state set up after recreation.
        MyDownload activity = controller.recreate().get();
        RecyclerView tasks = page(activity.findViewById(R.id.my_download_pager), 1);
        TextView edit = activity.findViewById(R.id.edit_btn);
        TextView selectAll = activity.findViewById(R.id.down_btn);

        edit.performClick();
        assertEquals("取消", edit.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_bar).getVisibility());
        activity.findViewById(R.id.delete_btn).performClick();
        // With nothing selected, delete shows this toast.
        assertEquals("选择要删除的下载任务", ShadowToast.getTextOfLatestToast());

        selectAll.performClick();
        assertEquals("取消全选", selectAll.getText().toString());
        activity.findViewById(R.id.delete_btn).performClick();
        assertEquals(0, tasks.getAdapter().getItemCount());
        // pending() holds no entries either, so the tasks are gone beyond the adapter.
        assertEquals(0, pending().size());
        assertFalse(partial.exists());

        // The screen holds a wake lock while alive and releases it when destroyed.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void courseRowStillOpensItsDetailWhenARefreshFindsNoCourses() throws Exception {
        File done = new File(target(W + "1.pdf"));
        done.getParentFile().mkdirs();
        done.createNewFile();
        // Last argument 2 makes this handout a completed row, so page 0 lists a course for it.
        store(1, W + "1.pdf", done.getPath(), 1, 2);
        MyDownload activity = Robolectric.buildActivity(MyDownload.class).setup().get();
        // The course page is laid out now, before the lesson is deleted, so row 0's view holder
        // can still be clicked after the refresh.
        RecyclerView courses = page(activity.findViewById(R.id.my_download_pager), 0);
        DownloadDatabase db = new DownloadDatabase(RuntimeEnvironment.getApplication()).open();
        // Removes the only lesson, so the next refresh finds no courses.
        db.deleteLesson(1, 1);
        db.close();

        // Switching to the task tab and back refreshes the course page, which now reads no
        // courses.
        activity.findViewById(R.id.downloading_tab).performClick();
        activity.findViewById(R.id.download_tab).performClick();
        row(courses, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(10, detail.getIntExtra("course_id", 0));
    }
}
