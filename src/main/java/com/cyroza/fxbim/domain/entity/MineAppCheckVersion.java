/*
 * Update-check answer with a version string, a needUpdate flag and two text fields; needUpdate
 * stays false until set.
 */
package com.cyroza.fxbim.domain.entity;

/**
 * The server's answer to the update check.
 */
public class MineAppCheckVersion {
    private String updateVersion;
    private boolean needUpdate;
    private String andriod;

    public String getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public String getAndriod() {
        return andriod;
    }

    public void setAndriod(String andriod) {
        this.andriod = andriod;
    }

    /**
     * Public field with no accessors, read and written directly.
     */
    public String description;
}
