package lib.media.player.core.bean;

/**
 * One playlist entry: lesson id, name (shown as the title), url, and start position in
 * milliseconds.
 */
public class PlayItem {
    private int id;
    private String name;
    private String url;
    private int startTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
}
