package com.mx.draterix;

import com.mx.framework2.Module;
import com.mx.framework2.model.UseCaseManager;
import com.mx.draterix.xpop.model.ShopDetailUseCase;

/**
 * Module of the shop screens; registers the shop detail use case when the framework starts it.
 */
public class ShopDetailModule extends Module {

    private static ShopDetailModule shopDetailModule;

    public static ShopDetailModule getInstance() {
        if (shopDetailModule == null) {
            synchronized (ShopDetailModule.class) {
                if (shopDetailModule == null) {
                    shopDetailModule = new ShopDetailModule();
                }
            }
        }
        return shopDetailModule;
    }

    @Override
    protected void onStart(UseCaseManager useCaseManager) {
        shopDetailModule = this;
        useCaseManager.register(ShopDetailUseCase.class);
    }
}
