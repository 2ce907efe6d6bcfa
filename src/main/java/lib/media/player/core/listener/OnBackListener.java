package lib.media.player.core.listener;

/**
 * Called when the player's own back control is tapped.
 */
public interface OnBackListener {
    void onBack();
}
