package com.mx.pelvivan.event;

/**
 * Posted when the cart's cached data changes (check state, quantity, delete).
 */
public class CartDataChangedEvent {
}
