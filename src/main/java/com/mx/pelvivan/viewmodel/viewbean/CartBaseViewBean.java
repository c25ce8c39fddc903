package com.mx.pelvivan.viewmodel.viewbean;

/**
 * A row of the cart list.
 */
public abstract class CartBaseViewBean {
}
