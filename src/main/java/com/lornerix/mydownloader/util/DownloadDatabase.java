/*
 * Keeps a SQLite table of lesson download records: URLs, local path, course and subject, status
 * and sizes. The database file lives under the external storage directory's "ykd" folder. open
 * must be called before any other method, because it creates the helper and the writable database
 * that every query and write uses; close releases them. Query methods return live Cursors that the
 * caller must close, except queryPendingTasks, which copies rows into Lesson objects and closes
 * its own cursor. The queryCompleted methods and queryCompletedFiles select rows with
 * download_status 2.
 */
package com.lornerix.mydownloader.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.lornerix.mydownloader.model.Lesson;

import java.util.ArrayList;
import java.util.List;

public class DownloadDatabase {
    private static final String DATABASE_NAME = "ykd_download";
    private static final String DATABASE_TABLE = "ykd_lesson_download";
    private static final String KEY_TASK_ID = "task_id";
    /**
     * Raising this number makes onUpgrade drop and recreate the table on the next open, so every
     * stored row is lost.
     */
    private static final int DATABASE_VERSION = 2;
    // key of table ykd_lesson_download
    private static final String KEY_ID = "_id";
    private static final String KEY_LESSON_ID = "lesson_id";
    private static final String KEY_LESSON_VIDEO_URL = "video_url";
    private static final String KEY_LESSON_COURSEWARE_URL = "courseWare_url";
    private static final String KEY_FILE_TYPE = "file_type";
    private static final String KEY_LOCAL_PATH = "local_path";
    private static final String KEY_LESSON_NAME = "lesson_name";
    private static final String KEY_COURSE_ID = "course_id";
    private static final String KEY_COURSE_NAME = "course_name";
    private static final String KEY_SUBJECT_ID = "subject_id";
    private static final String KEY_SUBJECT_NAME = "subject_name";
    private static final String KEY_TEACHER_INFO = "teacher_info";
    private static final String KEY_DOWNLOAD_STATUS = "download_status";
    private static final String KEY_CURRENT_SIZE = "current_size";
    private static final String KEY_TOTAL_SIZE = "total_size";
    /**
     * Handed to DatabaseHelper in open. With the no-argument constructor this is whatever
     * AppBootstrap stored, which is null if initialize has not run yet.
     */
    private final Context context;
    private DatabaseHelper dbHelper;
    /**
     * Stays null until open is called, and every query, insert, update and delete goes through it.
     */
    private SQLiteDatabase database;

    public DownloadDatabase(Context context) {
        this.context = context;
    }

    public DownloadDatabase() {
        this.context = AppBootstrap.getAppContext();
    }

