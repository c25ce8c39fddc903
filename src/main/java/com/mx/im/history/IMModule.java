package com.mx.im.history;

import com.mx.framework.Module;
import com.mx.framework.model.UseCaseManager;
import com.mx.im.history.model.IMUseCase;

/**
 * The IM module of the chat screens (framework v1): it registers the IM use case.
 */
public class IMModule extends Module {

    private static IMModule instance;

    /**
     * Lazily created; onStart makes the started module the instance.
     */
    public static IMModule getInstance() {
        if (instance == null) {
            synchronized (IMModule.class) {
                if (instance == null) {
                    instance = new IMModule();
                }
            }
        }
        return instance;
    }

    @Override
    protected void onStart(UseCaseManager manager) {
        instance = this;
        manager.register(IMUseCase.class);
    }
}
