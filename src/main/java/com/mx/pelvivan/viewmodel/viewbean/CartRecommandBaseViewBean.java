package com.mx.pelvivan.viewmodel.viewbean;

/**
 * A row of the recommended products section.
 */
public abstract class CartRecommandBaseViewBean extends CartBaseViewBean {
}
