package cn.com.cyroza.meixin.app;

import com.tencent.tinker.loader.app.TinkerApplication;

/**
 * Tinker load entry: delegates to AppGlobal through the Tinker loader.
 */
public class PriroraApplication extends TinkerApplication {

    /**
     * Tinker loads AppGlobal by name through its loader, so renaming AppGlobal would break
     * startup.
     */
    public PriroraApplication() {
        super(7,
                "cn.com.cyroza.meixin.app.AppGlobal",
                "com.tencent.tinker.loader.TinkerLoader",
                false);
    }

}
