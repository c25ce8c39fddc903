package com.mx.pelvivan.viewmodel.viewbean;

/**
 * Footer shown when no more recommended products load.
 */
public class CartRecommandFooterViewBean extends CartRecommandBaseViewBean {
}
