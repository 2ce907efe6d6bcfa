package com.lornerix.mydownloader.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

public class StorageUtils {
    /**
     * @return 剩余空间文本，单位是：G
     */
    public static String getFreeSpaceText() {
        // getAvailableKb returns kilobytes, so dividing by 1024 twice gives gigabytes:
        // 5,242,880 KB shows "剩余5.00G可用". The "#.00" pattern prints 0.5 as ".50" and 0 as ".00".
        return "剩余" + new DecimalFormat("#.00").format(getAvailableGb()) + "G可用";
    }

    /**
     * 获得SDcard可用空间，单位是：KB
     */
    public static long getAvailableKb() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {// 判断是否插入了SDcard
            File rootDir = Environment.getExternalStorageDirectory();// 取得SDcard文件路径
            StatFs statFs = new StatFs(rootDir.getPath());
            long blockSize = statFs.getBlockSize();// block的size
            long totalBlocks = statFs.getBlockCount();// block 的个数
            long availableBlock = statFs.getAvailableBlocks();// 可用的block 的个数
            // Multiplies before dividing, in long, so sub-kilobyte remainders are dropped only at
            // the end.
            return (availableBlock * blockSize / 1024); // KB
        }
        // Reports 0 when external storage is not mounted.
        return 0;
    }

    public static Double getAvailableGb() {
        return getAvailableKb() / 1024.0 / 1024;
    }
}
