/*
 * Shows a VideoPlayer for one fixed live stream, built from the simple_player_view_player layout
 * with tap-to-hide off and portrait locked. It forwards back, configuration, pause, resume and
 * destroy calls to the player. Back first lets the player leave full screen, and the player's back
 * control finishes the activity.
 */
package com.demo.yilv.videodemo;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.demo.yilv.ijkplayer.widget.VideoPlayer;

import lib.media.player.core.listener.OnBackListener;

/**
 * Plays one fixed live stream, portrait-locked and without looping. Nothing is read from the
 * intent.
 */
public class PlayerLiveActivity extends AppCompatActivity {
    // 播放器对象
    private VideoPlayer player;

    @Override
    public void onBackPressed() {
        // handleBackPressed returns true after leaving full screen or landscape, and the press is
        // then consumed.
        if (player != null && player.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player reacts only with auto rotation on, which is not set here.
        if (player != null) player.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View playerView = LayoutInflater.from(this)
                .inflate(R.layout.simple_player_view_player, null);
        setContentView(playerView);
        VideoPlayer videoPlayer = new VideoPlayer(this, playerView);
        videoPlayer.setTitle("直播");
        // No render view exists yet, so this only picks the TextureView for the init that start()
        // runs.
        videoPlayer.setRenderMode(VideoPlayer.RENDER_TEXTURE_VIEW);
        videoPlayer.setControlsEnabled(false);
        videoPlayer.setFullScreenEnabled(true);
        // Locks portrait now, so the full-screen control toggles full screen without turning the
        // screen.
        videoPlayer.setPortraitLock(true);
        // setUrl stops the player and stores the stream; start() below opens it, and it plays once
        // prepared.
        videoPlayer.setUrl("http://live.videohost.example/live/stream.m3u8");

        // 返回按钮的回调
        videoPlayer.setOnBackListener(new OnBackListener() {
            @Override
            public void onBack() {
                PlayerLiveActivity.this.finish();
            }
        });
        videoPlayer.start();
        player = videoPlayer;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // 释放播放器
            player.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // The player's pause() remembers whether playback was requested, so onResume restarts
            // only what was playing.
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
