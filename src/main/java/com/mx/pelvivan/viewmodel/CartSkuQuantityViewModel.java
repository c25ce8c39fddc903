/*
 * Backs the dialog for typing a sku quantity. update stores the sku's context before the dialog is
 * used. The confirm command validates the typed number against the limits and stock, then posts a
 * SkuQuantityChangedEvent with the change and dismisses the dialog. Both commands use the proxy,
 * so setSkuQuantityProxy must be called before either runs.
 */
package com.mx.pelvivan.viewmodel;

import android.os.Bundle;
import android.text.TextUtils;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.view.GCommonToast;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.pelvivan.event.SkuQuantityChangedEvent;
import com.mx.pelvivan.model.ShoppingCartUseCase;
import com.mx.pelvivan.view.proxy.CartSkuQuantityProxy;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;

/**
 * 购物车sku数量
 */
public class CartSkuQuantityViewModel extends GBaseLifecycleViewModel {
    private CartSkuQuantityProxy skuQuantityProxy;
    private ShoppingCartUseCase userCase;
    private long shopId;
    private long mshopId;
    private long skuId;
    private int stock;
    private int quantity;
    private String kid;
    private String sourceCode;

    public int getQuantity() {
        return quantity;
    }

    public void setSkuQuantityProxy(CartSkuQuantityProxy skuQuantityProxy) {
        this.skuQuantityProxy = skuQuantityProxy;
    }

    public OnClickCommand getSkuQuantityCancleCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int i) {
                skuQuantityProxy.dismiss();
            }
        };
    }

    public OnClickCommand getSkuQuantityConformCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int i) {
                String quantityString = skuQuantityProxy.getInputQuantity();
                // Empty input or zero is rejected with a toast and the dialog stays open.
                if (TextUtils.isEmpty(quantityString) || Integer.parseInt(quantityString) == 0) {
                    GCommonToast.show(getContext(), R.string.shopping_cart_product_num_empty);
                    return;
                }
                int inputQuantity = Integer.parseInt(quantityString);
                // Checks run in order. With stock 30, input 25 fails the over-20 check; with stock
                // 10, input 12 passes that check but fails the stock check; only input within both
                // limits is posted.
                if (inputQuantity > 20) {
                    GCommonToast.show(getContext(), R.string.shopping_cart_stock_full);
                } else if (inputQuantity > stock) {
                    GCommonToast.show(getContext(), R.string.shopping_cart_stock_empty);
                } else {
                    SkuQuantityChangedEvent evt = new SkuQuantityChangedEvent();
                    evt.setShopId(shopId);
                    evt.setMshopId(mshopId);
                    evt.setSkuId(skuId);
                    evt.setKid(kid);
                    evt.setSourceCode(sourceCode);
                    evt.setStock(stock);
                    evt.setQuantity(quantity);
                    // The offset is the difference from the current quantity: from 3 to 5 it is 2,
                    // and from 5 to 2 it is -3.
                    evt.setOffset(inputQuantity - quantity);
                    postEvent(evt);
                    // The dialog closes only after a valid quantity has been posted; rejected
                    // input keeps it open.
                    skuQuantityProxy.dismiss();
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        userCase = obtainUseCase(ShoppingCartUseCase.class);
    }

    /**
     * Fields set here are what the confirm command later reads and copies into the event.
     */
    public void update(long shopId, long mshopId, long skuId, int stock, int quantity, String kid, String sourceCode) {
        this.shopId = shopId;
        this.mshopId = mshopId;
        this.skuId = skuId;
        this.quantity = quantity;
        this.stock = stock;
        this.kid = kid;
        this.sourceCode = sourceCode;
        notifyChange();
    }
}
