package com.mx.pelvivan.event;

/**
 * Retry clicked on the cart's empty or error view.
 */
public class CartRetryClickEvent {
}
