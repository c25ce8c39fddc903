package com.cyroza.fxbim.domain.entity;

/**
 * A file the update downloads: where it comes from, where it goes, whether it is done.
 */
public class UpdateFileEntity {

    public String downloadUrl;
    public String localPath;
    public boolean isComplete;
}
