/*
 * Sets up the order-confirmation module. On start it registers the address and order-confirm use
 * cases with the framework's use case manager, and it offers one shared instance through
 * getInstance.
 */
package com.mx.synorio.orderconfirm;

import com.mx.framework2.Module;
import com.mx.framework2.model.UseCaseManager;
import com.mx.synorio.orderconfirm.model.AddressUseCase;
import com.mx.synorio.orderconfirm.model.OrderConfirmUseCase;

public class ConfirmOrderModule extends Module {

    private static ConfirmOrderModule confirmOrderModule = null;

    /**
     * Double-checked locking builds an instance on the first call. onStart later replaces the
     * field with the instance the framework actually starts.
     */
    public static ConfirmOrderModule getInstance() {
        if (confirmOrderModule == null) {
            synchronized (ConfirmOrderModule.class) {
                if (confirmOrderModule == null) {
                    confirmOrderModule = new ConfirmOrderModule();
                }
            }
        }
        return confirmOrderModule;
    }

    @Override
    protected void onStart(UseCaseManager useCaseManager) {
        confirmOrderModule = this;
        useCaseManager.register(AddressUseCase.class);
        useCaseManager.register(OrderConfirmUseCase.class);
    }
}
