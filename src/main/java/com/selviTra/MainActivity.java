/*
 * Hosts the "selviTra" React Native component and locks the activity to portrait. It keeps the
 * system font size from scaling the layout, and on each onCreate walks the running process list
 * once, possibly ending its own process.
 */
package com.selviTra;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.facebook.react.ReactActivity;

import java.util.List;

/**
 * The process ends itself whenever any listed process has another pid or is not in the foreground;
 * apart from that the host only supplies the "selviTra" JS component and portrait lock.
 */
public class MainActivity extends ReactActivity {



    @Override
    protected String getMainComponentName() {
        return "selviTra";
    }

    @Override
    public Resources getResources() { //限制字体大小
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Requests started from JS use code 3 and arrive here; passing them to super lets the
        // React host forward them to its modules.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The orientation is requested right after super.onCreate, before the process check below.
        Log.d("MainActivity", "强制所有设备锁定为竖屏模式");
        // 强制所有设备锁定为竖屏模式
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Context context = getApplication();
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> lists = am.getRunningAppProcesses();
        // The first entry that fails the test kills this process, so the rest of the list is never
        // reached.
        for(ActivityManager.RunningAppProcessInfo info: lists){
            if(info.pid != android.os.Process.myPid() || info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
                Log.e("------run other app add------","kill other app");
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }

    }
}
