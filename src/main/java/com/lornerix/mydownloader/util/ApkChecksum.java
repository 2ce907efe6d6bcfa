package com.lornerix.mydownloader.util;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * APK/RSA checksum helpers.
 */
public class ApkChecksum {
    /**
     * Only affects read speed, not the checksum.
     */
    private static final int CHECKSUM_BUFFER_SIZE = 1024; // Size of the buffer used for CRC calculation

    // Method to calculate CRC32 checksum for a given file
    private static long crc32File(String filePath) {
        // An IOException midway is only printed, and the CRC of the bytes read so far is returned;
        // a missing file yields 0.
        CRC32 crc32 = new CRC32();
        byte[] buffer = new byte[CHECKSUM_BUFFER_SIZE];

        try (FileInputStream fis = new FileInputStream(filePath)) {
            int bytesRead;
            while ((bytesRead = fis.read(buffer)) != -1) {
                crc32.update(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return crc32.getValue();
    }

    // Method to get the CRC of the APK
    @SuppressLint("LongLogTag")
    public static String getApkCrc(Context context) {
        // Returns the CRC as an unsigned decimal string. null comes back only for unchecked
        // exceptions, since crc32File handles I/O errors itself.
        try {
            // Get the APK file path
            return String.valueOf(ApkChecksum.crc32File(context.getPackageCodePath()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Method to get the CRC of the RSA file in APK
    @SuppressLint("LongLogTag")
    public static String getRsaCrc(Context context) {
        try {
            // Get the APK file path
            String apkPath = context.getPackageCodePath();
            // Checksums only the entry with this fixed name. Returns null when it is absent or
            // reading fails.
            ZipFile zipFile = new ZipFile(apkPath);

            // Get the RSA file entry from APK
            ZipEntry rsaEntry = zipFile.getEntry("META-INF/YKD2019.RSA");
            if (rsaEntry != null) {
                InputStream in = zipFile.getInputStream(rsaEntry);
                CRC32 crc32 = new CRC32();
                byte[] buffer = new byte[CHECKSUM_BUFFER_SIZE];
                int bytesRead;
                while ((bytesRead = in.read(buffer)) != -1) {
                    crc32.update(buffer, 0, bytesRead);
                }
                return String.valueOf(crc32.getValue());

            } else {
                System.out.println("CERT.RSA not found in APK file");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
