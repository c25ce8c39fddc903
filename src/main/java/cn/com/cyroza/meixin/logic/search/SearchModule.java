/*
 * Registers SearchCase with the framework's use-case manager when the module starts, and keeps the
 * module as a lazily created singleton.
 */
package cn.com.cyroza.meixin.logic.search;

import cn.com.cyroza.meixin.logic.search.model.SearchCase;

import com.mx.framework.Module;
import com.mx.framework.model.UseCaseManager;

/**
 * 搜索模块
 */
public class SearchModule extends Module {

    private static SearchModule instance;

    public static SearchModule getInstance() {
        if (instance == null) {
            synchronized (SearchModule.class) {
                if (instance == null) {
                    instance = new SearchModule();
                }
            }
        }
        return instance;
    }

    @Override
    protected void onStart(UseCaseManager useCaseManager) {
        // The started module replaces any instance getInstance made earlier, so later lookups
        // return the one whose onStart ran.
        instance = this;
        useCaseManager.register(SearchCase.class);
    }
}
