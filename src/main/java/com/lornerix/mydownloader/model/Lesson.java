package com.lornerix.mydownloader.model;

public class Lesson {

    public int id;
    public String title;
    public int viewCount;

    public String teacher;
    public String url;
    public String backupUrl;
    public String courseId;
    public String subtitle;

    public int status;      //0 可下载，1 已在下载列表，其他 已下载
    public int progress;

    /**
     * Used by getPlayUrl to pick which address to play.
     */
    public int quality;     //0 使用 url，其他使用 backupUrl
    public int duration;

    public String cover;

    public int sortOrder;

    public Boolean checked = false;


    public Boolean selected = false;
    public String remark;

    public  int likeCount;



    public Lesson() {
    }

    /**
     * New lessons start with status 0, quality 0 and empty subtitle and remark; sortId fills
     * sortOrder.
     */
    public Lesson(int id, String title, String url, String backupUrl,
                  int duration, String cover, int sortId, String techerName, String courseId) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.backupUrl = backupUrl;
        this.courseId = courseId;
        this.subtitle = "";
        this.quality = 0;
        this.duration = duration;
        this.cover = cover;
        this.sortOrder = sortId;
        this.teacher = techerName;
        this.remark = "";
        this.status = 0;
        this.viewCount = 0;
        this.likeCount = 0;
    }

    public int getProgress() {
        return progress;

    }
    public void setStatus(int status) {
        this.status = status;

    }
    public String getSubtitle() {
        return subtitle;

    }
    public void setQuality(int q) {
        quality = q;
    }

    /**
     * May return null when the chosen field was never set, such as after the no-argument
     * constructor.
     */
    public String getPlayUrl() {

        if (quality == 0) {
            return url;
        } else {
            return backupUrl;
        }
    }

    @Override
    public String toString() {
        return title;
    }
}
