package com.mx.pelvivan.viewmodel.viewbean;

/**
 * A row of the collected products section.
 */
public abstract class CartCollectBaseViewBean extends CartBaseViewBean {
}
