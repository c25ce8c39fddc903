package com.mx.draterix.xpop.event;

/**
 * The shop detail loaded; the share fields can be read.
 */
public class ShopDetailInitForShareEvent {
}
