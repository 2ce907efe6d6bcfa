/*
 * Lists the files already downloaded for one subject and course, which are passed as the
 * subject_id and course_id extras. Completed rows are split into video and handout lists. Page 0
 * shows the video files in a LessonFileFragment, or an EmptyFragment when there are none. Page 1
 * shows the handout files in a DownloadListFragment, or an EmptyFragment. The edit button switches
 * both fragments into edit mode and shows a bottom bar whose select-all and delete buttons act on
 * the fragment of the current page. videoSelected and handoutSelected remember the select-all
 * state of each page, so the button label can follow page changes.
 */
package com.lornerix.mydownloader;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lornerix.mydownloader.adapter.TabPagerAdapter;
import com.lornerix.mydownloader.fragment.DownloadListFragment;
import com.lornerix.mydownloader.fragment.EmptyFragment;
import com.lornerix.mydownloader.fragment.LessonFileFragment;
import com.lornerix.mydownloader.model.Lesson;
import com.lornerix.mydownloader.util.DownloadDatabase;

import java.util.ArrayList;
import java.util.List;

public class DownloadDetail extends AppCompatActivity {
    /**
     * These are select-all flags for each page. toggleSelectAll sets them and
     * refreshSelectAllButton reads them.
     */
    public Boolean handoutSelected = false;
    public Boolean videoSelected = false;
    private LinearLayout bottomBar;
    private List<Fragment> fragments;
    private TabPagerAdapter pagerAdapter;
    private List<Lesson> handoutLessons;
    private List<Lesson> videoLessons;
    private TextView editButton;
    private RadioButton videoTab;
    private RadioButton handoutTab;
    private ViewPager viewPager;
    /**
     * This and videoFileFragment stay null when their list is empty. Every use below is guarded by
     * a size check on the matching list.
     */
    private DownloadListFragment handoutFileFragment;
    private LessonFileFragment videoFileFragment;
    /**
     * This holds whichever EmptyFragment was created last, which may be the one on either page.
     */
    private EmptyFragment emptyFragment;
    private TextView deleteButton;
    private TextView selectAllButton;
    /**
     * Flips the select-all label and applies the new state to the fragment of the current page.
     * Page 0 holds videoLessons and page 1 holds handoutLessons.
     */
    private void toggleSelectAll() {
        int cp = viewPager.getCurrentItem();
        boolean selectStatus;
        // The label decides the direction. "全选" means this tap selects all and the label switches
        // to "取消全选", and any other label means this tap clears the selection.
        if ("全选".contentEquals(selectAllButton.getText())) {
            selectStatus = true;
            selectAllButton.setText("取消全选");
            if (cp == 0) {
                videoSelected = true;
                // The fragment field is null when the list is empty, so only the flag changes.
                if(videoLessons.size()>0){
                    videoFileFragment.selectAll(selectStatus);
                }
            } else {
                handoutSelected = true;
                if(handoutLessons.size()>0){
                    handoutFileFragment.selectAll(selectStatus);
                }
            }
        } else {
            selectStatus = false;
            selectAllButton.setText("全选");
            if (cp == 0) {
                videoSelected = false;
                if(videoLessons.size()>0){
                    videoFileFragment.selectAll(selectStatus);
                }
            } else {
                handoutSelected = false;
                if(handoutLessons.size()>0){
                    handoutFileFragment.selectAll(selectStatus);
                }
            }
        }
    }

    /**
     * Acts only in edit mode, which is when the edit button reads "取消". It sets the label from the
     * flag of the current page. For example, after select all on page 0, moving to page 1 with
     * handoutSelected false shows "全选".
     */
    private void refreshSelectAllButton() {
        int cp = viewPager.getCurrentItem();
        boolean needSelectAll = false;
        if ("取消".contentEquals(editButton.getText())) {
            if (cp == 0)
                needSelectAll = videoSelected;
            else
                needSelectAll = handoutSelected;
            if (needSelectAll)
                selectAllButton.setText("取消全选");
            else
                selectAllButton.setText("全选");
        }
    }