    /**
     * Returns the new row id, or -1 when SQLite rejects the row. Nothing in the schema stops two
     * rows with the same lesson id and file type; updateStatus and deleteLesson then act on all
     * of them.
     */
    public long insertLesson(int lessonId, String lessonName, String videoUrl, String coursewareUrl, String localPath, int fileType, int courseId, String courseName, int subjectId, String subjectName, String teacherInfo, int downloadStatus, int currentSize, int totalSize, int taskId) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_LESSON_ID, lessonId);
        initialValues.put(KEY_LESSON_NAME, lessonName);
        initialValues.put(KEY_LESSON_COURSEWARE_URL, coursewareUrl);
        initialValues.put(KEY_LESSON_VIDEO_URL, videoUrl);
        initialValues.put(KEY_LOCAL_PATH, localPath);
        initialValues.put(KEY_FILE_TYPE, fileType);
        initialValues.put(KEY_COURSE_ID, courseId);
        initialValues.put(KEY_COURSE_NAME, courseName);
        initialValues.put(KEY_SUBJECT_ID, subjectId);
        initialValues.put(KEY_SUBJECT_NAME, subjectName);
        initialValues.put(KEY_TEACHER_INFO, teacherInfo);
        initialValues.put(KEY_DOWNLOAD_STATUS, downloadStatus);
        initialValues.put(KEY_CURRENT_SIZE, currentSize);
        initialValues.put(KEY_TOTAL_SIZE, totalSize);
        initialValues.put(KEY_TASK_ID, taskId);

        return database.insert(DATABASE_TABLE, null, initialValues);
    }

    public Cursor queryLessonsByCourse(int courseId, int fileType, int subjectId) {
        // The int filters are concatenated into the where clause. For course 3, file type 1 and
        // subject 7 it reads "course_id = 3 AND file_type = 1 AND subject_id = 7". Duplicate rows
        // for one lesson are all returned.
        return database.query(DATABASE_TABLE, new String[]{KEY_LESSON_ID, KEY_DOWNLOAD_STATUS, KEY_FILE_TYPE, KEY_COURSE_ID, KEY_SUBJECT_ID, KEY_LESSON_NAME}, KEY_COURSE_ID + " = " + courseId + " AND " + KEY_FILE_TYPE + " = " + fileType + " AND " + KEY_SUBJECT_ID + " = " + subjectId, null, null, null, null);
    }


    public Cursor queryCourseSubjects() {
        // SQLite matches column names without regard to case, so SUBJECT_ID resolves to
        // subject_id. Grouping gives one row per subject and course pair, and the name columns
        // come from one row of each group.
        return database.rawQuery("SELECT SUBJECT_ID,SUBJECT_NAME,COURSE_ID, COURSE_NAME  FROM ykd_lesson_download GROUP BY SUBJECT_ID,COURSE_ID;", null);
    }

    public Cursor queryCompletedLessons(int subjectId, int courseId) {
        // distinct is true, so rows that agree on all five selected columns collapse into one.
        return database.query(true, DATABASE_TABLE, new String[]{KEY_LESSON_NAME, KEY_LESSON_ID, KEY_FILE_TYPE, KEY_TOTAL_SIZE, KEY_LOCAL_PATH}
                , KEY_DOWNLOAD_STATUS + "= 2 AND "
                        + KEY_COURSE_ID + " = " + courseId + " AND "
                        + KEY_SUBJECT_ID + " = " + subjectId
                , null
                , null
                , null
                , null
                , null);
    }

    public Cursor queryCompletedSummary(int subjectId, int courseId) {
        // Groups completed rows by file type. For two completed type-1 files of 100 and 250 bytes
        // plus one type-2 file, it returns two rows, and the type-1 row has files_count 2 and
        // total_size 350. The aliases name the result columns for getColumnIndex lookups.
        return database.query(true, DATABASE_TABLE, new String[]{"count(" + KEY_ID + ") as files_count", "sum(" + KEY_TOTAL_SIZE + ") as " + KEY_TOTAL_SIZE, KEY_FILE_TYPE}
                , KEY_DOWNLOAD_STATUS + "= 2 AND "
                        + KEY_COURSE_ID + " = " + courseId + " AND "
                        + KEY_SUBJECT_ID + " = " + subjectId
                , null
                , KEY_FILE_TYPE
                , null
                , null
                , null);
    }

    public Boolean deleteLesson(long lessonId, int type) {
        // Removes every row with this lesson id and file type, and returns true when at least one
        // row was deleted.
        return database.delete(DATABASE_TABLE, KEY_LESSON_ID + "=" + lessonId + " AND " + KEY_FILE_TYPE + " = " + type, null) > 0;
    }

    public void close() {
        // dbHelper is only assigned in open, so calling close without open throws.
        dbHelper.close();
    }

    public boolean deleteById(int id) {
        // Matches the autoincrement row key _id, not lesson_id.
        return database.delete(DATABASE_TABLE, KEY_ID + "=" + id, null) > 0;
    }

    public boolean updateStatus(final int type, final int lessonId, final int status, final int totalSize) {
        ContentValues values = new ContentValues();
        values.put(KEY_DOWNLOAD_STATUS, status);
        values.put(KEY_TOTAL_SIZE, totalSize);
        // Sets status and total size on every row that matches both the lesson id and the file
        // type. current_size is left as it was.
        return database.update(DATABASE_TABLE, values, KEY_LESSON_ID + "=" + lessonId + " AND " + KEY_FILE_TYPE + " = " + type, null) > 0;
    }

    public Cursor queryCompletedFiles() {
        return database.query(true, DATABASE_TABLE, new String[]{KEY_ID, KEY_LOCAL_PATH}
                , KEY_DOWNLOAD_STATUS + "= 2", null
                , null
                , null
                , null
                , null);
    }

    /**
     * Reads pending (status 1) rows into Lesson objects.
     */
    public List<Lesson> queryPendingTasks() {
        // _id is among the selected columns, so the distinct flag never merges two separate rows.
        Cursor cur = database.query(true, DATABASE_TABLE,
                new String[]{KEY_ID, KEY_LESSON_NAME, KEY_LESSON_ID, KEY_FILE_TYPE, KEY_LESSON_COURSEWARE_URL, KEY_LESSON_VIDEO_URL, KEY_CURRENT_SIZE, KEY_TOTAL_SIZE, KEY_LOCAL_PATH, KEY_TASK_ID}
                , KEY_DOWNLOAD_STATUS + "= 1", null
                , null
                , null
                , null
                , null);
        List<Lesson> list = new ArrayList<>();
        try {
            // The loop walks from the last row to the first, so the list comes out in the reverse
            // of the cursor's order. The query has no ORDER BY, so that order is whatever SQLite
            // returns.
            if (cur.moveToLast()) {
                do {
                    Lesson lesson = new Lesson();
                    lesson.videoUrl = cur.getString(cur.getColumnIndex(KEY_LESSON_VIDEO_URL));
                    lesson.coursewareUrl = cur.getString(cur.getColumnIndex(KEY_LESSON_COURSEWARE_URL));
                    lesson.localPath = cur.getString(cur.getColumnIndex(KEY_LOCAL_PATH));
                    lesson.title = cur.getString(cur.getColumnIndex(KEY_LESSON_NAME));
                    lesson.fileType = cur.getInt(cur.getColumnIndex(KEY_FILE_TYPE));
                    // lesson.id takes the lesson_id column, not the row key _id, even though _id
                    // is selected.
                    lesson.id = cur.getInt(cur.getColumnIndex(KEY_LESSON_ID));
                    lesson.currentSize = cur.getInt(cur.getColumnIndex(KEY_CURRENT_SIZE));
                    lesson.totalSize = cur.getInt(cur.getColumnIndex(KEY_TOTAL_SIZE));
                    lesson.taskId = cur.getInt(cur.getColumnIndex(KEY_TASK_ID));
                    list.add(lesson);
                } while (cur.moveToPrevious());
            }
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return list;
    }

    public DownloadDatabase open() {
        dbHelper = new DatabaseHelper(context);
        // On first use getWritableDatabase creates the file and calls onCreate. When the stored
        // version is below DATABASE_VERSION it calls onUpgrade instead. It throws if the database
        // cannot be opened for writing.
        database = dbHelper.getWritableDatabase();
        return this;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {


        DatabaseHelper(Context context) {
            // An absolute path passed as the name places the database file at that path instead of
            // the app's private database directory.
            super(context, Environment.getExternalStorageDirectory() + "/ykd/" + DATABASE_NAME, null, DATABASE_VERSION);
            Log.e("***11**", Environment.getExternalStorageDirectory() + "/ykd/" + DATABASE_NAME);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Only lesson_id is declared not null, and no column is unique.
            StringBuilder CREATE_TABLE_DOWNLOAD = new StringBuilder("create table ").append(DATABASE_TABLE)
                    .append(" (")
                    .append(KEY_ID).append(" integer primary key autoincrement, ")
                    .append(KEY_LESSON_ID).append(" integer not null, ")
                    .append(KEY_LESSON_NAME).append(" text,")
                    .append(KEY_LESSON_COURSEWARE_URL).append(" text,")
                    .append(KEY_LESSON_VIDEO_URL).append(" text, ")
                    .append(KEY_LOCAL_PATH).append(" text, ")
                    .append(KEY_FILE_TYPE).append(" integer, ")
                    .append(KEY_COURSE_ID).append(" integer, ")
                    .append(KEY_COURSE_NAME).append(" text, ")
                    .append(KEY_SUBJECT_ID).append(" integer, ")
                    .append(KEY_SUBJECT_NAME).append(" text, ")
                    .append(KEY_TEACHER_INFO).append(" text, ")
                    .append(KEY_DOWNLOAD_STATUS).append(" integer, ")
                    .append(KEY_TASK_ID).append(" integer, ")
                    .append(KEY_CURRENT_SIZE).append(" integer, ")
                    .append(KEY_TOTAL_SIZE).append(" integer ")
                    .append(");");
            Log.i("DatabaseUtil", "Creating DataBase: " + CREATE_TABLE_DOWNLOAD.toString());
            db.execSQL(CREATE_TABLE_DOWNLOAD.toString());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w("DatabaseUtil", "Upgrading database from version "
                    + oldVersion + " to " + newVersion);
            // Upgrading drops all rows. The builder below must stay in step with onCreate's,
            // because both define the same table.
            db.execSQL("drop table " + DATABASE_TABLE);
            StringBuilder CREATE_TABLE_DOWNLOAD = new StringBuilder("create table ").append(DATABASE_TABLE)
                    .append(" (")
                    .append(KEY_ID).append(" integer primary key autoincrement, ")
                    .append(KEY_LESSON_ID).append(" integer not null, ")
                    .append(KEY_LESSON_NAME).append(" text,")
                    .append(KEY_LESSON_COURSEWARE_URL).append(" text,")
                    .append(KEY_LESSON_VIDEO_URL).append(" text, ")
                    .append(KEY_LOCAL_PATH).append(" text, ")
                    .append(KEY_FILE_TYPE).append(" integer, ")
                    .append(KEY_COURSE_ID).append(" integer, ")
                    .append(KEY_COURSE_NAME).append(" text, ")
                    .append(KEY_SUBJECT_ID).append(" integer, ")
                    .append(KEY_SUBJECT_NAME).append(" text, ")
                    .append(KEY_TEACHER_INFO).append(" text, ")
                    .append(KEY_DOWNLOAD_STATUS).append(" integer, ")
                    .append(KEY_TASK_ID).append(" integer, ")
                    .append(KEY_CURRENT_SIZE).append(" integer, ")
                    .append(KEY_TOTAL_SIZE).append(" integer ")
                    .append(");");
            db.execSQL(CREATE_TABLE_DOWNLOAD.toString());
        }
    }

}
