package com.mx.im;

import com.mx.framework2.Module;
import com.mx.framework2.model.UseCaseManager;
import com.mx.im.model.IMUseCase;

/**
 * The IM module of the message tab and reminder screens (framework2): it registers the IM use case.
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
