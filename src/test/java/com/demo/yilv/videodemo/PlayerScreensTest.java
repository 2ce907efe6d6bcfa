/*
 * Launches each player screen under Robolectric, with media info registered for every address the
 * screens use. It checks the source each screen plays, its start position, title, looping, speed,
 * full screen and orientation, key handling and wake lock. Every MediaPlayer is collected in
 * creation order, so players.get(0) is the first player of the test and player() is the newest. A
 * custom shadow records the speed given through setPlaybackParams. The lesson screens take a JSON
 * string in the params extra, while TestActivity takes plain extras.
 */
package com.demo.yilv.videodemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The player screens of MainVideoActivity and the lesson screens, on Robolectric's MediaPlayer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerScreensTest.ShadowSpeedMediaPlayer.class)
public class PlayerScreensTest {
    /**
     * Address the demo screens play without any input. setUp registers it so that preparing it
     * succeeds.
     */
    static final String FIXED = "http://cdn.videohost.example/li8gk9GwhtXTvL2TiVUhE_Jss2V9.mp4";
    /**
     * Stream address of the live screen. The player for it must not loop.
     */
    static final String LIVE = "http://live.videohost.example/live/stream.m3u8";
    /**
     * JUnit makes a new instance per test, so each test starts with an empty list.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Path of my_video.mp4 in external storage, which the landscape screen plays when the main
     * screen opens it.
     */
    private String external;

