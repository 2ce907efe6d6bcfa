/*
 * Shows the lessons passed in the launching intent as JSON on a video page and a handout page,
 * marks each lesson with the download status stored in DownloadDatabase, and on a tap of the
 * bottom bar stores the chosen lessons as download rows before opening MyDownload. onCreate holds
 * a full wake lock until onDestroy and asks for storage permissions. Only when they are already
 * granted does it go on: it prunes rows whose files are gone, parses the intent, and builds the
 * pages. One selectedLessons list is handed to both list fragments and is read by the bottom bar.
 * Each return to the activity through onRestart starts a new instance, so the lists and statuses
 * are read again.
 */
package com.lornerix.mydownloader;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.lornerix.mydownloader.adapter.TabPagerAdapter;
import com.lornerix.mydownloader.permission.PermissionConstants;
import com.lornerix.mydownloader.permission.request.PermissionChecker;
import com.lornerix.mydownloader.permission.request.PermissionCheckerFactory;
import com.lornerix.mydownloader.permission.result.PermissionResultHandler;
import com.lornerix.mydownloader.permission.result.PermissionResultHandlerFactory;
import com.lornerix.mydownloader.fragment.EmptyFragment;
import com.lornerix.mydownloader.fragment.HandoutFragment;
import com.lornerix.mydownloader.fragment.VideoListFragment;
import com.lornerix.mydownloader.model.Lesson;
import com.lornerix.mydownloader.util.DownloadDatabase;
import com.lornerix.mydownloader.util.FileUtils;
import com.lornerix.mydownloader.util.StorageUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class DownloadCenter extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback{
    /**
     * Pages for the pager, in order. The video page is added only when video download is enabled
     * and video lessons exist, so this can hold one page or two.
     */
    private List<Fragment> fragments;
    private TabPagerAdapter pagerAdapter;
    /**
     * The same list object is given to VideoListFragment and HandoutFragment. The bottom bar saves
     * its contents and then sets the field to null.
     */
    private List<Lesson> selectedLessons;
    private RadioButton videoTab;
    private RadioButton handoutTab;
    private ViewPager viewPager;
    /**
     * Taken from the "videoDownload" flag of the intent params. Together with a non-empty
     * videoLessons it decides whether the video page and tab are shown.
     */
    private Boolean videoDownloadEnabled=false;
    private List<Lesson> videoLessons;
    private List<Lesson> handoutLessons;
    private TextView downloadButton;
    private TextView spaceInfoView;
    /**
     * Acquired in onCreate when a PowerManager is available and released in onDestroy.
     */
    private PowerManager.WakeLock wakeLock;
    PermissionChecker permissionHelper = PermissionCheckerFactory.create();
    PermissionResultHandler permissionResultHandler = PermissionResultHandlerFactory.create();

    /**
     * Checked and requested together under PermissionConstants.REQUEST_CODE_STORAGE.
     */
    private static String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Reads the stored rows for one course, file type and subject. For each row, every lesson
     * whose id and file type match takes that row's download_status. Lessons without a matching
     * row keep their current status, and when several rows match the same lesson the last one read
     * wins. The list is changed in place and the same list is returned. The cost is rows times
     * lessons, because each row scans the whole list.
     */
    private List<Lesson> updateDownloadStatus(List<Lesson> lessonList,int course_id,int file_type,int subject_id){
        DownloadDatabase db=new DownloadDatabase(this);
        db.open();
        Cursor records=db.queryLessonsByCourse(course_id,file_type,subject_id);
        Log.e("record__"+file_type,String.valueOf(records.getCount())+"---------------");
        if(records!=null){
            while (records.moveToNext()){
                Log.e("&&&&&&&&&&1111111",records.getString(records.getColumnIndex("lesson_id"))+"------" + records.getString(records.getColumnIndex("lesson_name"))+"--------------" + String.valueOf(records.getInt(records.getColumnIndex("download_status")))+"----------"+String.valueOf(records.getInt(records.getColumnIndex("course_id")))+"-----"+records.getInt(records.getColumnIndex("subject_id")));
                for(Lesson lesson:lessonList){
                    // A lesson counts only when both lesson_id and file_type match, so a video row
                    // never sets the status of a handout lesson with the same id.
                    if(lesson.id== records.getInt(records.getColumnIndex("lesson_id"))&&file_type== records.getInt(records.getColumnIndex("file_type"))){
                        Log.e("&&&&&&&&&&",String.valueOf(records.getString(records.getColumnIndex("lesson_id"))));
                        lesson.setStatus(records.getInt(records.getColumnIndex("download_status")));
                    }
                }
            }
        }
        records.close();
        db.close();
        return lessonList;
    }
    /**
     * The back button finishes the activity. Each tab enlarges and bolds itself (16 against 14),
     * shrinks the other tab, and moves the pager. Page 0 is the video tab and page 1 is the
     * handout tab.
     */
    private void initListeners(){
        ImageView back=findViewById(R.id.back_btn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        videoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoTab.setTextSize(16);
                handoutTab.setTextSize(14);
                videoTab.setChecked(true);
                videoTab.getPaint().setFakeBoldText(true);
                handoutTab.getPaint().setFakeBoldText(false);
                viewPager.setCurrentItem(0);
            }
        });
        handoutTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoTab.setTextSize(14);
                handoutTab.setTextSize(16);
                videoTab.setChecked(false);
                videoTab.getPaint().setFakeBoldText(false);
                handoutTab.getPaint().setFakeBoldText(true);
                viewPager.setCurrentItem(1);
            }
        });
    }
    /**
     * Stores one row per chosen lesson. File type 0 downloads from videoUrl and any other value
     * from coursewareUrl; handout lessons get file type 1 in parseCourseArgs.
     */
    private void saveLessonFiles(List<Lesson> selectedLessons) throws MalformedURLException {

        String path;
        DownloadDatabase db=new DownloadDatabase(this);
        String fullPath;
        db.open();
        // Each lesson in the list gets one insert. The lesson object is also updated in place with
        // localPath and taskId.
        for(Lesson lesson:selectedLessons){
            if(lesson.fileType==0){
                path=lesson.videoUrl;
            }else{
                path=lesson.coursewareUrl;
            }
            // Target is <files dir>/download/ykd/<subjectId>/<courseId>/<name from the URL>. For
            // example, subjectId 12, courseId 3 and a URL ending in a.pdf give
            // .../files/download/ykd/12/3/a.pdf. The path is kept in localPath and stored with the
            // row.
            fullPath=getApplication().getFilesDir().getAbsolutePath()+"/download/ykd/"+lesson.subjectId+"/"+lesson.courseId+"/"+ FileUtils.getFileNameFromUrl(path);
            lesson.localPath=fullPath;
            // FileDownloader derives the task id from both the URL and the target path, so the
            // same pair always yields the same id.
            lesson.taskId= FileDownloadUtils.generateId(path,lesson.localPath);
            // The status column is written as 1 for every new row. currentSize and totalSize are
            // stored as the lesson holds them at this moment.
            db.insertLesson(lesson.id,lesson.title,lesson.videoUrl,lesson.coursewareUrl,lesson.localPath,lesson.fileType,lesson.courseId,lesson.courseName,lesson.subjectId,lesson.subjectName,lesson.teacherInfo,1,lesson.currentSize,lesson.totalSize,lesson.taskId);
        }
        db.close();
    }
    /**
     * Wires the bottom bar to save and open MyDownload, and keeps the tab styling in step when the
     * user swipes the pager.
     */
    private void setupBottomBarAndPager(){
        LinearLayout downloadBtn= findViewById(R.id.bottm_bar);
        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected, no row is written, but MyDownload still opens.
                if(selectedLessons.size()>0) {
                    try {
                        saveLessonFiles(selectedLessons);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
                // A fresh list is made only when onRestart launches a new instance on return.
                selectedLessons=null;
                Intent intent=new Intent(DownloadCenter.this,MyDownload.class);
                startActivity(intent);
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if(i==0){
                    videoTab.setTextSize(16);
                    handoutTab.setTextSize(14);
                    videoTab.setChecked(true);
                    videoTab.getPaint().setFakeBoldText(true);
                    handoutTab.getPaint().setFakeBoldText(false);
                }else{
                    videoTab.setTextSize(14);
                    handoutTab.setTextSize(16);
                    videoTab.getPaint().setFakeBoldText(false);
                    handoutTab.getPaint().setFakeBoldText(true);
                    handoutTab.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    @SuppressLint("LongLogTag")
    private void parseCourseArgs(){
        // The params JSON holds a "videoDownload" boolean and a "courseArray" of lesson objects.
        // Each lesson object has id, lesson_name, video_url, courseWare_url, course_id,
        // course_name, subject_id, subject_name and classroom_id.
        String params=getIntent().getStringExtra("params");
        JSONObject courses= JSON.parseObject(params);
        videoDownloadEnabled=courses.getBoolean("videoDownload");
        JSONArray courseList=courses.getJSONArray("courseArray");
        videoLessons=new ArrayList<>();
        handoutLessons=new ArrayList<>();
        Lesson videoLesson,handoutLesson;

        JSONObject course;
        for(int i=0;i<courseList.size();i++){
            course=courseList.getJSONObject(i);
            // A video Lesson is built for every entry, but it is kept only when the entry has a
            // video_url key.
            videoLesson=new Lesson(course.getInteger("id").intValue(),course.getString("lesson_name"),course.getString("video_url"),course.getString("courseWare_url"),course.getInteger("course_id").intValue(),course.getString("course_name"),course.getInteger("subject_id").intValue(),course.getString("subject_name"),course.getString("classroom_id"));
            // containsKey tests only that the key is present, so an entry whose video_url is null
            // is still listed.
            if(course.containsKey("video_url")){
                videoLessons.add(videoLesson);
                Log.e("========videoLesson=========",videoLesson.title+"--------"+course.getString("video_url"));
            }
            // A second object, so setFileType(1) and later status changes on the handout copy leave
            // the video copy untouched.
            handoutLesson=new Lesson(course.getInteger("id").intValue(),course.getString("lesson_name"),course.getString("video_url"),course.getString("courseWare_url"),course.getInteger("course_id").intValue(),course.getString("course_name"),course.getInteger("subject_id").intValue(),course.getString("subject_name"),course.getString("classroom_id"));
            handoutLesson.setFileType(1);
            if(course.containsKey("courseWare_url")){
                handoutLessons.add(handoutLesson);
            }
        }
        // The first lesson's courseId and subjectId serve as course_id and subject_id for the
        // whole list, so every lesson in a list is taken to share them. An empty list has none.
        if(videoLessons.size()>0){
            Log.e("args fetch",String.valueOf(videoLessons.get(0).courseId)+"--------------"+String.valueOf(videoLessons.get(0).subjectId));
            videoLessons=updateDownloadStatus(videoLessons,videoLessons.get(0).courseId,0,videoLessons.get(0).subjectId);
        }
        if(handoutLessons.size()>0){
            handoutLessons=updateDownloadStatus(handoutLessons,handoutLessons.get(0).courseId,1,handoutLessons.get(0).subjectId);
        }
    }

    /**
     * onCreate treats false as "not yet granted" and stops setup. The answer to any request
     * arrives in onRequestPermissionsResult.
     */
    private boolean checkPermissions(){
        return permissionHelper.checkAndRequest(this, permissions, PermissionConstants.REQUEST_CODE_STORAGE);
    }

    /**
     * Deletes every row from queryCompletedFiles whose local_path no longer exists on disk.
     * onCreate runs it before parseCourseArgs, so the statuses read afterwards come from the
     * pruned table.
     */
    private void removeMissingFiles(){
        DownloadDatabase db=new DownloadDatabase(this);
        db.open();
        Cursor cursor=db.queryCompletedFiles();
        if(cursor!=null) {
            while (cursor.moveToNext()) {
                String localPath = cursor.getString(cursor.getColumnIndex("local_path"));
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                if (!new File(localPath).exists()) {
                    db.deleteById(id);
                }
            }
        }

        cursor.close();
        db.close();
    }

    @Override
    @SuppressLint({"WrongConstant", "InvalidWakeLockTag"})
    protected void onCreate(Bundle savedInstanceState){
        // The pages are built anew below from the intent and the database; fragments saved by the
        // system would come back without their lessons.
        super.onCreate(null);
        PowerManager powerManager=(PowerManager)getSystemService(POWER_SERVICE);
        if (powerManager != null) {
            // FULL_WAKE_LOCK keeps the screen and keyboard fully on while it is held, until
            // onDestroy.
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
                    "WakeLock");
            wakeLock.acquire();
        }
        setContentView(R.layout.activity_download_center);
        videoTab=findViewById(R.id.video_tab);
        handoutTab=findViewById(R.id.handout_tab);
        viewPager = findViewById(R.id.vpager);
        initListeners();
        // Without permission, the activity keeps only its layout, the back button and the tab
        // listeners. The lists, the bottom bar and the pager adapter are never set up in this
        // instance.
        if (!checkPermissions()) {
            return;
        }
        removeMissingFiles();
        parseCourseArgs();

        RadioGroup tabBar= findViewById(R.id.rg_tab_bar);
        downloadButton=findViewById(R.id.down_btn);
        // Index 0 is the left compound drawable. Its bounds are set to 48 by 48 pixels and it is
        // set back as the only compound drawable, which drops any top, right or bottom drawable.
        Drawable[] drawables=downloadButton.getCompoundDrawables();
        drawables[0].setBounds(0,0,48,48);
        downloadButton.setCompoundDrawables(drawables[0],null,null,null);


        spaceInfoView=findViewById(R.id.space_info);
        spaceInfoView.setText(StorageUtils.getFreeSpaceText());

        fragments = new ArrayList<>();
        selectedLessons=new ArrayList<>();
        // The video page is added only when video download is enabled and there are video lessons.
        // Otherwise the tab is hidden and the handout page becomes page 0.
        if(videoDownloadEnabled==true&&videoLessons.size()>0){
            fragments.add(new VideoListFragment(selectedLessons,videoLessons));
        }else{
            videoTab.setVisibility(View.GONE);
        }
        // A handout page, or an EmptyFragment in its place, is always added, so the pager never
        // has zero pages.
        if(handoutLessons.size()>0){
            fragments.add(new HandoutFragment(selectedLessons,handoutLessons));
        }else{
            fragments.add(new EmptyFragment());
        }



        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        videoTab.getPaint().setFakeBoldText(true);
        // The tab that is checked follows the same condition as the video page, so the handout tab
        // is checked when the video page is absent.
        if(videoDownloadEnabled==true&&videoLessons.size()>0){
            videoTab.setChecked(true);
        }else{
            handoutTab.setChecked(true);
        }
        handoutTab.setTextSize(16);
        setupBottomBarAndPager();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    // Relaunch the activity without animation so the lists are reloaded
    @Override
    protected void onRestart(){
        super.onRestart();
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        finish();
        overridePendingTransition(0, 0);
        // getIntent() keeps the same params, so the new instance parses the same course list and
        // reads fresh statuses from the database.
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("------on-----", JSON.toJSONString(grantResults));
        // The handler decides whether the grant succeeded. The toast then asks the user either to
        // repeat the last action or to grant the permissions. This instance does not rebuild its
        // pages here.
        boolean granted = permissionResultHandler.handleResult(this, permissions, grantResults);
        Toast.makeText(this, granted ? "授权成功，请重新点击刚才的操作！" : "请给APP授权，否则功能无法正常使用！", Toast.LENGTH_LONG).show();
    }

}
