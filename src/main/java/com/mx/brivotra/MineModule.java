package com.mx.brivotra;

import com.mx.brivotra.model.MineUseCase;
import com.mx.framework2.Module;
import com.mx.framework2.model.UseCaseManager;

/**
 * The "mine" module of the framework2 screens (the Mine tab, friends and remarks): it registers
 * the Mine tab's use case.
 */
public class MineModule extends Module {

    private static MineModule instance;

    /**
     * Lazily created; onStart makes the started module the instance.
     */
    public static MineModule getInstance() {
        if (instance == null) {
            synchronized (MineModule.class) {
                if (instance == null) {
                    instance = new MineModule();
                }
            }
        }
        return instance;
    }

    @Override
    protected void onStart(UseCaseManager manager) {
        instance = this;
        manager.register(MineUseCase.class);
    }
}
