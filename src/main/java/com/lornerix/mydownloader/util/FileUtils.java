/*
 * Formats byte counts as megabytes with one decimal place, and takes the file name from the last
 * segment of a URL's path.
 */
package com.lornerix.mydownloader.util;

import org.apache.commons.io.FilenameUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class FileUtils {
    public static String formatSize(long sizeInBytes) {
        // 1,572,864 bytes divides to 1.5 and prints "1.5MB". String.format uses the default locale
        // for the decimal separator.
        return new StringBuilder()
                .append(String.format("%.1f", (float) sizeInBytes / 1024 / 1024))
                .append("MB")
                .toString();
    }

    public static String getFileNameFromUrl(String url) throws MalformedURLException {
        URL netUrl = new URL(url);
        return FilenameUtils.getName(netUrl.getPath());
    }
}
