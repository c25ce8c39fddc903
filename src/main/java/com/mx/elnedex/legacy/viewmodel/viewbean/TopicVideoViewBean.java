/*
 * Holds a video entry: the id TopicVideoViewModel plays, the cover it loads at 16:9, the length
 * and a url.
 */
package com.mx.elnedex.legacy.viewmodel.viewbean;

/**
 * 话题里的视频
 */
public class TopicVideoViewBean extends TopicBaseItemViewBean {
    private String videoId;
    private String coverImage;
    /**
     * TopicVideoViewModel reads this as seconds, showing 125 as 02:05.
     */
    private long length;
    /**
     * Not read by TopicVideoViewModel, which plays by videoId.
     */
    private String url;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
