/*
 * Drives one android.media.MediaPlayer and the control views found under a root view, for an
 * activity that forwards its lifecycle, back and configuration calls to it. A source is loaded
 * with setSource, setUrl or setPlaylist, each of which stops the player. start() then runs init
 * and open, which create the render view and the player once and prepare asynchronously. The
 * prepared callback seeks to the pending start position and plays if playback is still wanted, and
 * at completion the next playlist entry is loaded and started. The render view hands its surface
 * to the player through setSurface whenever the surface appears or goes away, whether that happens
 * before or after the player is created. While playing, a main-thread ticker refreshes the time
 * and seek bar and pauses at test points, reporting them through the event listener, and
 * updateControls redraws every control from the boolean flags.
 */
package com.demo.yilv.ijkplayer.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.eventinterface.OnEventListener;
import com.selviTra.R;

import lib.media.player.core.bean.PlayItem;
import lib.media.player.core.bean.SpeedItem;
import lib.media.player.core.listener.OnBackListener;
import lib.media.player.core.util.PlayerUtils;
import media.player.speed.list.adapter.SpeedAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 播放器控件. Plays through android.media.MediaPlayer on a SurfaceView (render mode 1) or a
 * TextureView (render mode 2) added to video_view of rootView (layout simple_player_view_player),
 * with its controls: back, title, menu, play/pause, backward/forward, seek bar, time, speed, full
 * screen, and the speed panel ll_speed with its list ll_speed_item_list.
 * Screen mode is the activity's requested orientation: 1 portrait, 0 landscape.
 * Positions are milliseconds; the events reported to the OnEventListener give seconds.
 */
public class VideoPlayer {
    private static final String TAG = "VideoPlayer";
    /**
     * Render mode value that selects a TextureView; any other value, including the default 1,
     * gives a SurfaceView.
     */
    public static final int RENDER_TEXTURE_VIEW = 2;

    private final Activity activity;
    /**
     * Main-looper handler that runs the ticker, so its view updates happen on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout videoBox;
    private final View topBar, bottomBar, backView, menuView, playView, backwardView, forwardView, fullScreenView, speedPanel;
    private final TextView titleView, timeView, speedView;
    private final SeekBar seekBar;
    private final ListView speedList;

    /**
     * Created by init and set back to null only by release; methods reach it only after a null
     * check or once prepared is true, and stop() clears prepared before release drops the player.
     */
    private MediaPlayer mediaPlayer;
    private View renderView;
    /**
     * Last surface given by the render view's callbacks, or null before one exists or after it is
     * destroyed; it is kept so that a player created or reset later can be bound to it.
     */
    private Surface surface;
    private String url;
    /**
     * startPosition is in milliseconds and is the seek target applied on prepare; screenMode
     * mirrors the last orientation this class requested.
     */
    private int videoId, startPosition, screenMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, renderMode = 1;
    /**
     * The step fields are seconds, and 0 hides their control; lastTestSecond is the last test
     * second already paused at, or -1 for none, so the same second does not pause twice in a row.
     */
    private int forwardStep, backwardStep, playIndex, lastTestSecond = -1;
    // opened: data source set and preparing or prepared; playWhenReady: playback asked for
    private boolean opened, prepared, playWhenReady, resumeOnResume, looping, fullScreen, portraitLock, autoRotate;
    /**
     * barsShown is the state toggled by tapping the picture; the other flags are the caller's
     * settings, and updateControls combines them.
     */
    private boolean controlsEnabled = true, barsShown = true, backVisible = true, topBarVisible = true, menuVisible;
    private boolean speedVisible = true, fullScreenEnabled = true, fullScreenButtonVisible = true;
    private float speed = 1f;
    /**
     * Starts empty, which keeps the speed control hidden until setSpeeds gives a list.
     */
    private List<SpeedItem> speeds = new ArrayList<>();
    private List<PlayItem> playlist;
    /**
     * Maps a playback second to the question id that is reported when playback reaches it.
     */
    private Map<Integer, Integer> testMap;
    private OnBackListener onBackListener;
    private OnEventListener onEventListener;

