package com.lornerix.mydownloader.model;

public class VideoMeta {
    /**
     * File counts and the summed size of one course's finished downloads; the size is an int, so
     * it tops out at 2,147,483,647.
     */
    public int videoCount ; //视频文件数
    public int   handoutCount ;         //讲义文件数
    public int   subjectId ;
    public int   totalSize ;
    public String        subjectName;
    public int      courseId;
    public String   courseName;
}
