/*
 * Plays one fixed video address in a platform VideoView with its MediaController, pausing it in
 * onPause, starting it in onResume and stopping playback in onDestroy.
 */
package com.demo.yilv.videodemo;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays PlayerActivity's fixed address through the platform's own VideoView and MediaController.
 */
public class OriginPlayerActivity extends AppCompatActivity {
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new VideoView(this);
        videoView.setMediaController(new MediaController(this));
        // The view is the whole content, and the MediaController gives it play, pause and seek.
        setContentView(videoView);
        videoView.setVideoPath("http://cdn.videohost.example/li8gk9GwhtXTvL2TiVUhE_Jss2V9.mp4");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On return, onResume starts it again.
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts on the first resume too.
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }
}
