/*
 * Plays one video described by the JSON object in the intent's "params" extra, starting from a
 * saved position. onCreate reads url_path, title, id and play_time and keeps the screen awake with
 * a window flag and a wake lock. It then builds the speed list and starts a looping, full-screen
 * VideoPlayer through setSource. The lifecycle callbacks pause, resume and release the player, and
 * the wake lock is released only in onDestroy.
 */
package com.demo.yilv.videodemo;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.demo.yilv.ijkplayer.widget.VideoPlayer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import lib.media.player.core.bean.SpeedItem;

import java.util.ArrayList;
import java.util.List;

public class SingleActivity extends AppCompatActivity {
    private VideoPlayer player;
    private PowerManager.WakeLock wakeLock;
    private View playerView;
    private List<SpeedItem> speeds;

    @Override
    public void onBackPressed() {
        if (player != null && player.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) player.onConfigurationChanged(newConfig);
    }
    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerView = LayoutInflater.from(this)
                .inflate(R.layout.simple_player_view_player, null);
        setContentView(playerView);

        // The extra must hold a JSON object with these keys; id must be a numeric string, or
        // parseInt throws.
        JSONObject params = JSON.parseObject(getIntent().getStringExtra("params"));
        String url_path = params.getString("url_path");
        String title = params.getString("title");
        int id = Integer.parseInt(params.getString("id"));
        int start_time = 0;
        // A missing play_time becomes "null" through String.valueOf and leaves start_time at 0;
        // "90.25" becomes 90250 ms.
        String startTime = String.valueOf(params.getString("play_time"));
        if (!"null".equals(startTime) && !startTime.isEmpty()) {
            start_time = Math.round(Float.parseFloat(startTime) * 1000);
        };

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PowerManager powerManager = (PowerManager)getSystemService(POWER_SERVICE);
        if(powerManager != null){
            // This lock keeps the default reference counting; its single acquire in onCreate
            // matches the single release in onDestroy, and onResume does not acquire it again.
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,"WakeLock");
            // acquire() with no timeout holds the lock until release() in onDestroy.
            wakeLock.acquire();
        }

        // 新手供速度列表
        speeds = new ArrayList<>();
        // The same six rates as the other screens, from 0.75x to 2.0x in ascending order.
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

        VideoPlayer videoPlayer = new VideoPlayer(this, playerView){
            @Override
            public VideoPlayer toggleScreenMode() {
                // Flips the screen mode between portrait and landscape only. Unlike HPlayerActivity, it leaves
                // the full-screen state unchanged.
                this.setScreenMode(getScreenMode() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return this;
            }
        };
        videoPlayer.setTitle( title);
        // Set before init(), so the first toggle switches to landscape.
        videoPlayer.setScreenMode(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        videoPlayer.init();
        videoPlayer.setRenderMode(VideoPlayer.RENDER_TEXTURE_VIEW);
        videoPlayer.setControlsEnabled(false);
        videoPlayer.setupControls();
        // Full screen is both allowed and switched on from the start, with the portrait lock set
        // alongside it.
        videoPlayer.setFullScreenEnabled(true);
        videoPlayer.setFullScreen(true);
        videoPlayer.setPortraitLock(true);
        videoPlayer.setLooping(true);
        videoPlayer.setSpeedVisible(true);
        // start_time is in milliseconds, and id goes to the player together with the title and
        // path.
        videoPlayer.setSource(title, url_path, start_time, id);
        videoPlayer.setSpeeds(speeds);
        videoPlayer.start();
        player = videoPlayer;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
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
            // and finishes. Other keys take the default handling.
            if (!player.handleBackPressed()) {
                // finish() leads to onDestroy, which releases the player and the wake lock.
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
            // Unlike HPlayerActivity, no paused state is recorded in PlayerUtils.
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            // The wake lock is not acquired again here; it stays held from onCreate until
            // onDestroy.
            player.resume();
        }

    }
}
