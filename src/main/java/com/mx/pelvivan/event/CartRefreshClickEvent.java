package com.mx.pelvivan.event;

/**
 * Refresh clicked on the cart's empty view.
 */
public class CartRefreshClickEvent {
}
