/*
 * Exposes TestSingleView to JS as "RCTTestVideo". Each instance is built on the current activity
 * and registered for host lifecycle events. The props src, fullScreen and testSet map to the
 * view's setters. Five named commands map to integer ids that receiveCommand dispatches, and
 * dropping a view releases its player and unregisters it.
 */
package com.selviTra.video;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.HashMap;
import java.util.Map;

public class VideoViewManager extends SimpleViewManager<TestSingleView> {
    public static final String REACT_CLASS = "RCTTestVideo";
    private ReactApplicationContext mReactApplicationContext;

    /**
     * These are boxed, but commandType is an int, so == unboxes them and compares values.
     */
    private static final Integer COMMAND_BACK_PORTRAIT = 1;
    private static final Integer COMMAND_GET_VIDEO_INFO = 2;
    private static final Integer COMMAND_PAUSE_VIDEO = 3;
    private static final Integer COMMAND_PLAY_VIDEO = 4;
    private static final Integer COMMAND_PLAY_VIDEO_POSITION = 5;

    public VideoViewManager(ReactApplicationContext reactContext) {
        mReactApplicationContext = reactContext;
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return super.getExportedCustomDirectEventTypeConstants();
    }
    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }


    /**
     * 为控制创建视频播放器
     */
    @NonNull
    @Override
    protected TestSingleView createViewInstance(@NonNull ThemedReactContext reactContext) {
        // The view is built on the current activity rather than the themed context, because it
        // casts its context to Activity.
        TestSingleView view = new TestSingleView(reactContext.getCurrentActivity());
        reactContext.addLifecycleEventListener(view);
        return view;
    }

    /**
     * playTime is a string of seconds. For example "12.5" gives Math.round(12500.0) = 12500 ms,
     * and a missing playTime starts at 0. A missing autoPlay counts as true, and a missing title
     * or url is passed on as null.
     */
    @ReactProp(name = "src")
    public void setSrc(TestSingleView view, @Nullable ReadableMap source) {
        String title = source.hasKey("title") ? source.getString("title") : null;
        String url = source.hasKey("url") ? source.getString("url") : null;
        String playTime = source.hasKey("playTime") ? source.getString("playTime") : null;
        Boolean autoPlay = source.hasKey("autoPlay") ? source.getBoolean("autoPlay") : true;
        // Without an id the events report lesson 0.
        Integer id = source.hasKey("id") ? source.getInt("id") : 0;
        int position = 0;
        if (playTime != null) {
           position = Math.round(Float.parseFloat(playTime) * 1000);
        }

        Log.e("------------",title+"--"+url+"--"+playTime+"---"+id);
        view.setVideo(title, url, position, id,autoPlay);
    }


    @ReactProp(name = "fullScreen")
    public void setFullScreen(TestSingleView view, Boolean fullScreen) {
        view.setFullScreen(fullScreen);
    }

    @ReactProp(name = "testSet")
    public void setTestSet(TestSingleView view, @Nullable ReadableArray testSetArr) {
        // A null or empty array leaves the view's earlier map in place.
        if(testSetArr != null && testSetArr.size() != 0){
            Log.e("-------------",testSetArr.size()+"");
            HashMap<Integer, Integer> testMap = new HashMap<>();
            for (int i = 0; i < testSetArr.size(); i++) {
                ReadableMap timeMap = testSetArr.getMap(i);
                // Each entry needs integer "second" and "questionId" keys; a repeated second keeps
                // the last entry's question id.
                testMap.put(timeMap.getInt("second"), timeMap.getInt("questionId"));
            }
            view.setTestMap(testMap);
        } else {
            Log.e("---------","testset is null");
        }
    }

    @Override
    public void receiveCommand(@NonNull TestSingleView view, int commandType, @Nullable ReadableArray args) {
        if (commandType == COMMAND_BACK_PORTRAIT) {
            view.setViewOrgin(false);
        }
        if (commandType == COMMAND_GET_VIDEO_INFO) {
            view.getVideoInfo();
        }
        if (commandType == COMMAND_PAUSE_VIDEO) {
            view.pause();
        }
        if (commandType == COMMAND_PLAY_VIDEO) {
            view.play();
        }
        // Only this command reads args.
        if (commandType == COMMAND_PLAY_VIDEO_POSITION) {
            // args[0] is whole seconds, so 30 becomes 30000 ms; seekTo also starts playback.
            int position = (args.getInt(0) * 1000) ;
            view.seekTo(position);
        }
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        // These names are what JS uses; the values must match the ids tested in receiveCommand.
        return MapBuilder.of(
                "backPortrait", COMMAND_BACK_PORTRAIT,
                "getVideoInfo", COMMAND_GET_VIDEO_INFO,
                "pauseVideo", COMMAND_PAUSE_VIDEO,
                "playVideo", COMMAND_PLAY_VIDEO,
                "playVideoPosition", COMMAND_PLAY_VIDEO_POSITION


        );

    }

    @Override
    public void onDropViewInstance(TestSingleView view) {
        // Releases the player when React removes the view, which no longer follows the host.
        view.release();
        // Unregistering keeps later host pause, resume and destroy events from reaching the
        // dropped view.
        mReactApplicationContext.removeLifecycleEventListener(view);
    }
}