    /**
     * Must run after the views are looked up in onCreate, because every listener refers to those
     * fields.
     */
    public void initListeners() {
        editButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // Edit mode is switched on both pages at once, not only the current one, and it
                // shows or hides the bottom bar.
                if ("编辑".contentEquals(editButton.getText())) {
                    editButton.setText("取消");
                    bottomBar.setVisibility(View.VISIBLE);
                    if(handoutLessons.size()>0){
                        handoutFileFragment.setCheckboxVisible(true);
                    }
                    if(videoLessons.size()>0){
                        videoFileFragment.setAllEditable(true);
                    }
                } else {
                    editButton.setText("编辑");
                    bottomBar.setVisibility(View.GONE);
                    if(handoutLessons.size()>0){
                        handoutFileFragment.setCheckboxVisible(false);
                    }
                    if(videoLessons.size()>0){
                        videoFileFragment.setAllEditable(false);
                    }
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page 0 deletes through the video fragment and page 1 through the handout
                // fragment; an empty page does nothing.
                if (viewPager.getCurrentItem() == 0) {
                    if(videoLessons.size()>0){
                        videoFileFragment.confirmDelete();
                    }
                } else {
                    if(handoutLessons.size()>0){
                        handoutFileFragment.showDeleteDialog();
                    }
                }
            }
        });
        ImageView back = findViewById(R.id.back_btn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSelectAll();
            }
        });
        videoTab.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                videoTab.setTextSize(16);
                handoutTab.setTextSize(14);
                videoTab.setChecked(true);
                videoTab.getPaint().setFakeBoldText(true);
                handoutTab.getPaint().setFakeBoldText(false);
                viewPager.setCurrentItem(0);
                // The same refresh runs in onPageSelected whenever the page actually changes.
                refreshSelectAllButton();
            }
        });
        handoutTab.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                videoTab.setTextSize(14);
                handoutTab.setTextSize(16);
                videoTab.setChecked(false);
                videoTab.getPaint().setFakeBoldText(false);
                handoutTab.getPaint().setFakeBoldText(true);
                // No direct refresh here. Moving from page 0 fires onPageSelected, which refreshes
                // the label.
                viewPager.setCurrentItem(1);
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Restyles the tabs in the same way as the tab click handlers, then updates the
                // select-all label for the new page.
                if (i == 0) {
                    videoTab.setTextSize(16);
                    handoutTab.setTextSize(14);
                    videoTab.setChecked(true);
                    videoTab.getPaint().setFakeBoldText(true);
                    handoutTab.getPaint().setFakeBoldText(false);
                } else {
                    videoTab.setTextSize(14);
                    handoutTab.setTextSize(16);
                    videoTab.getPaint().setFakeBoldText(false);
                    handoutTab.getPaint().setFakeBoldText(true);
                    handoutTab.setChecked(true);
                }
                refreshSelectAllButton();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Fills both lists from completed rows of one subject and course. Rows with file_type 0 go to
     * videoLessons and all others to handoutLessons.
     */
    public void loadDownloadedFiles(int subject_id, int course_id) {
        // Both lists are replaced with new objects on every call, so fragments built from older
        // lists do not see the new rows.
        videoLessons = new ArrayList<>();
        handoutLessons = new ArrayList<>();
        DownloadDatabase db = new DownloadDatabase(this);
        db.open();
        Cursor c = db.queryCompletedLessons(subject_id, course_id);
        Lesson model;
        String localPath;
        int id, fileType, totalSize;
        String lessonName;
        if (c != null) {
            while (c.moveToNext()) {
                // The model id comes from lesson_id, not from the row's _id. Only id, path, title,
                // file type and total size are filled in.
                id = c.getInt(c.getColumnIndex("lesson_id"));
                lessonName = c.getString(c.getColumnIndex("lesson_name"));
                localPath = c.getString(c.getColumnIndex("local_path"));
                fileType = c.getInt(c.getColumnIndex("file_type"));
                totalSize = c.getInt(c.getColumnIndex("total_size"));
                model = new Lesson();
                model.id = id;
                model.localPath = localPath;
                model.title = lessonName;
                model.fileType = fileType;
                model.totalSize = totalSize;
                if (fileType == 0) {
                    videoLessons.add(model);
                } else {
                    handoutLessons.add(model);
                }
            }
        }
        c.close();
        db.close();
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built anew below from the database; fragments saved by the system would
        // come back without their files.
        super.onCreate(null);
        setContentView(R.layout.activity_download_detail);
        // getExtras() must not be null. A missing key reads as 0 through getInt.
        Bundle bundle = getIntent().getExtras();
        loadDownloadedFiles(bundle.getInt("subject_id"), bundle.getInt("course_id"));

        videoTab = findViewById(R.id.video_file_tab);
        handoutTab = findViewById(R.id.handout_file_tab);
        editButton = findViewById(R.id.edit_btn);
        bottomBar = findViewById(R.id.bottom_bar);
        selectAllButton = findViewById(R.id.down_btn);
        deleteButton = findViewById(R.id.delete_btn);
        viewPager = findViewById(R.id.download_file_pager);

        fragments = new ArrayList<>();
        // Each page gets either its list fragment or an EmptyFragment, so the pager always has
        // exactly two pages and the tab indexes 0 and 1 stay valid.
        if(videoLessons.size()>0){
            videoFileFragment = new LessonFileFragment(videoLessons);
            fragments.add(videoFileFragment);
        }else{
            emptyFragment=new EmptyFragment();
            fragments.add(emptyFragment);
        }
        if(handoutLessons.size()>0){
            handoutFileFragment=new DownloadListFragment(handoutLessons);
            fragments.add(handoutFileFragment);
        }else{
            emptyFragment=new EmptyFragment();
            fragments.add(emptyFragment);
        }

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        videoTab.setChecked(true);
        videoTab.setTextSize(16);
        videoTab.getPaint().setFakeBoldText(true);
        // The edit button is hidden only when both lists are empty. With one empty page, editing
        // still shows the bottom bar, and delete or select-all on that page does nothing.
        if(handoutLessons.size()<=0&&videoLessons.size()<=0){
            editButton.setVisibility(View.GONE);
        }
        initListeners();
    }

    @Override
    protected void onDestroy() {
       // Detaches the pager adapter from the fragments before the activity is torn down.
       viewPager.setAdapter(null);
        super.onDestroy();
    }

}
