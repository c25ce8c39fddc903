package com.mx.draterix.xpop.event;

/**
 * "All products" was clicked on the shop home page.
 */
public class ShopDetailGoAllProductEvent {
}
