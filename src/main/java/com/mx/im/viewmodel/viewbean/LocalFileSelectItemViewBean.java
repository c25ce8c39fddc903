/*
 * Describes one entry of a local file browser with name, path, a directory flag, icon resource,
 * size, time and a selection flag, all stored as given with no checks.
 */
package com.mx.im.viewmodel.viewbean;

/**
 * An entry of the phone's file browser: a folder or a file.
 */
public class LocalFileSelectItemViewBean {
    private String fileName;
    private String filePath;
    /**
     * Nothing ties directory to filePath or fileSize; whoever fills the bean must set them
     * consistently.
     */
    private boolean directory;
    /**
     * iconRes stays 0 until set, as no constructor assigns it.
     */
    private int iconRes;
    private long fileSize;
    private long fileTime;
    /**
     * selected starts false for every new entry.
     */
    private boolean selected;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isDirectory() {
        return directory;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getFileTime() {
        return fileTime;
    }

    public void setFileTime(long fileTime) {
        this.fileTime = fileTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
