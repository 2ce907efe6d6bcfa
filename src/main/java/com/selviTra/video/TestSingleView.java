/*
 * A native view hosting a VideoPlayer inside a layout that holds a speed list, created by
 * VideoViewManager and registered for host lifecycle events. Construction inflates the layout and
 * fills the six speed items. It then builds the player with those items, the current testMap and
 * fullScreen values (still null and false at that point) and a LessonEventReporter. Later, React
 * props call setVideo, setTestMap and setFullScreen, which keep each value and pass it on once a
 * player exists. Commands call play, pause, seekTo and getVideoInfo. Host pause and resume pause
 * or resume the player and let go of or retake the wake lock.
 */
package com.selviTra.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.demo.yilv.ijkplayer.widget.VideoPlayer;
import com.facebook.react.bridge.LifecycleEventListener;
import com.lornerix.mydownloader.util.IntegrityChecker;
import com.selviTra.LessonEventReporter;
import com.selviTra.R;

import media.player.speed.list.adapter.SpeedAdapter;
import lib.media.player.core.bean.SpeedItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TestSingleView extends RelativeLayout implements LifecycleEventListener {


    /**
     * The Activity given to the constructor; it is used to inflate the layout, get the power
     * service and build the adapter.
     */
    private Context context;
    private View rootView;
    private View speedPanel;
    /**
     * Null until setTestMap is called; VideoViewManager fills it with second-to-questionId pairs.
     */
    private HashMap testMap;
    private boolean fullScreen;

    /**
     * Filled once by initSpeedItems; this same list instance is handed to both the adapter and the
     * player.
     */
    private List<SpeedItem> speedItems = new ArrayList<>();
    private ListView speedList;
    private SpeedAdapter speedAdapter;


    @SuppressLint("InvalidWakeLockTag")
    public TestSingleView(final Activity context) {
        super(context);

        this.context = context;
        // initViews must run first: initPlayer needs rootView and the filled speedItems.
        initViews();
        initPlayer();
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.react_test_video_player, this);

        speedPanel = rootView.findViewById(R.id.ll_speed);

        speedPanel.setVisibility(VISIBLE);
        initSpeedItems();


        speedList = rootView.findViewById(R.id.ll_speed_item_list);
        // The adapter gets the list after initSpeedItems has filled it, so the speed list starts
        // with all six entries.
        speedAdapter = new SpeedAdapter(context, speedItems);
        speedList.setAdapter(speedAdapter);

    }

    private PowerManager.WakeLock wakeLock;
    private VideoPlayer player;
    private int videoId,startPosition;
    private String title;

    @SuppressLint("InvalidWakeLockTag")
    private void initPlayer() {

        // The RSA check runs on its own thread, so construction does not wait for it and its
        // result is not used here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                IntegrityChecker.verifyRsa(context);
            }
        }).start();

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // A full wake lock taken with no timeout keeps the screen on while this view is shown:
            // let go while the host is paused and when the view is released.
            wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
            // Without reference counting, one release undoes any number of acquires, and releasing
            // a lock that is not held does not throw; this lets pause, destroy and release each
            // call release.
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();
        }
        try {
            // 配置完成后才赋给 player
            VideoPlayer videoPlayer = new VideoPlayer((Activity) getContext(), rootView);


            videoPlayer.setControlForward(2);
            videoPlayer.setControlBackward(2);
            videoPlayer.setBackVisible(false);
            videoPlayer.setFullScreenButtonVisible(false);
            videoPlayer.setMenuVisible(true);
            videoPlayer.setSpeedVisible(true);
            videoPlayer.setTopBarVisible(true);
            videoPlayer.setSpeeds(speedItems);
            // At construction testMap is always null here; a later setTestMap call passes the real
            // map on.
            videoPlayer.setTestMap(testMap);
            videoPlayer.setFullScreen(fullScreen);
            videoPlayer.setAutoRotate(true);
            videoPlayer.setOnEventListener(new LessonEventReporter());
            player = videoPlayer;

        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            Log.e("-----------",e.toString());
        }
    }


    public void release() {
        player.release();
        if (wakeLock != null) {
            wakeLock.release();
        }
    }


    /**
     * position is in milliseconds, and playback starts from there even if it was paused.
     */
    public void seekTo(int position) {
        if (this.player != null) {
            this.player.seekTo(position);
            this.player.start();
        }
    }


    /**
     * startPosition is in milliseconds; VideoViewManager converts playTime seconds before calling
     * this. With no player, the values are kept in fields but not applied.
     */
    public void setVideo(String title, String sourcePath, int startPosition, int id, Boolean autoPlay) {
        this.title = title;
        this.videoId = id;
        this.startPosition = startPosition;
        if (this.player != null) {
            this.player.setSource(this.title, sourcePath, this.startPosition, this.videoId);
            if(autoPlay){
                this.player.start();
            }
        }
    }

    public void pause() {
        if (this.player != null) {
            this.player.pause();
        }
    }

    public void play() {
        if (this.player != null) {
            this.player.start();
        }
    }



    /**
     * Adds items from 0.75x to 2.0x in that order; calling it again would append another six.
     */
    public void initSpeedItems() {

        SpeedItem vs1 = new SpeedItem();
        vs1.setLabel("0.75x");
        vs1.setSpeed(0.75f);
        SpeedItem vs2 = new SpeedItem();
        vs2.setLabel("1.0x");
        vs2.setSpeed(1.0f);
        SpeedItem vs3 = new SpeedItem();
        vs3.setLabel("1.25x");
        vs3.setSpeed(1.25f);
        SpeedItem vs4 = new SpeedItem();
        vs4.setLabel("1.5x");
        vs4.setSpeed(1.5f);
        SpeedItem vs5 = new SpeedItem();
        vs5.setLabel("1.75x");
        vs5.setSpeed(1.75f);
        SpeedItem vs6 = new SpeedItem();
        vs6.setLabel("2.0x");
        vs6.setSpeed(2.0f);

        speedItems.add(vs1);
        speedItems.add(vs2);
        speedItems.add(vs3);
        speedItems.add(vs4);
        speedItems.add(vs5);
        speedItems.add(vs6);
    }

    public void getVideoInfo() {
        if (player != null) {
            player.getVideoInfo();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
          if (player != null) {
              player.onConfigurationChanged(newConfig);
          }
    }

    /**
     * Does the same work as release(), for when the host is destroyed while the view is still
     * attached.
     */
    @Override
    public void onHostDestroy() {
        if (this.player != null) {
            this.player.release();
        }
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    public void onHostPause() {
        if (player != null) {
            player.pause();
        }
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    /**
     * The lock is retaken with no timeout and held until the next pause, destroy or release.
     */
    @Override
    public void onHostResume() {
        if (player != null) {
            player.resume();
        }
        if (wakeLock != null) {
            wakeLock.acquire();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is consumed because this always returns true.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only a back key press is forwarded to the player.
            player.handleBackPressed();
        }
        return true;
    }


    @Override
    public void requestLayout() {
        // After any layout request, for example from the player's child views, a pass is posted
        // that measures this view at exactly its current width and height and lays it out at its
        // current bounds. Child changes are applied this way without the view's size changing.
        super.requestLayout();
        post(mLayoutRunnable);
    }

    private final Runnable mLayoutRunnable = new Runnable() {
        @Override
        public void run() {
            // MeasureSpec.EXACTLY with the present size keeps the view at whatever size React last
            // gave it.
            measure(
                    MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

    /**
     * The value is also stored so the field holds it; the player only sees it when one exists.
     */
    public void setFullScreen(Boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (this.player != null) {
            this.player.setFullScreen(fullScreen);
        }
    }

    @Override
    public void setOnKeyListener(OnKeyListener l) {
        super.setOnKeyListener(l);
    }

    /**
     * Keys are seconds and values are question ids, as built by VideoViewManager.setTestSet.
     */
    public void setTestMap(HashMap testMap) {
        this.testMap = testMap;
        if (this.player != null) {
            this.player.setTestMap(this.testMap);
        }
    }

    /**
     * The flag is ignored: every call returns the player to portrait.
     */
    public void setViewOrgin(boolean orgin) {
        if (this.player != null) {
            this.player.backPortrait();
        }
    }
}
