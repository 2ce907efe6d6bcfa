/*
 * Plays one fixed remote video in a looping VideoPlayer built in onCreate, with the speed selector
 * shown and portrait lock on. The player's back listener finishes the activity, while onPause,
 * onResume and onDestroy pause, resume and release the player. A back press goes to the player
 * first and reaches the default handling only when the player does not consume it.
 */
package com.demo.yilv.videodemo;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.demo.yilv.ijkplayer.widget.VideoPlayer;

import lib.media.player.core.listener.OnBackListener;

public class PlayerActivity extends AppCompatActivity {
    // 播放器对象
    private VideoPlayer player;
    private View playerView;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerView = LayoutInflater.from(this)
                .inflate(R.layout.simple_player_view_player, null);
        setContentView(playerView);
        // Unlike the other player screens, this one calls neither init() nor setupControls() and
        // sets no screen mode or custom speed list.
        VideoPlayer videoPlayer = new VideoPlayer(this, playerView);
        videoPlayer.setTitle("什么");
        videoPlayer.setRenderMode(VideoPlayer.RENDER_TEXTURE_VIEW);
        videoPlayer.setControlsEnabled(false);
        videoPlayer.setFullScreenEnabled(true);
        videoPlayer.setPortraitLock(true);
        videoPlayer.setLooping(true);
        videoPlayer.setSpeedVisible(true);
        // The source is a fixed network address; no intent data is read.
        videoPlayer.setUrl("http://cdn.videohost.example/li8gk9GwhtXTvL2TiVUhE_Jss2V9.mp4");

        // 返回按钮的回调
        videoPlayer.setOnBackListener(new OnBackListener() {
            @Override
            public void onBack() {
                // Finishing leads to onDestroy, which releases the player.
                PlayerActivity.this.finish();
            }
        });
        videoPlayer.start();
        // Assigned after start(), so the lifecycle null checks cover a failure during setup.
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
