package com.mx.im.event;

/**
 * The files picked in the file browser, to be sent in the chat.
 */
public class SendFileEvent {

    public java.util.ArrayList<String> filePaths;
}
