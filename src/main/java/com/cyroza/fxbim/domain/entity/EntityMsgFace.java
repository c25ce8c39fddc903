/*
 * Describes one sticker package as received: its id, name, description, several URLs, a list of
 * names and a downloaded flag. It implements java.io.Serializable, so a package can go through
 * Java serialization as a whole. That only works while every field stays serializable, and the
 * names list must be a serializable implementation such as ArrayList. The class has plain
 * accessors and no logic.
 */
package com.cyroza.fxbim.domain.entity;

import java.util.List;

/**
 * A sticker set offered by the server.
 */
public class EntityMsgFace implements java.io.Serializable {
    private String expPackageId;
    private String expPackageName;
    private String expPackageDesc;
    private String expPackageLogoUrl;
    private String expPackageIconUrl;
    private String expPackageUrl;
    private String expPackageConfigUrl;
    private String expPackageDetailUrl;
    /**
     * Null until set, and the getter returns the stored list itself, so changes made through it
     * change this object.
     */
    private List<String> names;
    /**
     * False for a new object, so it reflects only what the last setDownload call stored.
     */
    private boolean download;

    public String getExpPackageId() {
        return expPackageId;
    }

    public void setExpPackageId(String expPackageId) {
        this.expPackageId = expPackageId;
    }

    public String getExpPackageName() {
        return expPackageName;
    }

    public void setExpPackageName(String expPackageName) {
        this.expPackageName = expPackageName;
    }

    public String getExpPackageDesc() {
        return expPackageDesc;
    }

    public void setExpPackageDesc(String expPackageDesc) {
        this.expPackageDesc = expPackageDesc;
    }

    public String getExpPackageLogoUrl() {
        return expPackageLogoUrl;
    }

    public void setExpPackageLogoUrl(String expPackageLogoUrl) {
        this.expPackageLogoUrl = expPackageLogoUrl;
    }

    public String getExpPackageIconUrl() {
        return expPackageIconUrl;
    }

    public void setExpPackageIconUrl(String expPackageIconUrl) {
        this.expPackageIconUrl = expPackageIconUrl;
    }

    public String getExpPackageUrl() {
        return expPackageUrl;
    }

    public void setExpPackageUrl(String expPackageUrl) {
        this.expPackageUrl = expPackageUrl;
    }

    public String getExpPackageConfigUrl() {
        return expPackageConfigUrl;
    }

    public void setExpPackageConfigUrl(String expPackageConfigUrl) {
        this.expPackageConfigUrl = expPackageConfigUrl;
    }

    public String getExpPackageDetailUrl() {
        return expPackageDetailUrl;
    }

    public void setExpPackageDetailUrl(String expPackageDetailUrl) {
        this.expPackageDetailUrl = expPackageDetailUrl;
    }

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }
}
