package com.mx.velrivex.view.ui;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.mx.velrivex.viewmodel.CircleHomeViewModel;
import com.mx.velrivex.viewmodel.viewbean.CircleAdBannerListViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleHotGroupListViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleHotGroupViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleTabHomeBaseItemViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleTitleItemViewBean;
import com.mx.velrivex.viewmodel.viewbean.CircleTopLoopItemViewBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.MainActivity;
import standin.api.ApiServer;

/** Job 63: the circle tab of the main screen builds its banner, daily picks, hot topics, quality life and hot circles from the server's recommend data. */
@RunWith(RobolectricTestRunner.class)
public class CircleHomeFragmentTest {

    private static List<String> shown(CircleHomeViewModel vm) {
        List<String> shown = new ArrayList<>();
        for (CircleTabHomeBaseItemViewBean item : new ArrayList<>(vm.getItems())) {
            if (item instanceof CircleTitleItemViewBean) {
                shown.add(((CircleTitleItemViewBean) item).getTitle());
            } else if (item instanceof CircleTopLoopItemViewBean) {
                shown.add(((CircleTopLoopItemViewBean) item).getTopLoopList().get(0).getName());
            } else if (item instanceof CircleAdBannerListViewBean) {
                shown.add("banners:" + ((CircleAdBannerListViewBean) item).getBannerViewBeanList().size());
            } else if (item instanceof CircleHotGroupListViewBean) {
                for (CircleHotGroupViewBean group : ((CircleHotGroupListViewBean) item).getHotGroupList()) {
                    shown.add(group.getGroupName());
                }
            }
        }
        return shown;
    }

    @Test
    public void circleTabShowsHotTopicsAndHotCircles() throws Exception {
        ApiServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_circle).performClick();
        ShadowLooper.idleMainLooper();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + MainActivity.TAB_CIRCLE);
        assertTrue(tab instanceof CircleHomeFragment);
        Field field = CircleHomeFragment.class.getDeclaredField("circleHomeViewModel");
        field.setAccessible(true);
        CircleHomeViewModel vm = (CircleHomeViewModel) field.get(tab);
        for (int i = 0; i < 500 && !shown(vm).contains("美食圈"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        List<String> shown = shown(vm);
        assertTrue(shown.toString(), shown.contains("热门话题"));
        assertTrue(shown.toString(), shown.contains("美食圈"));
        assertTrue(shown.toString(), shown.contains("banners:2"));
        assertTrue(shown.toString(), shown.contains("出门带上保温杯"));
        assertTrue(shown.toString(), shown.contains("品质生活"));
    }
}
