/*
 * Walks from the selected-products screen to the product category page and checks its catalog
 * tabs. The test waits until the products have loaded, then clicks the category icon and builds
 * the started category activity itself. The pager must hold exactly the two root catalogs in
 * order. Choosing the second tab must show only that catalog's sub-catalogs.
 */
package com.mx.talrovo.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.lifestyle.activity.SelectedProductActivity;
import cn.com.cyroza.meixin.ui.mine.MineSession;

/** Job 20: the selected goods list the products; its category icon opens a page per root catalog with its sub-catalogs, each tab its own. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProductCategoryActiivtyTest {

    /** The texts on the page once laid out on a phone-sized screen (the grid of a row is laid out in a second pass). */
    private static java.util.List<String> shown(ProductCategoryActiivty page) {
        // Sizing and laying out the decor view on every call lets data that arrives later be laid
        // out before its texts are read.
        android.view.View root = page.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return MineSession.texts(root);
    }

    @Test
    public void selectedGoodsLeadToCatalogPagesWithTheirSubCatalogs() throws Exception {
        MineSession.signIn("10001");
        final SelectedProductActivity selected = Robolectric.buildActivity(SelectedProductActivity.class).setup().visible().get();
        // Waits for the product list to load before checking its items.
        MineSession.await(() -> MineSession.texts(selected.getWindow().getDecorView()).contains("护手霜"));
        assertTrue(MineSession.texts(selected.getWindow().getDecorView()).contains("保温杯"));

        selected.findViewById(R.id.iv_product_list_category).performClick();
        // Robolectric only records the started intent, so the category page is built from it by
        // hand below.
        Intent next = shadowOf(selected).getNextStartedActivity();
        assertEquals(ProductCategoryActiivty.class.getName(), next.getComponent().getClassName());
        final ProductCategoryActiivty page = Robolectric.buildActivity(ProductCategoryActiivty.class, next).setup().visible().get();
        final ViewPager pager = page.findViewById(R.id.view_pager);
        // Uses shown rather than plain texts, since the grid's entries only appear after a measure
        // and layout pass.
        MineSession.await(() -> shown(page).contains("杯具"));
        PagerAdapter adapter = pager.getAdapter();
        // Two root catalogs, whose titles give the tab order checked next.
        assertEquals(2, adapter.getCount());
        assertEquals("家居", adapter.getPageTitle(0).toString());
        assertEquals("美妆", adapter.getPageTitle(1).toString());
        assertTrue(shown(page).contains("杯具"));

        // choosing 美妆 shows its own sub-catalogs on the page shown, not 家居's
        ((android.view.ViewGroup) ((android.view.ViewGroup) page.findViewById(R.id.tab_indicator)).getChildAt(0)).getChildAt(1).performClick();
        // FragmentPagerAdapter tags each fragment "android:switcher:" plus the pager id plus the
        // item id. Rebuilding that tag for item 1 finds the second page's view.
        final android.view.View beauty = page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + ((android.support.v4.app.FragmentPagerAdapter) adapter).getItemId(1)).getView();
        MineSession.await(() -> MineSession.texts(beauty).contains("面霜"));
        // Clicking the second tab also moved the pager to page 1.
        assertEquals(1, pager.getCurrentItem());
        // The exact list proves no sub-catalog from the first root catalog leaks onto this page.
        assertEquals(java.util.Arrays.asList("子分类", "面霜"), MineSession.texts(beauty));
    }
}
