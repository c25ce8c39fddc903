/*
 * Pay-module entry point that registers PayUseCase with the framework's use-case manager when
 * started. It keeps itself in a static field for getInstence.
 */
package com.mx.synorio.pay;

import com.mx.framework2.Module;
import com.mx.framework2.model.UseCaseManager;
import com.mx.synorio.pay.model.PayUseCase;

public class PayModule extends Module{

    private static PayModule payModule;

    public static PayModule getInstence(){
        if(payModule == null){
            synchronized (PayModule.class){
                if(payModule == null){
                    payModule = new PayModule();
                }
            }
        }
        return payModule;
    }

    @Override
    protected void onStart(UseCaseManager manager) {
        // Replaces any instance getInstence made, so later lookups return the module the framework
        // started.
        payModule = this;
        manager.register(PayUseCase.class);
    }

}