    /**
     * Every control must exist under rootView, because setupControls binds them at once; no player
     * or render view is made until init.
     */
    public VideoPlayer(Activity activity, View rootView) {
        this.activity = activity;
        videoBox = rootView.findViewById(R.id.video_view);
        topBar = rootView.findViewById(R.id.app_video_top_box);
        bottomBar = rootView.findViewById(R.id.app_video_bottom_box);
        backView = rootView.findViewById(R.id.app_video_finish);
        titleView = rootView.findViewById(R.id.app_video_title);
        menuView = rootView.findViewById(R.id.app_video_menu);
        playView = rootView.findViewById(R.id.app_video_play);
        backwardView = rootView.findViewById(R.id.app_video_backward);
        forwardView = rootView.findViewById(R.id.app_video_forward);
        seekBar = rootView.findViewById(R.id.app_video_seekBar);
        timeView = rootView.findViewById(R.id.app_video_time);
        speedView = rootView.findViewById(R.id.app_video_speed);
        fullScreenView = rootView.findViewById(R.id.app_video_fullscreen);
        speedPanel = rootView.findViewById(R.id.ll_speed);
        speedList = rootView.findViewById(R.id.ll_speed_item_list);
        setupControls();
    }

    /**
     * Binds the controls and shows them as the settings say.
     */
    public void setupControls() {
        // The video box itself is clickable, so a tap on the picture toggles the bars.
        View[] controls = {videoBox, backView, menuView, playView, backwardView, forwardView, speedView, fullScreenView};
        for (View control : controls) {
            control.setOnClickListener(clickListener);
        }
        speedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes the same list the adapter was built from in setSpeeds.
                setSpeed(speeds.get(position));
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Only the released position seeks, not each drag step; the progress is in
                // milliseconds because the max is the duration set on prepare.
                seekTo(bar.getProgress());
            }
        });
        // showTime works before any player exists, since when unprepared it reads startPosition
        // and a duration of 0.
        updateControls();
        showTime();
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == backView) {
                // 返回按钮: the listener, else the activity's own back handling
                if (onBackListener != null) {
                    onBackListener.onBack();
                } else {
                    activity.onBackPressed();
                }
            } else if (v == menuView || v == speedView) {
                // The menu and speed controls both toggle the same speed panel.
                speedPanel.setVisibility(speedPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            } else if (v == playView) {
                // Decided by the requested state, not the player's, so a tap while the source is
                // still preparing cancels the pending start.
                if (playWhenReady) {
                    pause();
                } else {
                    start();
                }
            } else if (v == forwardView || v == backwardView) {
                // Steps are seconds; e.g. backwardStep 10 at 4000 ms gives 4000 - 10000 = -6000,
                // which the next line clamps to 0.
                int step = (v == forwardView ? forwardStep : -backwardStep) * 1000;
                seekTo(Math.max(0, currentPosition() + step));
            } else if (v == fullScreenView) {
                // The control may be shown while disabled; a tap on it then does nothing.
                if (fullScreenEnabled) {
                    toggleScreenMode();
                }
            } else if (v == videoBox && controlsEnabled) {
                // 点击画面显示/隐藏控制栏
                barsShown = !barsShown;
                updateControls();
            }
        }
    };

    /**
     * Derives each control's visibility and label from the flags, so it must run after any of them
     * change; playView and fullScreenView must be TextViews for the label casts below.
     */
    private void updateControls() {
        backView.setVisibility(backVisible ? View.VISIBLE : View.GONE);
        // The top bar needs both its setting and the tap state, while the back control follows
        // only its own setting.
        topBar.setVisibility(topBarVisible && barsShown ? View.VISIBLE : View.GONE);
        bottomBar.setVisibility(barsShown ? View.VISIBLE : View.GONE);
        menuView.setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        // With no speeds the speed control stays hidden even when speedVisible is true.
        speedView.setVisibility(speedVisible && !speeds.isEmpty() ? View.VISIBLE : View.GONE);
        forwardView.setVisibility(forwardStep > 0 ? View.VISIBLE : View.GONE);
        backwardView.setVisibility(backwardStep > 0 ? View.VISIBLE : View.GONE);
        fullScreenView.setVisibility(fullScreenButtonVisible ? View.VISIBLE : View.GONE);
        fullScreenView.setEnabled(fullScreenEnabled);
        ((TextView) fullScreenView).setText(fullScreen ? R.string.player_exit_full_screen : R.string.player_full_screen);
        ((TextView) playView).setText(playWhenReady ? R.string.player_pause : R.string.player_play);
    }

    /**
     * Creates the render view and the MediaPlayer if not there yet.
     */
    public void init() {
        // Each part is created only when it is missing, so the repeated calls from open() add
        // neither a second view nor a second player.
        if (renderView == null) {
            attachRenderView();
        }
        if (mediaPlayer != null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // prepared gates every query of position, duration and play state elsewhere in the
                // class.
                prepared = true;
                // The seek bar's units become milliseconds, matching seekTo and showTime.
                seekBar.setMax(mp.getDuration());
                // startPosition holds either the start offset of the source or a seek made before
                // prepare.
                if (startPosition > 0) {
                    mp.seekTo(startPosition);
                }
                // Playback begins only if start() is still wanted, so a pause during preparation
                // keeps it stopped; PlayerUtils.isPausedState(activity) can also hold it back.
                if (playWhenReady && !PlayerUtils.isPausedState(activity)) {
                    play();
                }
                showTime();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 播放列表: the next entry follows
                if (playlist != null && playIndex + 1 < playlist.size()) {
                    // playItem stops the player and reloads through setSource, so start() opens
                    // the next entry from scratch.
                    playItem(playIndex + 1);
                    start();
                } else {
                    // At the last entry, or without a playlist, the label reverts to play.
                    playWhenReady = false;
                    updateControls();
                }
            }
        });
        // Hands over a surface that arrived before the player was created.
        mediaPlayer.setSurface(surface);
    }

    /**
     * Builds the view for the current renderMode; its surface reaches the player only later,
     * through the callbacks registered here.
     */
    private void attachRenderView() {
        if (renderView != null) {
            // The old view's surface is dropped now, and the new view's callback supplies the next
            // one.
            videoBox.removeView(renderView);
            setSurface(null);
        }
        if (renderMode == RENDER_TEXTURE_VIEW) {
            TextureView textureView = new TextureView(activity);
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    // Each available texture gets a new Surface that wraps it.
                    setSurface(new Surface(texture));
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    setSurface(null);
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                }
            });
            renderView = textureView;
        } else {
            SurfaceView surfaceView = new SurfaceView(activity);
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    setSurface(holder.getSurface());
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    setSurface(null);
                }
            });
            renderView = surfaceView;
        }
        // Index 0 puts the picture below the control children of the box, and -1 is MATCH_PARENT
        // for both sides.
        videoBox.addView(renderView, 0, new FrameLayout.LayoutParams(-1, -1));
    }

    private void setSurface(Surface surface) {
        // Stored even without a player, so that init or open can bind it later.
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    /**
     * 1: SurfaceView, 2: TextureView; replaces the render view if there is one.
     */
    public void setRenderMode(int renderMode) {
        // Before the first init only the mode is stored, and init attaches the view then.
        this.renderMode = renderMode;
        if (renderView != null) {
            attachRenderView();
        }
    }

    /**
     * Returns the player to idle with reset, then loads url and prepares asynchronously; playback
     * starts in the prepared callback, not here.
     */
    private void open() {
        init();
        mediaPlayer.reset();
        // Re-applies the current surface after reset.
        mediaPlayer.setSurface(surface);
        try {
            mediaPlayer.setDataSource(url);
            // Looping is applied here too, so it holds even when setLooping found no player.
            mediaPlayer.setLooping(looping);
            mediaPlayer.prepareAsync();
            // Set only after prepareAsync was accepted; on failure opened stays false, so the next
            // start() tries to open again.
            opened = true;
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Log.e(TAG, "cannot open " + url, e);
            // Clearing the request lets the updateControls in start() show play again.
            playWhenReady = false;
        }
    }

    /**
     * Called only once prepared. Speed is applied after start because setting playback params on a
     * paused player would start it, and the ticker is removed before it is posted so that only one
     * chain runs.
     */
    private void play() {
        mediaPlayer.start();
        applySpeed();
        handler.removeCallbacks(ticker);
        handler.post(ticker);
        updateControls();
    }

    private boolean isPlaying() {
        // Unprepared, the player is not asked at all.
        return prepared && mediaPlayer.isPlaying();
    }

    private int currentPosition() {
        // Before prepare the pending start position stands in, so the time and the seek bar show
        // where playback will begin.
        return prepared ? mediaPlayer.getCurrentPosition() : startPosition;
    }

    /**
     * Three cases: not opened opens and leaves playing to the prepared callback, prepared plays
     * now, and opened but still preparing only records the request.
     */
    public void start() {
        playWhenReady = true;
        if (!opened) {
            open();
        } else if (prepared) {
            play();
        }
        updateControls();
    }

    public void pause() {
        // Remembers whether resume() plays again: an activity pause after a user pause does not.
        resumeOnResume = playWhenReady;
        playWhenReady = false;
        // The player is paused only when prepared and playing; an unprepared source just loses its
        // pending play request.
        if (isPlaying()) {
            mediaPlayer.pause();
        }
        // Ends the ticker chain, so the time stops updating.
        handler.removeCallbacks(ticker);
        updateControls();
    }

    public void resume() {
        // Plays again only when the last pause found playback requested.
        if (resumeOnResume) {
            start();
        }
    }

    /**
     * reset returns the player to idle, so both flags are cleared and the next start() goes
     * through open again; startPosition and the surface are kept.
     */
    public void stop() {
        playWhenReady = false;
        opened = prepared = false;
        handler.removeCallbacks(ticker);
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        updateControls();
    }

    public void release() {
        stop();
        if (mediaPlayer != null) {
            // Frees the player; a later init creates a new one, while the render view and its
            // surface stay.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Before prepare the position only becomes the start offset applied in onPrepared; e.g.
     * seekTo(30000) on an unprepared source makes playback begin at 30 s.
     */
    public void seekTo(int position) {
        if (prepared) {
            mediaPlayer.seekTo(position);
        } else {
            startPosition = position;
        }
        showTime();
    }

    /**
     * Polls every 500 ms while playing and ends its own chain once playback stops, so play() must
     * post it again.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!isPlaying()) {
                return;
            }
            showTime();
            // Whole seconds by integer division, e.g. 30400 ms is second 30; with a 500 ms period
            // a second can be seen twice, and lastTestSecond stops it pausing twice.
            int second = mediaPlayer.getCurrentPosition() / 1000;
            // 到达测试题的时间点: pause once for that second and report its question
            if (testMap != null && testMap.containsKey(second) && second != lastTestSecond) {
                // e.g. with testMap {30=7}, position 30400 ms pauses and reports position 30 and
                // questionId 7; resuming within second 30 does not pause again.
                lastTestSecond = second;
                pause();
                Map<String, String> params = new HashMap<>();
                params.put("lesson_id", String.valueOf(videoId));
                params.put("position", String.valueOf(second));
                params.put("questionId", String.valueOf(testMap.get(second)));
                report("testSet", params);
                // No repost: pause() has stopped playback, and play() starts a new chain.
                return;
            }
            handler.postDelayed(this, 500);
        }
    };

    private void showTime() {
        int position = currentPosition();
        // Both values are in milliseconds; before prepare the duration shows as 00:00.
        int duration = prepared ? mediaPlayer.getDuration() : 0;
        seekBar.setProgress(position);
        timeView.setText(formatTime(position) + "/" + formatTime(duration));
    }

    /**
     * Minutes are not wrapped into hours, e.g. 125000 ms gives 02:05 and 3725000 ms gives 62:05.
     */
    private static String formatTime(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Reports "getVideoInfo": lesson_id, position and total_time in seconds, status "true" while
     * playing, else "false".
     */
    public void getVideoInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("lesson_id", String.valueOf(videoId));
        // Whole seconds, e.g. 95800 ms reports 95.
        params.put("position", String.valueOf(currentPosition() / 1000));
        // total_time is 0 until the source is prepared.
        params.put("total_time", String.valueOf(prepared ? mediaPlayer.getDuration() / 1000 : 0));
        params.put("status", String.valueOf(isPlaying()));
        report("getVideoInfo", params);
    }

    private void report(String eventName, Map<String, String> params) {
        // Without a listener the event is dropped.
        if (onEventListener != null) {
            onEventListener.reportEvent(eventName, params);
        }
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    public void setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Loads a new source, stopped; start() plays it.
     */
    public void setUrl(String url) {
        this.url = url;
        // A new source clears the last test second, so that second can fire again.
        lastTestSecond = -1;
        // stop() resets the player; the new url is loaded only by the next start().
        stop();
    }

    public void setSource(String title, String url) {
        setSource(title, url, 0, 0);
    }

    /**
     * startPosition in milliseconds; id is the lesson id the events report.
     */
    public void setSource(String title, String url, int startPosition, int id) {
        setTitle(title);
        // Set before setUrl, whose stop() leaves them in place, so the next open uses them.
        this.startPosition = startPosition;
        this.videoId = id;
        setUrl(url);
    }

    /**
     * Loads the index entry of the playlist; the following entries play after it.
     */
    public void setPlaylist(List<PlayItem> playlist, int index) {
        this.playlist = playlist;
        playItem(index);
    }

    private void playItem(int index) {
        // index must lie within the playlist.
        PlayItem item = playlist.get(index);
        // playIndex is what onCompletion advances from.
        playIndex = index;
        setSource(item.getName(), item.getUrl(), item.getStartTime(), item.getId());
    }

    public void setSpeeds(List<SpeedItem> speeds) {
        // The same list backs the adapter and the click lookup, so their positions match.
        this.speeds = speeds;
        speedList.setAdapter(new SpeedAdapter(activity, speeds));
        updateControls();
    }

    private void setSpeed(SpeedItem item) {
        // Stored even below API 23, where applySpeed does nothing.
        speed = item.getSpeed();
        speedView.setText(item.getLabel());
        speedPanel.setVisibility(View.GONE);
        // A speed set while paused would start playback, so it waits for the next start.
        if (isPlaying()) {
            applySpeed();
        }
    }

    private void applySpeed() {
        // PlaybackParams exists from API 23 (M) on; older devices keep normal speed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        // Applied at once to an existing player; open() applies it to later sources.
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void setTestMap(Map<Integer, Integer> testMap) {
        // A null map turns test points off.
        this.testMap = testMap;
    }

    public int getScreenMode() {
        return screenMode;
    }

    public void setScreenMode(int screenMode) {
        this.screenMode = screenMode;
        activity.setRequestedOrientation(screenMode);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        // FLAG_FULLSCREEN hides the status bar for this window; orientation is left to the
        // callers.
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        updateControls();
    }

    /**
     * What the full-screen control does: full screen on or off, landscape with it unless portrait
     * is locked.
     */
    public VideoPlayer toggleScreenMode() {
        // Flips fullScreen first, so the orientation below follows the new value: going full
        // screen requests landscape, and leaving it requests portrait.
        setFullScreen(!fullScreen);
        // With the lock the orientation stays as it is.
        if (!portraitLock) {
            setScreenMode(fullScreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        return this;
    }

    /**
     * Leaves full screen and landscape.
     */
    public void backPortrait() {
        setFullScreen(false);
        setScreenMode(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Back leaves full screen (or landscape) first: true when it did so.
     */
    public boolean handleBackPressed() {
        // There is nothing to undo when the player is neither full screen nor landscape; the
        // activity then handles back itself.
        if (!fullScreen && screenMode != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            return false;
        }
        backPortrait();
        return true;
    }

    public void setPortraitLock(boolean portraitLock) {
        this.portraitLock = portraitLock;
        // Locking forces portrait at once; unlocking leaves the orientation as it is.
        if (portraitLock) {
            setScreenMode(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * With auto rotation the player goes full screen when the device turns to landscape.
     */
    public void setAutoRotate(boolean autoRotate) {
        // Takes effect only through onConfigurationChanged, which the activity must forward.
        this.autoRotate = autoRotate;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // e.g. turning to landscape with autoRotate on and no lock enters full screen, and turning
        // back leaves it; the requested orientation is not changed.
        if (autoRotate && !portraitLock) {
            setFullScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Whether tapping the picture shows and hides the control bars.
     */
    public void setControlsEnabled(boolean controlsEnabled) {
        this.controlsEnabled = controlsEnabled;
        // The bars are shown again, so disabling taps never leaves them hidden.
        barsShown = true;
        updateControls();
    }

    /**
     * Seconds the forward control skips; 0 hides it.
     */
    public void setControlForward(int seconds) {
        forwardStep = seconds;
        updateControls();
    }

    /**
     * Seconds the backward control skips; 0 hides it.
     */
    public void setControlBackward(int seconds) {
        backwardStep = seconds;
        updateControls();
    }

    /**
     * Each visibility setter only stores its flag and redraws through updateControls.
     */
    public void setBackVisible(boolean visible) {
        backVisible = visible;
        updateControls();
    }

    public void setTopBarVisible(boolean visible) {
        topBarVisible = visible;
        updateControls();
    }

    public void setMenuVisible(boolean visible) {
        menuVisible = visible;
        updateControls();
    }

    public void setSpeedVisible(boolean visible) {
        speedVisible = visible;
        updateControls();
    }

    public void setFullScreenButtonVisible(boolean visible) {
        fullScreenButtonVisible = visible;
        updateControls();
    }

    public void setFullScreenEnabled(boolean enabled) {
        fullScreenEnabled = enabled;
        updateControls();
    }
}
