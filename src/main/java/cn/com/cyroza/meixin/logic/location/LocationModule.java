/*
 * Singleton module that registers LocationOnMapUseCase with the use case manager when it starts.
 * onStart also stores the started object as the instance, so a module started outside getInstance
 * replaces any instance that getInstance created lazily.
 */
package cn.com.cyroza.meixin.logic.location;

import cn.com.cyroza.meixin.logic.location.model.LocationOnMapUseCase;

import com.mx.framework.Module;
import com.mx.framework.model.UseCaseManager;

/**
 * 地址选择、地址搜索模块
 */
public class LocationModule extends Module {

    private static LocationModule instance;

    /**
     * Creates an instance under the class lock only when none is set; the second null check keeps
     * two threads that both saw null from creating two.
     */
    public static LocationModule getInstance() {
        if (instance == null) {
            synchronized (LocationModule.class) {
                if (instance == null) {
                    instance = new LocationModule();
                }
            }
        }
        return instance;
    }

    @Override
    protected void onStart(UseCaseManager useCaseManager) {
        instance = this;
        useCaseManager.register(LocationOnMapUseCase.class);
    }
}
