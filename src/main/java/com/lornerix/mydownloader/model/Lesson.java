/*
 * Holds one downloadable lesson: its title, its course, subject and classroom ids, its video and
 * courseware addresses, and its download progress and state. getDownloadUrl chooses between the
 * two addresses by fileType. The fields are public, so callers such as the list fragment change
 * status and videoUrl directly.
 */
package com.lornerix.mydownloader.model;

public class Lesson {

    public int id;
    public String title;
    public int currentSize;

    public String subjectName;
    public String videoUrl;
    public String coursewareUrl;
    public String classroomId;
    public String localPath;

    public int status;      //0 可下载，1 已在下载列表，其他 已下载
    public int taskId;

    /**
     * Used by getDownloadUrl to pick which address to download.
     */
    public int fileType;     //0 使用 videoUrl，其他使用 coursewareUrl
    public int courseId;

    public String courseName;

    public int subjectId;

    /**
     * Boxed Boolean flags that start as false rather than null.
     */
    public Boolean checked = false;


    public Boolean editable = false;
    public String teacherInfo;

    /**
     * An int, so the largest size it can hold is 2,147,483,647.
     */
    public  int totalSize;



    /**
     * Leaves every field at its default: strings null and ints zero, while the two flags are still
     * false.
     */
    public Lesson() {
    }

    /**
     * New lessons start with status 0, file type 0 and empty local path and teacher info.
     */
    public Lesson(int id, String title, String videoUrl, String coursewareUrl,
                  int courseId, String courseName, int subjectId, String subjectName, String classroomId) {
        this.id = id;
        this.title = title;
        this.videoUrl = videoUrl;
        this.coursewareUrl = coursewareUrl;
        this.classroomId = classroomId;
        this.localPath = "";
        this.fileType = 0;
        this.courseId = courseId;
        this.courseName = courseName;
        this.subjectId = subjectId;
        this.subjectName = subjectName;
        this.teacherInfo = "";
        this.status = 0;
        this.currentSize = 0;
        this.totalSize = 0;
    }

    public int getTaskId() {
        return taskId;

    }
    public void setStatus(int status) {
        this.status = status;

    }
    public String getLocalPath() {
        return localPath;

    }
    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    /**
     * Example: fileType 0 returns videoUrl, and 1 or any other value returns coursewareUrl, even
     * when that is null.
     */
    public String getDownloadUrl() {

        if (fileType == 0) {
            return videoUrl;
        } else {
            return coursewareUrl;
        }
    }

    @Override
    public String toString() {
        // Uses the title alone as the text form, so views that render Lesson objects as text show
        // their titles.
        return title;
    }
}
