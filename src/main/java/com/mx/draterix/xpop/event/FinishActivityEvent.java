package com.mx.draterix.xpop.event;

/**
 * Asks the shop page to close.
 */
public class FinishActivityEvent {
}
