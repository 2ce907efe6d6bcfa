package lib.media.player.core.util;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Paused state of each screen hosting a player, kept per context: a player whose media gets
 * prepared while its screen is marked paused does not start playing.
 */
public class PlayerUtils {
    private static final Map<Context, Boolean> PAUSED = new WeakHashMap<>();

    public static synchronized void setPausedState(Context context, boolean paused) {
        PAUSED.put(context, paused);
    }

    public static synchronized boolean isPausedState(Context context) {
        return Boolean.TRUE.equals(PAUSED.get(context));
    }
}
