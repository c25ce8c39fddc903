package com.mx.im.event;

/**
 * The search bar of the conversation list was tapped.
 */
public class SearchLayClickEvent {
}
