/*
 * Shows the user's downloads on two ViewPager pages: completed courses summarised from the
 * download database, and pending tasks that can be edited, selected and deleted. onCreate takes a
 * wake lock and checks storage permission. Only when permission is already granted does it prune
 * rows whose files are gone, load courses and tasks, build both fragments and open the tasks page
 * if any task is pending. The tab handlers, page listener and refreshBottomBar keep tab styling,
 * edit button and bottom bar in step with the page. The edit button's label serves as the
 * edit-mode flag, and allSelected carries the select-all state across page switches.
 */
package com.lornerix.mydownloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.lornerix.mydownloader.adapter.TabPagerAdapter;
import com.lornerix.mydownloader.permission.PermissionConstants;
import com.lornerix.mydownloader.permission.request.PermissionChecker;
import com.lornerix.mydownloader.permission.request.PermissionCheckerFactory;
import com.lornerix.mydownloader.permission.result.PermissionResultHandler;
import com.lornerix.mydownloader.permission.result.PermissionResultHandlerFactory;
import com.alibaba.fastjson.JSON;
import com.lornerix.mydownloader.fragment.CourseListFragment;
import com.lornerix.mydownloader.fragment.DownloadingFragment;
import com.lornerix.mydownloader.model.Lesson;
import com.lornerix.mydownloader.model.VideoMeta;
import com.lornerix.mydownloader.util.DownloadDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyDownload extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Read and write external storage, checked together under REQUEST_CODE_STORAGE by
     * hasStoragePermission.
     */
    private static final String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Select-all state of the tasks page; changed only when toggleSelectAll runs on page 1, and
     * read by refreshBottomBar to restore the select button's label when page 1 is shown again in
     * edit mode.
     */
    public Boolean allSelected = false;
    PermissionChecker permissionChecker = PermissionCheckerFactory.create(); // 权限检测器
    PermissionResultHandler permissionResultHandler = PermissionResultHandlerFactory.create();//授权结果相应器
    /**
     * Full wake lock that keeps the screen and CPU on from onCreate until onDestroy; stays null if
     * the power service is unavailable.
     */
    private PowerManager.WakeLock wakeLock;
    private RadioButton downloadingTab;
    private RadioButton downloadTab;
    private TextView downButton;
    private TextView deleteButton;
    private TextView editButton;
    private LinearLayout bottomBar;
    private CourseListFragment courseFragment;
    private DownloadingFragment taskFragment;
    private ArrayList<Fragment> fragments;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    /**
     * Pending tasks shown on page 1; their count decides which page the screen opens on.
     */
    private List<Lesson> tasks;
    /**
     * One entry per course subject, with completed file counts and total size, shown on page 0.
     */
    private List<VideoMeta> courses;

    /**
     * Flips the select button between "全选" (select all) and "取消全选" (deselect all) on every tap,
     * but updates allSelected and the fragment only on the tasks page (index 1). Example: on page
     * 0 with label "全选", a tap shows "取消全选" while allSelected stays false, so refreshBottomBar
     * writes "全选" back when page 1 is shown in edit mode.
     */
    private void toggleSelectAll() {
        int position = viewPager.getCurrentItem();
        if ("全选".contentEquals(downButton.getText())) {
            downButton.setText("取消全选");
            if (position == 0) return;
            allSelected = true;
            taskFragment.selectAll(true);
        } else {
            downButton.setText("全选");
            if (position == 0) return;
            allSelected = false;
            taskFragment.selectAll(false);
        }
    }

    /**
     * Wires the back arrow and the two tabs. Each tab handler styles itself as selected (16 sp,
     * bold) and the other as unselected (14 sp, normal), then moves the pager. Once bindActions
     * has registered the page listener, the page change repeats that styling and calls
     * refreshBottomBar. These listeners are set before the permission check, so they exist even
     * when onCreate returns early.
     */
    private void bindTabListeners() {
        ImageView backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        downloadTab.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @SuppressLint("WrongConstant")
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                downloadTab.setTextSize(16);
                downloadingTab.setTextSize(14);
                downloadTab.setChecked(true);
                downloadTab.getPaint().setFakeBoldText(true);
                downloadingTab.getPaint().setFakeBoldText(false);
                viewPager.setCurrentItem(0);
                // Page 0 has no edit mode, so the edit button is hidden here; the page listener
                // hides it on page 0 only while edit mode is on.
                editButton.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        downloadingTab.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @SuppressLint("WrongConstant")
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                downloadTab.setTextSize(14);
                downloadingTab.setTextSize(16);
                downloadTab.setChecked(false);
                downloadTab.getPaint().setFakeBoldText(false);
                downloadingTab.getPaint().setFakeBoldText(true);
                viewPager.setCurrentItem(1);
                // Page 1 shows the edit button whether or not any tasks exist.
                editButton.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Builds one VideoMeta per row of queryCourseSubjects, then fills counters from
     * queryCompletedSummary.
     */
    private void loadCourses() {
        courses = new ArrayList<VideoMeta>();
        DownloadDatabase db = new DownloadDatabase(this);
        db.open();
        // All subject rows are read into courses and this cursor is closed before the per-course
        // summary queries run on the same open database.
        Cursor subjectCursor = db.queryCourseSubjects();
        Log.e("course length=========", String.valueOf(subjectCursor.getCount()));
        VideoMeta video;
        Cursor fileCursor;
        if (subjectCursor.moveToFirst()) {
            do {
                Integer courseId = subjectCursor.getInt(subjectCursor.getColumnIndex("course_id"));
                Integer subjectId = subjectCursor.getInt(subjectCursor.getColumnIndex("subject_id"));
                String subjectName = subjectCursor.getString(subjectCursor.getColumnIndex("subject_name"));
                String courseName = subjectCursor.getString(subjectCursor.getColumnIndex("course_name"));
                video = new VideoMeta();
                video.courseId = courseId;
                video.subjectId = subjectId;
                video.subjectName = subjectName;
                video.courseName = courseName;
                // Counters start at zero, so a course with no completed-file rows shows 0 videos,
                // 0 handouts and size 0, and totalSize can be accumulated below.
                video.handoutCount = 0;
                video.videoCount = 0;
                video.totalSize = 0;
                Log.e("course info=========", String.valueOf(video.courseId) + "," + video.subjectName);
                courses.add(video);
            } while (subjectCursor.moveToNext());
        }
        subjectCursor.close();
        for (VideoMeta course : courses) {
            fileCursor = db.queryCompletedSummary(course.subjectId, course.courseId);
            // A null summary cursor leaves the zeroed counters in place.
            if (fileCursor != null) {
                while (fileCursor.moveToNext()) {
                    int numFiles = fileCursor.getInt(fileCursor.getColumnIndex("files_count"));
                    int totalSize = fileCursor.getInt(fileCursor.getColumnIndex("total_size"));
                    int type = fileCursor.getInt(fileCursor.getColumnIndex("file_type"));
                    // A file_type 0 row sets videoCount to files_count; any other type sets
                    // handoutCount. A later row of the same type overwrites the earlier one. totalSize
                    // sums total_size over all rows, e.g. rows of 300 and 200 give 500.
                    if (type == 0) {
                        course.videoCount = numFiles;
                    } else {
                        course.handoutCount = numFiles;
                    }
                    course.totalSize += totalSize;
                }
                fileCursor.close();
            }
        }
        db.close();
    }

    /**
     * Replaces tasks with the pending download tasks from the database; onCreate reads its size
     * right afterwards to pick the starting page.
     */
    private void loadTasks() {
        tasks = new ArrayList<Lesson>();
        DownloadDatabase db = new DownloadDatabase(this);
        db.open();
        tasks = db.queryPendingTasks();
        db.close();
    }

    /**
     * Returns the checker's answer for both storage permissions. onCreate stops setup on false.
     * The later grant result reaches onRequestPermissionsResult, which only shows a toast and does
     * not build the pages.
     */
    private boolean hasStoragePermission() {
        return permissionChecker.checkAndRequest(this, storagePermissions,
                PermissionConstants.REQUEST_CODE_STORAGE);
    }

    /**
     * Re-syncs the edit controls after a page change, but only while edit mode is on (edit label
     * "取消", cancel). On page 0 it hides both the edit button and the bottom bar. On page 1 it
     * shows them and rebuilds the select button's label from allSelected. Outside edit mode it
     * changes nothing.
     */
    @SuppressLint("WrongConstant")
    private void refreshBottomBar() {
        int position = viewPager.getCurrentItem();
        if ("取消".contentEquals(editButton.getText())) {
            if (position == 0) {
                editButton.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
            } else {
                editButton.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                //检查youneedallselect
                downButton.setText(allSelected ? "取消全选" : "全选");
            }
        }
    }

    /**
     * Deletes, by _id, every completed-file row whose local_path no longer exists on storage.
     * onCreate runs this before loadCourses, so per-course counts and sizes leave out files that
     * have been removed.
     */
    private void removeMissingFiles() {
        DownloadDatabase db = new DownloadDatabase(this);
        db.open();
        Cursor mCursor = db.queryCompletedFiles();
        if (mCursor != null) {
            while (mCursor.moveToNext()) {
                String localPath = mCursor.getString(mCursor.getColumnIndex("local_path"));
                Integer pk = mCursor.getInt(mCursor.getColumnIndex("_id"));
                File file = new File(localPath);
                if (!file.exists()) {
                    db.deleteById(pk);
                }
            }
        }
        mCursor.close();
        db.close();
    }

    /**
     * Wires the bottom-bar buttons, the edit button and the page listener. onCreate calls this
     * last, after the fragments exist and the starting page is set. As a result, that first
     * setCurrentItem reaches no listener, and onCreate applies the starting tab styling itself.
     */
    public void bindActions() {
        downButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                toggleSelectAll();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Deleting applies only to the tasks page; on the course page a tap is only
                // tracked.
                if (viewPager.getCurrentItem() != 0) {
                    taskFragment.deleteSelected();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @SuppressLint("WrongConstant")
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The label holds the edit-mode state. "编辑" (edit) enters edit mode and becomes
                // "取消" (cancel), which is the text refreshBottomBar checks. The tasks fragment is
                // told about both transitions.
                if ("编辑".contentEquals(editButton.getText())) {
                    editButton.setText("取消");
                    bottomBar.setVisibility(View.VISIBLE);
                    taskFragment.setAllEditable(true);
                } else {
                    editButton.setText("编辑");
                    bottomBar.setVisibility(View.GONE);
                    taskFragment.setAllEditable(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // viewPage页面切换监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The course fragment is asked to refresh every time page 0 becomes current.
                if (position == 0) {
                    courseFragment.refresh();
                    downloadTab.setTextSize(16);
                    downloadingTab.setTextSize(14);
                    downloadTab.setChecked(true);
                    downloadTab.getPaint().setFakeBoldText(true);
                    downloadingTab.getPaint().setFakeBoldText(false);
                } else {
                    downloadTab.setTextSize(14);
                    downloadingTab.setTextSize(16);
                    downloadTab.getPaint().setFakeBoldText(false);
                    downloadingTab.getPaint().setFakeBoldText(true);
                    downloadingTab.setChecked(true);
                }
                // Runs for both pages, after the tab styling, to fit the edit controls to the new
                // page.
                refreshBottomBar();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @SuppressLint({"LongLogTag", "WrongConstant", "InvalidWakeLockTag"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built anew below from the database; fragments saved by the system would
        // come back without their lists.
        super.onCreate(null);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // Acquired before the permission check, so it is held even if setup stops early;
            // released in onDestroy.
            wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
            wakeLock.acquire();
        }

        setContentView(R.layout.activity_my_download);

        downloadTab = findViewById(R.id.download_tab);
        downloadingTab = findViewById(R.id.downloading_tab);

        editButton = findViewById(R.id.edit_btn);
        bottomBar = findViewById(R.id.bottom_bar);
        downButton = findViewById(R.id.down_btn);
        deleteButton = findViewById(R.id.delete_btn);

        viewPager = findViewById(R.id.my_download_pager);

        bindTabListeners();

        // Without the permission, setup ends here: no fragments, adapter or action listeners are
        // created, and the wake lock stays held until onDestroy.
        if (!hasStoragePermission()) {
            return;
        }
        removeMissingFiles();
        loadCourses();
        loadTasks();
        //设置 两个 fragment
        fragments = new ArrayList<>();
        Log.e("taskList size ===========", String.valueOf(tasks.size()));
        courseFragment = new CourseListFragment(this.courses);
        taskFragment = new DownloadingFragment(tasks);
        fragments.add(courseFragment);
        fragments.add(taskFragment);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        // Example: 2 pending tasks open the screen on page 1 with the edit button shown; 0 tasks
        // open page 0 with it hidden.
        if (tasks.size() > 0) {
            editButton.setVisibility(View.VISIBLE);
            downloadingTab.getPaint().setFakeBoldText(true);
            downloadingTab.setChecked(true);
            downloadingTab.setTextSize(16.0f);
            downloadTab.setTextSize(14.0f);
            viewPager.setCurrentItem(1);
        } else {
            editButton.setVisibility(View.GONE);
            downloadTab.getPaint().setFakeBoldText(true);
            downloadTab.setChecked(true);
            downloadTab.setTextSize(16.0f);
            downloadingTab.setTextSize(14.0f);
            viewPager.setCurrentItem(0);
        }

        bindActions();
    }

    @Override
    protected void onDestroy() {
        viewPager.setAdapter(null);
        super.onDestroy();
        // Released only if it was acquired in onCreate.
        if (wakeLock != null) {
            wakeLock.release();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("------on-----", JSON.toJSONString(grantResults));

        // The handler judges success from the permissions and grant results. Either way the user
        // only gets a long toast: on success it asks them to repeat their last action, otherwise
        // it asks them to grant access.
        boolean resultFLag = permissionResultHandler.handleResult(this, permissions, grantResults);
        String resultStr;
        if (resultFLag) {
            resultStr = "授权成功，请重新点击刚才的操作！";
        } else {
            resultStr = "请给APP授权，否则功能无法正常使用！";
        }
        Toast.makeText(this, resultStr, Toast.LENGTH_LONG).show();
    }
}
