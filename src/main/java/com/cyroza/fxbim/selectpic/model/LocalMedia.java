/*
 * Records a picked file's path plus a duration and a last-update time as longs. Being Serializable
 * lets lists of it go into an Intent, as ImageSelectorActivity does for its preselected input and
 * its result. The one-argument constructor sets only the path, leaving both longs at 0.
 */
package com.cyroza.fxbim.selectpic.model;

/**
 * A picture or video of the phone picked in the selector.
 */
public class LocalMedia implements java.io.Serializable {
    private String path;
    private long duration;
    private long lastUpdateAt;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getLastUpdateAt() {
        return lastUpdateAt;
    }

    public void setLastUpdateAt(long lastUpdateAt) {
        this.lastUpdateAt = lastUpdateAt;
    }

    public LocalMedia() {
    }

    public LocalMedia(String path) {
        this.path = path;
    }
}
