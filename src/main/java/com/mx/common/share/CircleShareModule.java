/*
 * Lazily creates one shared module that supplies a view model factory; its start hook registers no
 * use cases.
 */
package com.mx.common.share;

import com.mx.framework2.Module;
import com.mx.framework2.model.UseCaseManager;

/**
 * 圈子分享的模块：只提供视图模型工厂，不注册用例
 */
public class CircleShareModule extends Module {

    private static CircleShareModule instance;

    /**
     * Synchronized, so two threads cannot both see null and build separate instances.
     */
    public static synchronized CircleShareModule getInstance() {
        if (instance == null) {
            instance = new CircleShareModule();
        }
        return instance;
    }

    @Override
    protected void onStart(UseCaseManager useCaseManager) {
    }
}
