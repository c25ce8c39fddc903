package com.mx.talrovo;

import com.mx.framework2.Module;
import com.mx.framework2.model.UseCaseManager;
import com.mx.talrovo.model.ProductUseCase;

/**
 * Module of the product screens; registers the product use case when the framework starts it.
 */
public class ProductModule extends Module {

    private static ProductModule productModule;

    public static ProductModule getInstence() {
        if (productModule == null) {
            synchronized (ProductModule.class) {
                if (productModule == null) {
                    productModule = new ProductModule();
                }
            }
        }
        return productModule;
    }

    @Override
    protected void onStart(UseCaseManager useCaseManager) {
        productModule = this;
        useCaseManager.register(ProductUseCase.class);
    }
}
