package com.mx.draterix.xpop.event;

/**
 * A like or unlike went through; animates the like icon.
 */
public class ShopDetailLikeAnimEvent {
}
