package com.mx.im.event;

/**
 * A file of the file picker was checked or unchecked.
 */
public class FileSelectedChangeEvent {
}
