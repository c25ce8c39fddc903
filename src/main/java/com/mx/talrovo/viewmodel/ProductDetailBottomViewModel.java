package com.mx.talrovo.viewmodel;

import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;

/**
 * Bottom page (picture-and-text detail) of the product page.
 */
public class ProductDetailBottomViewModel extends GBaseLifecycleViewModel {
}
