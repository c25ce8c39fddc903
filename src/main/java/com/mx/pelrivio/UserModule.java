/*
 * Registers UserUseCase when the framework starts the module, and exposes one shared instance.
 */
package com.mx.pelrivio;

import com.mx.framework2.Module;
import com.mx.framework2.model.UseCaseManager;
import com.mx.pelrivio.model.UserUseCase;

/**
 * 好友模块（framework2）：注册用户相关的 use case。
 */
public class UserModule extends Module {

    private static UserModule instance;

    public static UserModule getInstance() {
        if (instance == null) {
            synchronized (UserModule.class) {
                if (instance == null) {
                    instance = new UserModule();
                }
            }
        }
        return instance;
    }

    @Override
    protected void onStart(UseCaseManager manager) {
        // onStart replaces any instance getInstance created earlier, so after start getInstance
        // returns the started module.
        instance = this;
        manager.register(UserUseCase.class);
    }
}
