package com.cyroza.im.manager.attach.download;

/**
 * The size of a download, how much of it is done, and its URL.
 */
public class loadInfo {
    private int fileSize;
    private int complete;
    private String urlstring;

    public loadInfo(int fileSize, int complete, String urlstring) {
        this.fileSize = fileSize;
        this.complete = complete;
        this.urlstring = urlstring;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getComplete() {
        return complete;
    }

    public String getUrlstring() {
        return urlstring;
    }
}
