/*
 * Supplies MyIntentModule as a native module and VideoViewManager as the only view manager, both
 * built on the same React application context. MainApplication adds it after the autolinked
 * packages so JS can reach "IntentModule" and "RCTTestVideo".
 */
package com.selviTra;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.selviTra.video.VideoViewManager;

import java.util.Arrays;
import java.util.List;

public class IntentVideoPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext context) {
        return Arrays.<NativeModule>asList(new MyIntentModule(context));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext context) {
        return Arrays.<ViewManager>asList(
              new VideoViewManager(context)
        );
    }
}
