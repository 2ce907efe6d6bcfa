/*
 * Checks the running app and reports a value to a verification endpoint. The value is a CRC of the
 * installed APK, a CRC of one signature entry inside it, or the SHA-1 of the signing certificate.
 * Each verify method computes its value and passes it to sendVerification, which posts version
 * code, type tag and value asynchronously over OkHttp. The callback ends the process when the
 * request fails, or when a ret 200 answer has data other than "true" or both hook checks report a
 * hook. The hook checks read the process memory map for loaded file names and scan the current
 * stack trace for known framework classes.
 */
package com.lornerix.mydownloader.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runtime integrity checks (CRC, signature, hook detection).
 */
public class IntegrityChecker {

    /**
     * Send an integrity value to the server; the process is killed when the
     * request fails or the answer reports a problem.
     *
     * @param context application context
     * @param tag type of the value
     * @param value value to verify
     */
    @SuppressLint("LongLogTag")
    private static void sendVerification(Context context, String tag, String value) {
        // Stays null when the package lookup throws.
        String versionCode = null;
        try {
            versionCode = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        OkHttpClient client = new OkHttpClient();

        FormBody formBody = new FormBody.Builder().add("version", versionCode).add("type", tag).add("value", value).build();
        Request.Builder builder = new Request.Builder().url("https://api.example/app/verify_app_integrity").post(formBody);
        // enqueue returns at once, and the callbacks run on an OkHttp worker thread. Any process
        // kill therefore happens after the verify method has already returned.
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("----request failure----", "onFailure: " + e.getMessage());
                // Any transport failure, such as no network or a timeout, ends the process.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }

            @SuppressLint({"LongLogTag", "WrongConstant"})
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSON.parseObject(res);
                // Only the JSON ret field is checked, not the HTTP status. An answer whose ret is
                // anything other than "200" leaves the process running.
                if (obj.getString("ret").equals("200")) {
                    // && binds tighter than ||. The process ends when data is not "true", or when
                    // detectHookStack and hasHookLibraries both return true; either hook check
                    // alone does not end it.
                    if (!"true".equals(obj.getString("data"))
                            || IntegrityChecker.detectHookStack() && IntegrityChecker.hasHookLibraries()) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(1);
                    }
                }
            }
        });
    }

    /**
     * Verify the APK's CRC value against the server.
     *
     * @param context application context
     */
    public static void verifyApk(Context context) {
        sendVerification(context, "APKCRC", ApkChecksum.getApkCrc(context));
    }

    /**
     * Verify RSA CRC value against server.
     *
     * @param context application context
     */
    public static void verifyRsa(Context context) {

        // getRsaCrc returns null when the named entry is not in the archive, and that null is what
        // gets sent.
        sendVerification(context, "RSACRC", ApkChecksum.getRsaCrc(context));
    }

    /**
     * Detect loaded hook libraries in process memory.
     *
     * @return true when hooking libraries are detected
     */
    private static boolean hasHookLibraries() {
        try {
            Set<String> libraries = new HashSet<String>();
            // /proc/<pid>/maps lists one memory mapping per line, with the mapped file path last.
            // Only lines ending in .so or .jar are kept.
            String mapsFile = "/proc/" + android.os.Process.myPid() + "/maps";
            BufferedReader reader = new BufferedReader(new FileReader(mapsFile));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.endsWith(".so") || line.endsWith(".jar")) {
                    // The path is the text after the final space, so a line ending in
                    // "/system/lib/libc.so" yields that path. The Set keeps one entry for a file
                    // mapped several times.
                    int n = line.lastIndexOf(" ");
                    libraries.add(line.substring(n + 1));
                }
            }
            reader.close();

            for (String library : libraries) {
                if (library.contains("com.saurik.substrate")) {
                    Log.wtf("HookDetection", "Substrate shared object found: " + library);
                    return true;
                } else if (library.contains("XposedBridge.jar")) {
                    Log.wtf("HookDetection", "Xposed JAR found: " + library);
                    return true;
                }
            }
        } catch (Exception e) {
            // A read or parse error is logged and counts as no hook found.
            Log.wtf("HookDetection", e.toString());
        }
        return false;
    }

    /**
     * SHA1 of the app's signing certificate.
     *
     * @param context application context
     * @return lowercase hex digest, or null on failure
     */
    public static String signatureSha1(Context context) {
        final int FLAG_MATCH_EXACTLY = PackageManager.GET_SIGNATURES;

        String sha1 = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), FLAG_MATCH_EXACTLY);
            // Only the first signature is hashed.
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuilder hexString = new StringBuilder();
            for (byte aPublicKey : publicKey) {
                // OR-ing 0x100 forces three hex digits, and substring(1, 3) keeps the last two
                // with any leading zero. Byte 0x0A gives "10a" and then "0a"; byte -1 masks to
                // 0xFF, giving "1ff" and then "ff".
                String appendString = Integer.toHexString(0xFF & aPublicKey | 0x100)
                        .substring(1, 3);
                hexString.append(appendString);
            }
            sha1 = hexString.toString();
            return sha1;
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Detect Substrate/Xposed by stack trace.
     *
     * @return true when hooking frameworks are detected
     */
    public static boolean detectHookStack() {
        try {
            // The thrown exception records the current call stack, which the catch block inspects.
            throw new Exception("findhook");
        } catch (Exception e) {
            int zygoteInitCallCount = 0;

            for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                // A second ZygoteInit frame in the same stack is reported as Substrate. The count
                // starts from zero on each call.
                if (stackTraceElement.getClassName().equals("com.android.internal.os.ZygoteInit")) {
                    zygoteInitCallCount++;
                    if (zygoteInitCallCount == 2) {
                        Log.wtf("HookDetection", "Substrate is active on the device.");
                        return true;
                    }
                }

                // Each check needs both the class name and the method name to match exactly, and
                // the first match returns true.
                if (stackTraceElement.getClassName().equals("com.saurik.substrate.MS$2")
                        && stackTraceElement.getMethodName().equals("invoked")) {
                    Log.wtf("HookDetection", "A method on the stack trace has been hooked using Substrate.");
                    return true;
                }

                if (stackTraceElement.getClassName().equals("de.robv.android.xposed.XposedBridge")
                        && stackTraceElement.getMethodName().equals("main")) {
                    Log.wtf("HookDetection", "Xposed is active on the device.");
                    return true;
                }

                if (stackTraceElement.getClassName().equals("de.robv.android.xposed.XposedBridge")
                        && stackTraceElement.getMethodName().equals("handleHookedMethod")) {
                    Log.wtf("HookDetection", "A method on the stack trace has been hooked using Xposed.");
                    return true;
                }
            }
        }
        return false;
    }

    public static void verifySha1(Context context) {
        sendVerification(context, "SHA1", IntegrityChecker.signatureSha1(context));
    }
}
