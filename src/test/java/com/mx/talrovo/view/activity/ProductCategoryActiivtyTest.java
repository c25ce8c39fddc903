package com.mx.talrovo.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.cyroza.meixin.R;
import standin.api.ApiServer;

/** Job 20: the category browser shows one page per root catalog, titled with its name. */
@RunWith(RobolectricTestRunner.class)
public class ProductCategoryActiivtyTest {

    @Test
    public void rootCatalogsBecomePages() throws Exception {
        ApiServer.start();
        ProductCategoryActiivty page = Robolectric.buildActivity(ProductCategoryActiivty.class).setup().get();
        ViewPager pager = page.findViewById(R.id.view_pager);
        for (int i = 0; i < 100 && pager.getAdapter().getCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        PagerAdapter adapter = pager.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("家居", adapter.getPageTitle(0).toString());
        assertEquals("美妆", adapter.getPageTitle(1).toString());
    }
}