    /** Records the speed the player is given (Robolectric's MediaPlayer has no playback params). */
    @Implements(MediaPlayer.class)
    public static class ShadowSpeedMediaPlayer extends ShadowMediaPlayer {
        /**
         * Starts at 1, so a player never given params reads as normal speed.
         */
        float speed = 1f;

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            // Keeps only the speed from the params.
            speed = params.getSpeed();
        }
    }

    @Before
    public void setUp() {
        // Resolved per test against Robolectric's emulated external storage directory.
        external = new File(Environment.getExternalStorageDirectory(), "my_video.mp4").getPath();
        // Each address gets 60 s of duration and no prepare delay. Robolectric's MediaPlayer needs
        // media info for any source it is given.
        for (String url : new String[] {FIXED, LIVE, external, "/sdcard/a.mp4", "/sdcard/b.mp4", "/sdcard/c.mp4"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /**
     * Builds the screen through setup, then drains the main looper so posted work such as prepare
     * and start has run before the test checks anything.
     */
    private <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private Intent params(Class<?> cls, String json) {
        // Wraps the JSON in the params extra that the lesson screens read.
        return new Intent().setClassName("com.selviTra", cls.getName()).putExtra("params", json);
    }

    private ShadowMediaPlayer player() {
        // The newest player, which is the screen's player when the screen created only one.
        return shadowOf(players.get(players.size() - 1));
    }

    /** Where playback started: a frame or two may have passed since. */
    private void assertStartsAt(int ms) {
        // Reads the first player, so it only fits tests where the screen under test created it.
        int position = players.get(0).getCurrentPosition();
        // Allows up to 99 ms past the expected start. For 3200, any position from 3200 to 3299
        // passes.
        assertTrue(position + " ms", position >= ms && position < ms + 100);
    }

    private static boolean fullScreen(Activity activity) {
        // Full screen here means FLAG_FULLSCREEN is set in the window attributes.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    private static boolean wakeLockHeld() {
        // The last wake lock created in the test, which is taken to be the screen's own.
        return ShadowPowerManager.getLatestWakeLock().isHeld();
    }

    /** Whether the activity consumed a key press (down). */
    private static boolean consumes(Activity activity, int keyCode) {
        // Calls onKeyDown directly with a down event, so the result is whether the activity
        // handled it.
        return activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    /** Volume keys go on to the default handling; back leaves full screen, then closes. */
    private static void assertKeysLeaveFullScreenThenClose(Activity activity) {
        // Volume keys must not be consumed, so the default volume handling still runs.
        assertFalse(consumes(activity, KeyEvent.KEYCODE_VOLUME_UP));
        // The first back press is consumed and leaves full screen while keeping the activity open.
        assertTrue(consumes(activity, KeyEvent.KEYCODE_BACK));
        assertFalse(fullScreen(activity));
        assertFalse(activity.isFinishing());
        // The second back press closes the screen. Its return value is not checked.
        consumes(activity, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void mainVideoButtonsOpenTheFourPlayers() {
        Activity main = Robolectric.buildActivity(MainVideoActivity.class).setup().get();
        int[] buttons = {R.id.btn_h, R.id.btn_v, R.id.btn_live, R.id.btn_origin};
        Class<?>[] screens = {HPlayerActivity.class, PlayerActivity.class, PlayerLiveActivity.class, OriginPlayerActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void playerActivityLoopsFixedAddressFollowsActivityAndBackControlCloses() {
        ActivityController<PlayerActivity> controller = launch(PlayerActivity.class, null);
        PlayerActivity activity = controller.get();
        assertEquals(DataSource.toDataSource(FIXED), player().getDataSource());
        assertTrue(players.get(0).isLooping());
        assertTrue(players.get(0).isPlaying());
        // The intent is null, so this title is built into the screen.
        assertEquals("什么", text(activity, R.id.app_video_title));

        controller.pause();
        assertFalse(players.get(0).isPlaying());
        controller.resume();
        assertTrue(players.get(0).isPlaying());

        // no override and portrait locked: full screen only, still portrait
        activity.findViewById(R.id.app_video_fullscreen).performClick();
        assertTrue(fullScreen(activity));
        // 1 is SCREEN_ORIENTATION_PORTRAIT, so orientation did not change.
        assertEquals(1, activity.getRequestedOrientation());

        activity.findViewById(R.id.app_video_finish).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void liveActivityPlaysLiveAddressWithoutLooping() {
        // The live stream plays but is not set to loop.
        launch(PlayerLiveActivity.class, null);
        assertEquals(DataSource.toDataSource(LIVE), player().getDataSource());
        assertFalse(players.get(0).isLooping());
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void originActivityPlaysFixedAddressInVideoViewAndFollowsActivity() {
        // The plain VideoView screen is in state START after setup and PAUSE once the activity
        // pauses.
        ActivityController<OriginPlayerActivity> controller = launch(OriginPlayerActivity.class, null);
        ShadowVideoView shadow = shadowOf(findVideoView(controller.get()));
        assertEquals(FIXED, shadow.getVideoPath());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
    }

    private static VideoView findVideoView(Activity activity) {
        // Expects the VideoView to be the first child of the content frame.
        return (VideoView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void singleActivityStartsAtPlayTimeWithTitle() {
        // play_time is in seconds, so 3.2 starts playback at 3200 ms.
        ActivityController<SingleActivity> controller = launch(SingleActivity.class, params(SingleActivity.class,
                "{\"url_path\":\"/sdcard/a.mp4\",\"title\":\"第一课\",\"id\":7,\"play_time\":3.2}"));
        assertEquals(DataSource.toDataSource("/sdcard/a.mp4"), player().getDataSource());
        assertStartsAt(3200);
        assertTrue(players.get(0).isPlaying());
        assertEquals("第一课", text(controller.get(), R.id.app_video_title));

        assertKeysLeaveFullScreenThenClose(controller.get());
        // The wake lock is held while the screen lives and released when it is destroyed.
        assertTrue(wakeLockHeld());
        controller.destroy();
        assertFalse(wakeLockHeld());
    }

    @Test
    public void singleActivityWithoutPlayTimeStartsAtZeroAndRefusesBadId() {
        // An id given as the string "7" is accepted. Without play_time, playback starts at 0.
        launch(SingleActivity.class, params(SingleActivity.class, "{\"url_path\":\"/sdcard/a.mp4\",\"title\":\"t\",\"id\":\"7\"}"));
        assertStartsAt(0);
        assertTrue(players.get(0).isPlaying());

        // A non-numeric id string lets NumberFormatException escape from setup.
        assertThrows(NumberFormatException.class, () -> Robolectric.buildActivity(SingleActivity.class,
                params(SingleActivity.class, "{\"url_path\":\"/sdcard/a.mp4\",\"id\":\"x\"}")).setup());
    }

    @Test
    public void testActivityPlaysUrlPathSetsChosenSpeedAndLeavesFullScreenBeforeClosing() {
        // TestActivity reads url_path and title as plain extras, not as JSON.
        Intent intent = new Intent().putExtra("url_path", "/sdcard/b.mp4").putExtra("title", "课件");
        ActivityController<TestActivity> controller = launch(TestActivity.class, intent);
        TestActivity activity = controller.get();
        assertEquals(DataSource.toDataSource("/sdcard/b.mp4"), player().getDataSource());
        assertTrue(players.get(0).isPlaying());
        assertEquals("课件", text(activity, R.id.app_video_title));

        activity.findViewById(R.id.app_video_speed).performClick();
        ListView list = activity.findViewById(R.id.ll_speed_item_list);
        // Entry 3 of the speed list must be labelled 1.5x.
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("1.5x", ((TextView) row).getText().toString());
        // Clicking it must pass 1.5 to setPlaybackParams and relabel the speed control.
        list.performItemClick(row, 3, 3);
        assertEquals(1.5f, ((ShadowSpeedMediaPlayer) Shadow.extract(players.get(0))).speed, 0f);
        assertEquals("1.5x", text(activity, R.id.app_video_speed));

        // the override flips the screen mode only
        activity.findViewById(R.id.app_video_fullscreen).performClick();
        // 0 is SCREEN_ORIENTATION_LANDSCAPE, so this screen also turns to landscape when it enters
        // full screen.
        assertEquals(0, activity.getRequestedOrientation());
        assertTrue(fullScreen(activity));

        // The first back press leaves full screen and returns to portrait with the activity still
        // open. The second one closes it.
        activity.onBackPressed();
        assertFalse(fullScreen(activity));
        assertEquals(1, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Destroying the screen must release the wake lock.
        controller.destroy();
        assertFalse(wakeLockHeld());
    }

    @Test
    public void hPlayerPlaysCurIndexEntryAndTogglesFullScreenWithMode() {
        // Three entries with string ids. Only the second has a play_time, 2 seconds.
        String playlist = "[{\"id\":\"1\",\"lesson_name\":\"一\",\"lesson_url\":\"/sdcard/a.mp4\"},"
                + "{\"id\":\"2\",\"lesson_name\":\"二\",\"lesson_url\":\"/sdcard/b.mp4\",\"play_time\":\"2\"},"
                + "{\"id\":\"3\",\"lesson_name\":\"三\",\"lesson_url\":\"/sdcard/c.mp4\"}]";
        // curIndex "1" counts from 0 and selects the second entry: b.mp4 from 2000 ms, titled by
        // its lesson_name.
        ActivityController<HPlayerActivity> controller = launch(HPlayerActivity.class, params(HPlayerActivity.class,
                "{\"curIndex\":\"1\",\"playlist\":" + playlist + "}"));
        HPlayerActivity activity = controller.get();
        assertEquals(DataSource.toDataSource("/sdcard/b.mp4"), player().getDataSource());
        assertStartsAt(2000);
        assertEquals("二", text(activity, R.id.app_video_title));

        // mode 1 -> full screen and mode 0; mode 0 -> out of full screen and mode 1
        View control = activity.findViewById(R.id.app_video_fullscreen);
        control.performClick();
        assertTrue(fullScreen(activity));
        assertEquals(0, activity.getRequestedOrientation());
        control.performClick();
        assertFalse(fullScreen(activity));
        assertEquals(1, activity.getRequestedOrientation());

        // The player follows the activity's pause and resume.
        controller.pause();
        assertFalse(players.get(0).isPlaying());
        controller.resume();
        assertTrue(players.get(0).isPlaying());
        // held while shown, however often resumed, and let go with the screen
        assertTrue(wakeLockHeld());
        controller.destroy();
        assertFalse(wakeLockHeld());
    }

    @Test
    public void hPlayerFromTheLauncherPlaysExternalVideoAndBackLeavesFullScreenFirst() {
        // Launches with the exact intent the main screen's landscape button sends. That intent
        // leads to the external-storage file.
        Activity main = Robolectric.buildActivity(MainVideoActivity.class).setup().get();
        main.findViewById(R.id.btn_h).performClick();
        HPlayerActivity activity = launch(HPlayerActivity.class, shadowOf(main).getNextStartedActivity()).get();
        assertEquals(DataSource.toDataSource(external), player().getDataSource());
        assertTrue(players.get(0).isPlaying());
        assertKeysLeaveFullScreenThenClose(activity);
    }
}
