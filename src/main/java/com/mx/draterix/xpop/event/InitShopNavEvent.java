package com.mx.draterix.xpop.event;

/**
 * The shop detail loaded; the tab bar and pages can be set up.
 */
public class InitShopNavEvent {
}
