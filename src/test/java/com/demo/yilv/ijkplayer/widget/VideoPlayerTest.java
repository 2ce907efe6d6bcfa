/*
 * Runs VideoPlayer on Robolectric's MediaPlayer with a 90-second clip and records every event name
 * and parameter map sent to the listener. A test map from second 3 to question 42 makes playback
 * pause near the third second and emit a testSet event. getVideoInfo then reports the lesson id,
 * position, total time and playing state, all as strings. Starting again must get past that second
 * without a second stop.
 */
package com.demo.yilv.ijkplayer.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.selviTra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The lesson events the player reports (what RCTTestVideo hands on to JS). */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    @Test
    public void reachingATestSecondPausesAndReportsItsQuestionThenVideoInfoTellsWhereItStands() {
        // 90000 ms duration and no prepare delay, which getVideoInfo later reports as total_time
        // "90".
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/a.mp4"), new ShadowMediaPlayer.MediaInfo(90000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects each MediaPlayer as it is created, so the test can read the real playing state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.simple_player_view_player, null);
        activity.setContentView(root);
        List<String> events = new ArrayList<>();
        List<Map<String, String>> params = new ArrayList<>();
        VideoPlayer player = new VideoPlayer(activity, root);
        player.setOnEventListener((name, map) -> {
            events.add(name);
            params.add(map);
        });
        HashMap<Integer, Integer> testMap = new HashMap<>();
        testMap.put(3, 42);
        // Second 3 maps to question 42.
        player.setTestMap(testMap);
        // The lesson id 12 given here comes back as "12" in every event.
        player.setSource("t", "/sdcard/a.mp4", 1000, 12);
        player.start();
        // 2.6 s of main-looper time carries playback past second 3, so the question check fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));

        assertFalse(players.get(0).isPlaying());
        assertEquals("testSet", events.get(0));
        assertEquals("12", params.get(0).get("lesson_id"));
        assertEquals("3", params.get(0).get("position"));
        assertEquals("42", params.get(0).get("questionId"));

        player.getVideoInfo();
        assertEquals("getVideoInfo", events.get(1));
        assertEquals("12", params.get(1).get("lesson_id"));
        assertEquals("3", params.get(1).get("position"));
        assertEquals("90", params.get(1).get("total_time"));
        // The playing flag as a string. It is false because playback paused at the question.
        assertEquals("false", params.get(1).get("status"));

        // going on from the question does not stop at the same second again
        player.start();
        // One more second moves on past second 3. Still playing shows the same second did not
        // pause again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(players.get(0).isPlaying());
        player.getVideoInfo();
        assertEquals("true", params.get(2).get("status"));
        // Exactly three events, so resuming fired no second testSet.
        assertEquals(3, events.size());
    }
}
