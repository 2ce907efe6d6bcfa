/*
 * Robolectric tests of the course detail screen, opened with subject 20 and course 10 over two
 * files written to disk and stored as rows: one video and one handout. One test checks that
 * tapping a row starts the player or the PDF viewer with the file's path, including after the
 * screen is recreated. The other checks that edit, select all, delete and confirm remove the
 * selected file, its list row and its database row, while the other file stays. DownloadHost's
 * page lays a pager page out so that row can reach its view holders.
 */
package com.lornerix.mydownloader;

import static com.lornerix.mydownloader.DownloadCenterTest.V;
import static com.lornerix.mydownloader.DownloadCenterTest.W;
import static com.lornerix.mydownloader.DownloadCenterTest.store;
import static com.lornerix.mydownloader.DownloadCenterTest.target;
import static com.lornerix.mydownloader.DownloadHost.page;
import static com.lornerix.mydownloader.DownloadHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.demo.yilv.videodemo.TestActivity;
import com.lornerix.mydownloader.util.DownloadDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadDetailTest {
    private File video;
    private File handout;
    private ActivityController<DownloadDetail> controller;
    private DownloadDetail activity;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        video = new File(target(V + "1.mp4"));
        handout = new File(target(W + "2.pdf"));
        video.getParentFile().mkdirs();
        video.createNewFile();
        handout.createNewFile();
        // The fourth argument puts the video (0) on pager page 0 and the handout (1) on page 1,
        // which is where the tests look for them.
        store(1, V + "1.mp4", video.getPath(), 0, 2);
        store(2, W + "2.pdf", handout.getPath(), 1, 2);
        // These extras pick the subject and course the stored rows fall under, and they are the
        // same 20 and 10 that the deletion test queries at the end.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadDetail.class)
                .putExtra("subject_id", 20).putExtra("course_id", 10);
        controller = Robolectric.buildActivity(DownloadDetail.class, intent).setup();
        activity = controller.get();
        pager = activity.findViewById(R.id.download_file_pager);
    }

    @Test
    public void videoFilePlaysInTestActivityAndCoursewareOpensInPdfViewer() {
        // as well after the system recreates the screen
        activity = controller.recreate().get();
        // Recreating builds a new activity with new views, so the pager found in setUp belongs to
        // the destroyed instance and must be looked up again.
        pager = activity.findViewById(R.id.download_file_pager);
        RecyclerView videos = page(pager, 0);
        assertEquals(1, videos.getAdapter().getItemCount());
        row(videos, 0).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so the next call below
        // sees the PDF viewer's intent and not this one.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getPath(), play.getStringExtra("url_path"));
        assertEquals("1 第1课", play.getStringExtra("title"));

        activity.findViewById(R.id.handout_file_tab).performClick();
        row(page(pager, 1), 0).performClick();
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(PdfShowActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(handout.getPath(), pdf.getStringExtra("pdf_path"));
    }

    @Test
    public void editSelectAllDeleteRemovesFileAndRowAfterConfirm() {
        TextView edit = activity.findViewById(R.id.edit_btn);
        TextView selectAll = activity.findViewById(R.id.down_btn);
        edit.performClick();
        assertEquals("取消", edit.getText().toString());
        // Select all is pressed while the video page is shown, and the handout is expected to
        // survive the delete below.
        selectAll.performClick();
        assertEquals("取消全选", selectAll.getText().toString());
        RecyclerView videos = page(pager, 0);
        assertTrue(((CheckBox) row(videos, 0).findViewById(R.id.file_checkbox)).isChecked());

        // Delete brings up a dialog, and the removal is checked only after its sure button is
        // pressed.
        activity.findViewById(R.id.delete_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sure_btn).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(video.exists());
        assertEquals(0, videos.getAdapter().getItemCount());
        assertTrue(handout.exists());
        DownloadDatabase db = new DownloadDatabase(RuntimeEnvironment.getApplication()).open();
        // Of the two stored rows for subject 20 and course 10, one is left, the handout, so the
        // count drops from 2 to 1.
        Cursor left = db.queryCompletedLessons(20, 10);
        assertEquals(1, left.getCount());
        left.close();
        db.close();
    }
}
