package com.lornerix.mydownloader.model;

public class VideoMeta {
    /**
     * Byte counts are ints, so each tops out at 2,147,483,647.
     */
    public int downloadedBytes ; //已下载字节数
    public int   totalBytes ;         //总字节数
    public int   sequence ;
    public int   state ;
    public String        localPath;
    public int      id;
    public String   url;
}
