/*
 * Plays one video whose url_path and title arrive as plain string extras on the intent, not as
 * JSON. onCreate builds the speed list and takes a wake lock. It then configures a looping,
 * full-screen player whose back listener finishes the activity, and starts it. Pause, resume and
 * destroy are forwarded to the player, and onDestroy also releases the wake lock.
 */
package com.demo.yilv.videodemo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.demo.yilv.ijkplayer.widget.VideoPlayer;

import lib.media.player.core.bean.SpeedItem;
import lib.media.player.core.listener.OnBackListener;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends AppCompatActivity {

    // 播放器对象
    private VideoPlayer player;

    private View playerView;

    private PowerManager.WakeLock wakeLock;

    /**
     * The activity itself, used here to reach the PowerManager service.
     */
    private Context context;

    private List<SpeedItem> speeds;

    @Override
    public void onBackPressed() {
        // If the player consumes the press, the activity stays open.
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

        // Set before anything uses it, since the PowerManager lookup below goes through it.
        context = this;
        playerView = LayoutInflater.from(this)
                .inflate(R.layout.simple_player_view_player, null);
        setContentView(playerView);
        // Only the path and title are read; no id or start time is taken, so the two-argument
        // setSource below starts playback without a saved position.
        Bundle params = getIntent().getExtras();
        String url_path = params.getString("url_path");
        String title = params.getString("title");
        // 新手供速度列表
        speeds = new ArrayList<>();
        // Six rates from 0.75x to 2.0x, in the order the player receives them.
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

        // There is no FLAG_KEEP_SCREEN_ON here, so the wake lock alone keeps the screen on. It is
        // acquired with no timeout and released in onDestroy.
        PowerManager powerManager = (PowerManager) context.getSystemService(POWER_SERVICE);
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
            wakeLock.acquire();
        }
        VideoPlayer videoPlayer = new VideoPlayer(this, playerView){
            @Override
            public VideoPlayer toggleScreenMode() {
                // Flips the screen mode between portrait and landscape without touching the full-screen state.
                this.setScreenMode(getScreenMode() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return this;
            }
        };
        videoPlayer.setTitle(title);
        // Set before init(), so the first toggle goes to landscape.
        videoPlayer.setScreenMode(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        videoPlayer.init();
        videoPlayer.setRenderMode(VideoPlayer.RENDER_TEXTURE_VIEW);
        videoPlayer.setControlsEnabled(false);
        // No setupControls() call follows here, unlike in SingleActivity and HPlayerActivity.
        videoPlayer.setFullScreenEnabled(true);
        videoPlayer.setFullScreen(true);
        videoPlayer.setPortraitLock(true);
        videoPlayer.setLooping(true);
        videoPlayer.setSpeedVisible(true);
        videoPlayer.setSource(title, url_path);
        videoPlayer.setSpeeds(speeds);
        videoPlayer.setOnBackListener(new OnBackListener() {
            @Override
            public void onBack() {
                // Finishing leads to onDestroy, which releases the player and the wake lock.
                TestActivity.this.finish();
            }
        });
        videoPlayer.start();

        // Assigned after start(), so the null checks in the lifecycle callbacks cover a failed
        // setup.
        player = videoPlayer;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
        if (wakeLock != null) {
            // This is the only release, matching the single acquire in onCreate.
            wakeLock.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.resume();
        }
    }
}
