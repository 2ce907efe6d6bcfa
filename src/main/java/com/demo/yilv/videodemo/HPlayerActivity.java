/*
 * Hosts a full-screen VideoPlayer that either loops one file from external storage or plays a
 * playlist passed as JSON in the launching intent. onCreate parses the intent into PlayItem
 * entries and builds a fixed SpeedItem list. It keeps the screen awake with a window flag and a
 * wake lock, then configures and starts the player, whose reference goes into player for the
 * lifecycle callbacks. onPause and onResume pause and resume playback and record the paused state
 * through PlayerUtils. Back handling asks the player to consume the event first, and the wake lock
 * is released on a real back and in onDestroy.
 */
package com.demo.yilv.videodemo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.demo.yilv.ijkplayer.widget.VideoPlayer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import lib.media.player.core.bean.PlayItem;
import lib.media.player.core.bean.SpeedItem;
import lib.media.player.core.util.PlayerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HPlayerActivity extends AppCompatActivity {
    /**
     * Assigned only after start() at the end of onCreate; every callback except onKeyDown checks
     * it for null first.
     */
    private VideoPlayer player;
    /**
     * Stays null when the PowerManager service is unavailable, and each use checks for that.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * The activity itself, passed to PlayerUtils when recording the paused state.
     */
    private Context context;
    View playerView;
    /**
     * Six rates from 0.75x to 2.0x, handed to the player in the order they are added.
     */
    private List<SpeedItem> speeds;
    /**
     * Built from the intent's JSON; when it stays empty, the local file plays instead.
     */
    private List<PlayItem> playlist;

    //获取外存目录
    private String buildExternalPath(String suffix) {
        File sdCardDir = Environment.getExternalStorageDirectory();//获取外存目录
        // Joins the external storage root and the suffix with the platform separator, so
        // "my_video.mp4" becomes "<root>/my_video.mp4".
        return sdCardDir.getPath() + File.separator + suffix;
    }

    @Override
    public void onBackPressed() {
        // When the player reports that it consumed the press, the activity stays open and keeps
        // its wake lock.
        if (player != null && player.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
        // Reached only after the default back handling has run; onDestroy also releases the lock.
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration on to the player; the activity does nothing else with it.
        if (player != null) player.onConfigurationChanged(newConfig);
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        // Inflated with no parent and used three ways: as the content view, as the VideoPlayer's
        // view and as the target of the layout listener.
        playerView = LayoutInflater.from(this)
                .inflate(R.layout.simple_player_view_player, null);
        setContentView(playerView);

        // The "params" extra holds a JSON object with "curIndex" and "playlist". curIndex is a
        // numeric string, and parseInt throws on anything else. Without the extra (the launcher's
        // first button) the playlist stays empty and the external my_video.mp4 plays.
        JSONObject params = JSON.parseObject(getIntent().getStringExtra("params"));
        int curIndex = params == null ? 0 : Integer.parseInt(params.getString("curIndex"));

        // The playlist field is a string that holds a JSON array; when there are no params, an
        // empty array makes the loop below run zero times.
        JSONArray courseList = params == null ? new JSONArray() : JSON.parseArray(params.getString("playlist"));
        playlist = new ArrayList<>();
        for (int i = 0; i < courseList.size(); i++) {
            PlayItem item = new PlayItem();
            JSONObject jo = courseList.getJSONObject(i);
            // String.valueOf turns a missing play_time (null) into "null", so the check below
            // treats missing and empty values the same.
            String startTime = String.valueOf(jo.getString("play_time"));
            if ("null".equals(startTime) || startTime.isEmpty()) {
                item.setStartTime(0);
            } else {
                // Converts seconds to rounded milliseconds, e.g. "12.5" gives 12500 and "3.0004"
                // gives 3000; a non-numeric value throws.
                item.setStartTime(Math.round(Float.parseFloat(startTime) * 1000));
            }

            // id must be a numeric string, or parseInt throws and onCreate aborts.
            item.setId(Integer.parseInt(jo.getString("id")));
            item.setName(jo.getString("lesson_name"));
            item.setUrl(jo.getString("lesson_url"));
            playlist.add(item);
        }

        //设置全屏Activity
        this.playerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Runs after every layout pass. For example, a 1920 px root over an 1100 px view
                // gives 820, so system UI is shown; equal heights give 0 and navigation is hidden
                // again.
                int heightDiff = playerView.getRootView().getHeight() - playerView.getHeight();
                if (heightDiff > 100) { // 大小超过100时，一般为显示虚拟键盘事件
                    playerView.setSystemUiVisibility(View.VISIBLE);
                } else {
                    playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        });
        // Keeps the screen on while this window is visible, alongside the wake lock below.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (powerManager != null) {
            // acquire() with no timeout holds the lock until release(). Not reference counted:
            // onResume acquires it again, and one release frees it.
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();
        }

        // 新手供速度列表
        speeds = new ArrayList<>();
        SpeedItem speedItem0 = new SpeedItem();
        speedItem0.setLabel("0.75x");
        speedItem0.setSpeed(0.75f);
        SpeedItem speedItem1 = new SpeedItem();
        speedItem1.setLabel("1.0x");
        speedItem1.setSpeed(1f);
        SpeedItem speedItem2 = new SpeedItem();
        speedItem2.setLabel("1.25x");
        speedItem2.setSpeed(1.25f);
        SpeedItem speedItem3 = new SpeedItem();
        speedItem3.setLabel("1.5x");
        speedItem3.setSpeed(1.5f);
        SpeedItem speedItem4 = new SpeedItem();
        speedItem4.setLabel("1.75x");
        speedItem4.setSpeed(1.75f);
        SpeedItem speedItem5 = new SpeedItem();
        speedItem5.setLabel("2.0x");
        speedItem5.setSpeed(2f);
        speeds.add(speedItem0);
        speeds.add(speedItem1);
        speeds.add(speedItem2);
        speeds.add(speedItem3);
        speeds.add(speedItem4);
        speeds.add(speedItem5);

        // 视频
        String url = buildExternalPath("my_video.mp4");


        // Toggling from portrait turns full screen on and switches to landscape. Toggling from
        // landscape turns full screen off and returns to portrait.
        VideoPlayer videoPlayer = new VideoPlayer(this, playerView) {
            @Override
            public VideoPlayer toggleScreenMode() {
                // Both lines read getScreenMode() before setScreenMode changes it, so they see the
                // same old mode; swapping them would invert the full-screen flag.
                this.setFullScreen(getScreenMode() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                this.setScreenMode(getScreenMode() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return this;
            }
        };
        videoPlayer.setTitle( "什么");
        // Set before init(), so the first toggle reads portrait and switches to landscape.
        videoPlayer.setScreenMode(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        videoPlayer.init();
        videoPlayer.setRenderMode(VideoPlayer.RENDER_TEXTURE_VIEW);
        videoPlayer.setControlsEnabled(false);
        videoPlayer.setupControls();
        // Full screen starts on while the mode is portrait. The first toggle keeps it on and goes
        // landscape; the second turns it off and returns to portrait.
        videoPlayer.setFullScreen(true);
        videoPlayer.setLooping(true);
        if (playlist.isEmpty()) {
            videoPlayer.setUrl(url);
        } else {
            // curIndex chooses the starting entry and is passed on without a range check here.
            videoPlayer.setPlaylist(playlist, curIndex);
        }
        videoPlayer.setSpeeds(speeds);
        videoPlayer.start();
        // The field is set only once configuration and start() have returned, so a throw above
        // leaves it null.
        player = videoPlayer;


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // The player is released first, then the wake lock.
            player.release();
        }
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A back key-down lets the player leave full screen first; otherwise it stops playback
            // and finishes directly. Other keys take the default handling.
            if (!player.handleBackPressed()) {
                // finish() leads to onDestroy, which releases both the player and the wake lock.
                player.stop();
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
        // Paired with the false value written in onResume, so the shared state follows the
        // activity's visibility.
        PlayerUtils.setPausedState(context, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.resume();
        }
        PlayerUtils.setPausedState(context, false);
        if (wakeLock != null) {
            // Runs on every resume, including the first one right after onCreate.
            wakeLock.acquire();
        }
    }
}
