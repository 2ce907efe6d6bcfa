/*
 * Renders RCTTestVideo through its view manager as JS would, with one media source and one test
 * question. It then follows the view's MediaPlayer and the events the React context records for
 * JS. The test steps must stay in order: the field seen counts the recorded JS calls already read,
 * so each nextEvent expects the next call to be the named emit. Later steps depend on the playback
 * position and wake-lock state left by earlier ones.
 */
package com.selviTra.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.selviTra.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 4: RCTTestVideo as JS renders it, its commands, and the lesson events JS receives. */
@RunWith(RobolectricTestRunner.class)
public class VideoViewManagerTest {

    /**
     * The same string is registered with ShadowMediaPlayer and passed as the src url, so the
     * view's player finds its media info.
     */
    private static final String URL = "/sdcard/lesson7.mp4";

    private ReactContext reactContext;
    /**
     * The index of the next recorded JS call still to be checked.
     */
    private int seen;

    @Test
    public void rctTestVideoPlaysItsSrcAnswersCommandsAndStopsAtTestQuestions() {
        // Duration 90000 ms with no preparation delay, which is why total_time is reported as
        // "90".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(90000, 0));
        final List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created, so the test can reach the one the view makes.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = host.get();
        ReactInstanceManager manager = ((ReactApplication) activity.getApplication())
                .getReactNativeHost().getReactInstanceManager();
        reactContext = manager.getCurrentReactContext();
        VideoViewManager viewManager = (VideoViewManager) manager.getViewManager("RCTTestVideo");

        ThemedReactContext themed = new ThemedReactContext(manager.getCurrentReactContext(), activity);
        // playTime is the string "12.5" in seconds, and id arrives as a JS number (7.0); testSet
        // asks question 42 at second 5.
        TestSingleView view = viewManager.createView(
                themed,
                JavaOnlyMap.of(
                        "src", JavaOnlyMap.of("title", "第一课", "url", URL, "playTime", "12.5", "id", 7.0),
                        "testSet", JavaOnlyArray.of(JavaOnlyMap.of("second", 5.0, "questionId", 42.0))));
        // Runs the queued main-looper work, so preparation and the seek to the start time have
        // finished: 12.5 s gives position 12500 ms.
        idle(0);
        MediaPlayer player = players.get(0);
        assertEquals(12500, player.getCurrentPosition());
        assertTrue(player.isPlaying());

        viewManager.dispatchCommand(view, "getVideoInfo", null);
        // Every value comes back as a string: 12500 ms is reported as "12" whole seconds, the id
        // 7.0 as "7", and 90000 ms as "90".
        ReadableMap info = nextEvent("getVideoInfo");
        assertEquals("7", info.getString("lesson_id"));
        assertEquals("12", info.getString("position"));
        assertEquals("90", info.getString("total_time"));
        assertEquals("true", info.getString("status"));

        viewManager.dispatchCommand(view, "pauseVideo", null);
        assertFalse(player.isPlaying());
        viewManager.dispatchCommand(view, "playVideo", null);
        assertTrue(player.isPlaying());
        // The argument is in seconds: 30 becomes 30000 ms once the looper has run.
        viewManager.dispatchCommand(view, "playVideoPosition", JavaOnlyArray.of(30.0));
        idle(0);
        assertEquals(30000, player.getCurrentPosition());
        assertTrue(player.isPlaying());

        // Back to second 4: playing on reaches the test second 5, which pauses and asks question 42.
        viewManager.dispatchCommand(view, "playVideoPosition", JavaOnlyArray.of(4.0));
        // 1600 ms of playback from 4000 ms passes 5000 ms, so the question at second 5 fires. The
        // player is paused and the event reports position "5".
        idle(1600);
        assertFalse(player.isPlaying());
        ReadableMap question = nextEvent("testSet");
        assertEquals("7", question.getString("lesson_id"));
        assertEquals("5", question.getString("position"));
        assertEquals("42", question.getString("questionId"));
        // No other JS call was recorded besides the events already read.
        assertEquals(seen, reactContext.getJSCalls().size());

        // The view follows its host activity through the React context's lifecycle, and keeps
        // the screen on only while shown.
        viewManager.dispatchCommand(view, "playVideo", null);
        // The pause travels from ReactActivity.onPause through onHostPause to the context, where
        // the view stops playback and releases its wake lock.
        host.pause();
        assertFalse(player.isPlaying());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        host.resume();
        assertTrue(player.isPlaying());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // After the view is dropped, a later pause and resume of the host leave the wake lock
        // released.
        viewManager.onDropViewInstance(view);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        host.pause();
        host.resume();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        // A src without an id reports lesson 0.
        TestSingleView other = viewManager.createView(themed, JavaOnlyMap.of("src", JavaOnlyMap.of("title", "第二课", "url", URL)));
        viewManager.dispatchCommand(other, "getVideoInfo", null);
        // The new view's event is the next recorded call, so seen still lines up with it.
        assertEquals("0", nextEvent("getVideoInfo").getString("lesson_id"));
    }

    private static void idle(long millis) {
        // idleFor advances the main looper's clock by that many milliseconds and runs each task
        // due within that span; idle(0) runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // The next call JS received must be RCTDeviceEventEmitter.emit(name, data).
    private ReadableMap nextEvent(String name) {
        // seen++ consumes exactly one call per event, so events must be read in the order they
        // were emitted.
        ReactContext.JSCall call = reactContext.getJSCalls().get(seen++);
        assertEquals("RCTDeviceEventEmitter.emit", call.module + "." + call.method);
        assertEquals(name, call.args.get(0));
        // The emit call's second argument carries the event's data map.
        return (ReadableMap) call.args.get(1);
    }
}
