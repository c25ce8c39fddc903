package com.mx.draterix.xpop.viewmodel;

import cn.com.cyroza.meixin.R;

import com.mx.draterix.xpop.event.PageIndicatorClickEvent;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;

/**
 * The four tabs of the shop page (home, all products, sales volume, new items); a click asks the
 * page to show that tab.
 */
public class ShopDetailViewPageNavViewModel extends GBaseLifecycleViewModel {

    public OnClickCommand getClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int id) {
                int index;
                if (id == R.id.id_viewpagerindicator_one) {
                    index = 0;
                } else if (id == R.id.id_viewpagerindicator_two) {
                    index = 1;
                } else if (id == R.id.id_viewpagerindicator_three) {
                    index = 2;
                } else if (id == R.id.id_viewpagerindicator_four) {
                    index = 3;
                } else {
                    return;
                }
                postEvent(new PageIndicatorClickEvent(index));
            }
        };
    }
}
