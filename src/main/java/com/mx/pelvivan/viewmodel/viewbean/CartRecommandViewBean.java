/*
 * Pairs two recommended product cells into one cart row; both start null and are filled by their
 * setters.
 */
package com.mx.pelvivan.viewmodel.viewbean;

/**
 * A row of two recommended products.
 */
public class CartRecommandViewBean extends CartRecommandBaseViewBean {
    private CartRecommandChildViewBean leftItemViewBean;
    /**
     * Stored by reference, so changing the child bean later changes what this row holds.
     */
    private CartRecommandChildViewBean rightItemViewBean;

    public CartRecommandChildViewBean getLeftItemViewBean() {
        return leftItemViewBean;
    }

    public void setLeftItemViewBean(CartRecommandChildViewBean leftItemViewBean) {
        this.leftItemViewBean = leftItemViewBean;
    }

    public CartRecommandChildViewBean getRightItemViewBean() {
        return rightItemViewBean;
    }

    public void setRightItemViewBean(CartRecommandChildViewBean rightItemViewBean) {
        this.rightItemViewBean = rightItemViewBean;
    }

}
