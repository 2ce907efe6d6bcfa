/*
 * React Native module that only registers a name and exposes no methods to JavaScript.
 */
package com.selviTra;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * DownloadApkPackage 创建的原生模块，在js中以 "DownloadApk" 获取。
 */
public class DownloadApk extends ReactContextBaseJavaModule {

    public DownloadApk(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    // getName() 返回在js中获取这个模块时使用的名字。
    @Override
    public String getName() {
        // JavaScript looks the module up by this exact string, so renaming it breaks those
        // lookups.
        return "DownloadApk";
    }
}
