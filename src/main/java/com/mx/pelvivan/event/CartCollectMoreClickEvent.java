package com.mx.pelvivan.event;

/**
 * The "more" cell of the collected products was clicked.
 */
public class CartCollectMoreClickEvent {
}
