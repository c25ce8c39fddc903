package com.mx.im.event;

/**
 * The back key was pressed in the file browser.
 */
public class OnBackPressedEvent {
}
