/*
 * Drives DownloadCenter under Robolectric, with lessons passed as JSON in the params extra. Rows
 * on the videos page and the handouts page of the ViewPager toggle a selection, and a badge counts
 * the selected items across both pages. The bottom bar writes the selection to DownloadDatabase as
 * pending tasks, then starts MyDownload. The helpers build lesson JSON, compute the expected local
 * path, seed stored rows and read back pending tasks. A storage-permission grant is needed before
 * the pager gets set up.
 */
package com.lornerix.mydownloader;

import static com.lornerix.mydownloader.DownloadHost.page;
import static com.lornerix.mydownloader.DownloadHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.lornerix.coursesrv.CourseServer;
import com.lornerix.mydownloader.model.Lesson;
import com.lornerix.mydownloader.permission.PermissionConstants;
import com.lornerix.mydownloader.util.DownloadDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadCenterTest {
    /**
     * Base addresses for videos and handouts. Lesson n uses n.mp4 under V and n.pdf under W.
     */
    static final String V = "http://127.0.0.1:9/v/", W = "http://127.0.0.1:9/w/";

    /**
     * Every lesson has course 10 and subject 20, and target() builds its paths from those two
     * values.
     */
    static String lesson(int id, String videoUrl, String classroom) {
        return "{\"id\":" + id + ",\"lesson_name\":\"" + id + " 第" + id + "课\",\"video_url\":\"" + videoUrl
                + "\",\"courseWare_url\":\"" + W + id + ".pdf\",\"course_id\":10,\"course_name\":\"高一数学\","
                + "\"subject_id\":20,\"subject_name\":\"数学\",\"classroom_id\":\"" + classroom + "\"}";
    }

    static DownloadCenter open(String... lessons) {
        return build(lessons).get();
    }

    /**
     * Returns the controller, for tests that recreate or destroy the activity.
     */
    static ActivityController<DownloadCenter> build(String... lessons) {
        // videoDownload is true and the lessons go in courseArray.
        String params = "{\"videoDownload\":true,\"courseArray\":[" + String.join(",", lessons) + "]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadCenter.class).putExtra("params", params);
        return Robolectric.buildActivity(DownloadCenter.class, intent).setup();
    }

    /** Where DownloadCenter puts a lesson's file: files/download/ykd/subject/course/name. */
    static String target(String url) {
        // For V + "1.mp4" this gives the files dir + /download/ykd/20/10/1.mp4: subject 20, then
        // course 10, then the URL's last path segment.
        return RuntimeEnvironment.getApplication().getFilesDir() + "/download/ykd/20/10/" + url.substring(url.lastIndexOf('/') + 1);
    }

    static void store(int id, String url, String path, int fileType, int status) {
        // Opens and closes its own connection, so the row is already stored when the activity
        // starts.
        DownloadDatabase db = new DownloadDatabase(RuntimeEnvironment.getApplication()).open();
        // For fileType 0 the url is stored as the video address, and for 1 as the courseware
        // address. The other address follows the lesson() pattern. The task id is the downloader's
        // id for url and path, the same value later asserted for new tasks.
        db.insertLesson(id, id + " 第" + id + "课", fileType == 0 ? url : V + id + ".mp4", fileType == 1 ? url : W + id + ".pdf", path, fileType, 10, "高一数学", 20, "数学", "",
                status, 0, 4096, FileDownloadUtils.generateId(url, path));
        db.close();
    }

    static List<Lesson> pending() {
        DownloadDatabase db = new DownloadDatabase(RuntimeEnvironment.getApplication()).open();
        List<Lesson> tasks = db.queryPendingTasks();
        db.close();
        return tasks;
    }

    @Test
    public void storedStatusShowsAndSelectionIsStoredBeforeMyDownloadOpens() throws Exception {
        // Without this grant, setup stops at the permission request.
        DownloadHost.grantStorage();
        // Video 1 is stored with status 1 and no file on disk. Handout 2 is stored with status 2,
        // and its file is created just before it is stored.
        store(1, V + "1.mp4", target(V + "1.mp4"), 0, 1);
        File handout2 = new File(target(W + "2.pdf"));
        handout2.getParentFile().mkdirs();
        handout2.createNewFile();
        store(2, W + "2.pdf", handout2.getPath(), 1, 2);
        DownloadCenter activity = open(lesson(1, V + "1.mp4", "7"), lesson(2, V + "2.mp4", "7"));
        ViewPager pager = activity.findViewById(R.id.vpager);
        TextView badge = activity.findViewById(R.id.video_number);

        RecyclerView videos = page(pager, 0);
        assertEquals(2, videos.getAdapter().getItemCount());
        // Stored video 1 shows its status marker.
        assertEquals(View.VISIBLE, row(videos, 0).findViewById(R.id.video_status).getVisibility());
        // Tapping an already stored video only shows a toast and selects nothing.
        row(videos, 0).performClick();
        assertEquals("已在下载列表……", ShadowToast.getTextOfLatestToast());
        // Selecting video 2 sets the badge to 1.
        row(videos, 1).performClick();
        assertEquals("1", badge.getText().toString());

        // The handouts tab moves the pager to page 1.
        activity.findViewById(R.id.handout_tab).performClick();
        RecyclerView handouts = page(pager, 1);
        // Handout 2 has its file on disk, so tapping it only shows a toast.
        row(handouts, 1).performClick();
        assertEquals("文件已下载！", ShadowToast.getTextOfLatestToast());
        // Selecting handout 1 takes the badge to 2, because the badge counts both pages.
        row(handouts, 0).performClick();
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        // The bottom bar stores the selection before starting MyDownload.
        activity.findViewById(R.id.bottm_bar).performClick();
        List<Lesson> tasks = pending();
        // Three are pending: stored video 1 with status 1, plus the two selected items. Handout 2
        // with status 2 is not pending.
        assertEquals(3, tasks.size());
        // The sort key id * 10 + fileType orders video 1 (10), handout 1 (11) and video 2 (20).
        Collections.sort(tasks, (a, b) -> a.id * 10 + a.fileType - b.id * 10 - b.fileType);
        assertEquals(target(W + "1.pdf"), tasks.get(1).localPath);
        assertEquals(1, tasks.get(1).fileType);
        assertEquals(FileDownloadUtils.generateId(W + "1.pdf", target(W + "1.pdf")), tasks.get(1).taskId);
        assertEquals(target(V + "2.mp4"), tasks.get(2).localPath);
        assertEquals(0, tasks.get(2).fileType);
        assertEquals(MyDownload.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyVideoUrlTakesAddressFromCourseServerElseCannotDownload() throws Exception {
        DownloadHost.grantStorage();
        // The course server runs over TLS on port 443 with the JVM trust store as its key store.
        // It answers classroom 7 with V + "7.mp4".
        File keyStore = new File(System.getProperty("javax.net.ssl.trustStore"));
        CourseServer server = CourseServer.start(443, keyStore, System.getProperty("javax.net.ssl.trustStorePassword"),
                Collections.singletonMap("7", V + "7.mp4"));
        // Both lessons have an empty video_url. Lesson 3 is in classroom 7 and lesson 4 in
        // classroom 8.
        DownloadCenter activity = open(lesson(3, "", "7"), lesson(4, "", "8"));
        RecyclerView videos = page(activity.findViewById(R.id.vpager), 0);
        TextView badge = activity.findViewById(R.id.video_number);
        // The address lookup is asynchronous, so the test waits for the badge. The server is
        // stopped whatever the outcome.
        try {
            row(videos, 0).performClick();
            DownloadHost.waitFor(() -> "1".contentEquals(badge.getText()));
        } finally {
            server.stop();
        }
        assertEquals(View.VISIBLE, row(videos, 0).findViewById(R.id.video_status).getVisibility());
        // Classroom 8 has no address, so tapping lesson 4 ends in a toast. Resetting first makes
        // the wait see only that toast.
        ShadowToast.reset();
        row(videos, 1).performClick();
        DownloadHost.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("该课不能下载.", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.bottm_bar).performClick();
        List<Lesson> tasks = pending();
        assertEquals(1, tasks.size());
        // The stored task carries the server's address and a local path derived from it.
        assertEquals(V + "7.mp4", tasks.get(0).videoUrl);
        assertEquals(target(V + "7.mp4"), tasks.get(0).localPath);
    }

    @Test
    public void courseOfHandoutsOnlyOpensOnItsHandoutsAlsoWhenRecreatedAndLetsTheWakeLockGo() {
        DownloadHost.grantStorage();
        // Removing the video_url key leaves a lesson that has only a handout.
        ActivityController<DownloadCenter> controller = build(lesson(5, "none", "7").replace("\"video_url\":\"none\",", ""));
        // Recreating checks that the handouts-only layout comes back after a rebuild.
        controller.recreate();
        DownloadCenter activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.vpager);
        // Only one page, the handouts, and the video tab is hidden.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.video_tab).getVisibility());
        // Page 0 now holds the handouts, and selecting one sets the badge to 1.
        row(page(pager, 0), 0).performClick();
        assertEquals("1", ((TextView) activity.findViewById(R.id.video_number)).getText().toString());

        // The wake lock is held while the screen lives and released on destroy.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void refusedPermissionStopsSetupAndAnswersByToast() {
        // With no grant, setup requests storage and leaves the pager without an adapter.
        DownloadCenter activity = open(lesson(1, V + "1.mp4", "7"));
        assertNull(((ViewPager) activity.findViewById(R.id.vpager)).getAdapter());
        assertEquals(PermissionConstants.REQUEST_CODE_STORAGE, shadowOf(activity).getLastRequestedPermission().requestCode);

        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // One denied permission out of two produces the first toast. Both granted produces the
        // second.
        activity.onRequestPermissionsResult(PermissionConstants.REQUEST_CODE_STORAGE, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("请给APP授权，否则功能无法正常使用！", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(PermissionConstants.REQUEST_CODE_STORAGE, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("授权成功，请重新点击刚才的操作！", ShadowToast.getTextOfLatestToast());
    }
}
