/*
 * Singleton module that registers MineUseCase with the framework's use case manager when it
 * starts.
 */
package cn.com.cyroza.meixin.logic.mine;

import cn.com.cyroza.meixin.logic.mine.model.MineUseCase;

import com.mx.framework.Module;
import com.mx.framework.model.UseCaseManager;

public class MineModule extends Module {

    private static MineModule instance;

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
        // The instance the framework starts replaces any instance that getInstance created lazily,
        // so later getInstance calls return the started module.
        instance = this;
        manager.register(MineUseCase.class);
    }
}
