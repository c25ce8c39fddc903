package com.mx.im.history.event;

/**
 * The downloaded sticker sets changed.
 */
public class EmotionChangeEvent {
}
