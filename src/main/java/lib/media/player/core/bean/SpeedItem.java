package lib.media.player.core.bean;

/**
 * One entry of the speed list: the label shown in the list (e.g. "1.5x") and the playback speed
 * it sets (e.g. 1.5f).
 */
public class SpeedItem {
    private String label;
    private float speed;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
