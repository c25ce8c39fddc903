package com.mx.pelvivan.view.proxy;

/**
 * The cart's quantity edit dialog, as the view models drive it.
 */
public interface CartSkuQuantityProxy {

    void show(long shopId, long mshopId, long skuId, int stock, int quantity, String kid, String sourceCode);

    void dismiss();

    /**
     * The quantity as typed in the dialog.
     */
    String getInputQuantity();
}
