/*
 * Module that registers the two circle use cases with the framework's use case manager and keeps
 * itself as a singleton. getInstance creates an instance lazily, and onStart replaces it with the
 * module being started.
 */
package com.mx.velrivex;

import com.mx.framework2.Module;
import com.mx.framework2.model.UseCaseManager;
import com.mx.velrivex.model.CircleHomePagerUserCase;
import com.mx.velrivex.model.CircleHomeUseCase;

/**
 * 圈子模块：圈子首页和圈子主页的用例
 */
public class CircleModule extends Module {

    private static CircleModule instance;

    public static CircleModule getInstance() {
        if (instance == null) {
            synchronized (CircleModule.class) {
                if (instance == null) {
                    instance = new CircleModule();
                }
            }
        }
        return instance;
    }

    @Override
    protected void onStart(UseCaseManager manager) {
        // After this, getInstance returns the started module even if another instance was created
        // earlier.
        instance = this;
        manager.register(CircleHomeUseCase.class);
        manager.register(CircleHomePagerUserCase.class);
    }
}
