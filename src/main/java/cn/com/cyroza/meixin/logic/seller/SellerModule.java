/*
 * Registers SellerUseCase with the framework when the module starts, and hands out one shared
 * module object.
 */
package cn.com.cyroza.meixin.logic.seller;

import cn.com.cyroza.meixin.logic.seller.model.SellerUseCase;

import com.mx.framework.Module;
import com.mx.framework.model.UseCaseManager;

public class SellerModule extends Module {

    private static SellerModule instance;

    public static SellerModule getInstance() {
        if (instance == null) {
            synchronized (SellerModule.class) {
                if (instance == null) {
                    instance = new SellerModule();
                }
            }
        }
        return instance;
    }

    @Override
    protected void onStart(UseCaseManager useCaseManager) {
        // Replaces any object made lazily by getInstance, so later getInstance calls return the
        // started module.
        instance = this;

        useCaseManager.register(SellerUseCase.class);
    }
}
