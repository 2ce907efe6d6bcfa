/*
 * Registers one native module, DownloadApk, built on the React application context, and no view
 * managers. MainApplication appends this package to the host's package list, so the module is
 * created along with the bridge.
 */
package com.selviTra;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadApkPackage implements ReactPackage {

    @NonNull
    @Override
    public List createNativeModules(@NonNull ReactApplicationContext reactApplicationContext) {
        List list = new ArrayList<>();
        list.add(new DownloadApk(reactApplicationContext));
        return list;
    }

    @NonNull
    @Override
    public List createViewManagers(@NonNull ReactApplicationContext reactApplicationContext) {
        return Collections.emptyList();
    }
}
