/*
 * Launcher screen with four buttons, each opening a different player activity through an explicit
 * intent. onCreate registers this activity as every button's click listener, and onClick chooses
 * the target screen by view id.
 */
package com.demo.yilv.videodemo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MainVideoActivity extends AppCompatActivity implements View.OnClickListener {
    private Button hButton, vButton, liveButton, originButton;
    private void openActivity(Class<?> cls) {
        // No extras are attached, so each target screen has to work without intent data.
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // An id that matches no button starts nothing, but the click is still tracked below.
        if (v.getId() == R.id.btn_h) {
            openActivity(HPlayerActivity.class);
        } else if (v.getId() == R.id.btn_v) {
            openActivity(PlayerActivity.class);
        } else if (v.getId() == R.id.btn_live) {
            openActivity(PlayerLiveActivity.class);
        } else if (v.getId() == R.id.btn_origin) {
            openActivity(OriginPlayerActivity.class);
        }
        // Reports every click to the analytics helper after any navigation has started.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        hButton = findViewById(R.id.btn_h);
        vButton = findViewById(R.id.btn_v);
        liveButton = findViewById(R.id.btn_live);
        originButton = findViewById(R.id.btn_origin);
        hButton.setOnClickListener(this);
        vButton.setOnClickListener(this);
        liveButton.setOnClickListener(this);
        originButton.setOnClickListener(this);
    }
}
