package com.mx.im.event;

/**
 * Asks the file browser to open a folder.
 */
public class LoadFileDataEvent {

    public String filePath;
}
