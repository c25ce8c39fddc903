package com.mx.pelvivan.viewmodel.viewbean;

/**
 * Header of the collected products.
 */
public class CartCollectHeaderViewBean extends CartCollectBaseViewBean {
}
