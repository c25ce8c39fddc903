package com.mx.pelvivan.viewmodel.viewbean;

/**
 * Header of the recommended products.
 */
public class CartRecommandHeaderViewBean extends CartRecommandBaseViewBean {
}
