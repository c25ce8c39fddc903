package com.mx.draterix.xpop.event;

/**
 * A collect or uncollect went through; animates the collect icon.
 */
public class ShopDetaiCollectAnimEvent {
}
