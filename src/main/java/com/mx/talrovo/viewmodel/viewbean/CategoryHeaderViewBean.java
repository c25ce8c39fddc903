package com.mx.talrovo.viewmodel.viewbean;

/**
 * Header row of a category's sub-categories.
 */
public class CategoryHeaderViewBean extends CategoryBaseViewBean {
}
