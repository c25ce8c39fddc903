package com.mx.im.event;

/**
 * A file of the phone's file browser was checked or unchecked.
 */
public class LocalFileSelectedChangeEvent {
}
