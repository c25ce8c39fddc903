package cn.com.cyroza.meixin.logic.search.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.function.BooleanSupplier;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;
import standin.api.ApiServer;

/** Job 21: searching a word lists the matching products; a price range counts those within it; a result opens its product page. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SearchDetailActivityTest {

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListAdapter results(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Test
    public void searchListsMatchingProductAndOpensIt() throws InterruptedException {
        ApiServer.start();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchDetailActivity.class)
                .putExtra(SearchDetailActivity.SEARCH_STRING, "保温").putExtra(SearchDetailActivity.SEARCH_TYPE, SearchDetailActivity.INT_SEARCH_PRODUCT);
        final SearchDetailActivity screen = Robolectric.buildActivity(SearchDetailActivity.class, intent).setup().visible().get();
        idleUntil(() -> {
            ListView found = screen.findViewById(R.id.x_list_view);
            return found != null && found.getAdapter() != null && results(found) != null && results(found).getCount() > 0;
        });
        ListView list = screen.findViewById(R.id.x_list_view);
        assertEquals(1, results(list).getCount());
        cn.com.cyroza.meixin.ui.mine.MineSession.shownRow(list, "返 保温杯");
        // the search box has room below the status bar; pressed, it opens the search entry, whose box shows too
        assertTrue(screen.findViewById(R.id.et_search).getHeight() > 0);
        for (int button : new int[] {R.id.iv_search_back, R.id.iv_search_speak, R.id.iv_search_product_view_change}) { // back, voice and grid/list show
            assertNotNull(((android.widget.ImageView) screen.findViewById(button)).getDrawable());
        }
        // 语音 opens the voice search, whose 关闭 and 语音 (retry) buttons show; the words heard open their results
        System.setProperty(com.iflytek.cloud.SpeechRecognizer.TEXT_PROPERTY, "保温杯");
        screen.findViewById(R.id.iv_search_speak).performClick();
        final SearchVoiceActivity voice = Robolectric.buildActivity(SearchVoiceActivity.class, shadowOf(screen).getNextStartedActivity()).setup().visible().get();
        for (int button : new int[] {R.id.close_button, R.id.voice_button}) {
            assertNotNull(((android.widget.ImageView) voice.findViewById(button)).getDrawable());
        }
        cn.com.cyroza.meixin.ui.mine.MineSession.await(voice::isFinishing);
        assertEquals("保温杯", shadowOf(voice).getNextStartedActivity().getStringExtra(SearchDetailActivity.SEARCH_STRING));
        System.clearProperty(com.iflytek.cloud.SpeechRecognizer.TEXT_PROPERTY);
        screen.findViewById(R.id.et_search).performClick();
        SearchActivity entry = Robolectric.buildActivity(SearchActivity.class, shadowOf(screen).getNextStartedActivity()).setup().visible().get();
        assertTrue(entry.findViewById(R.id.et_search).getHeight() > 0);
        // 搜索 keeps the word in the history, which the next entry shows once however often its box is typed in and cleared
        ((TextView) entry.findViewById(R.id.et_search)).setText("保温杯");
        entry.findViewById(R.id.tv_search_button).performClick();
        assertTrue(entry.isFinishing());
        screen.findViewById(R.id.et_search).performClick();
        SearchActivity entered = Robolectric.buildActivity(SearchActivity.class, shadowOf(screen).getNextStartedActivity()).setup().visible().get();
        for (String typed : new String[] {"", "杯", ""}) {
            ((TextView) entered.findViewById(R.id.et_search)).setText(typed);
        }
        cn.com.cyroza.meixin.ui.mine.MineSession.await(() -> entered.findViewById(R.id.flow_search_history).isShown());
        assertEquals(java.util.Collections.singletonList("保温杯"), cn.com.cyroza.meixin.ui.mine.MineSession.texts(entered.findViewById(R.id.flow_search_history)));
        // the history's 删除 shows its word and clears it; a suggestion for what is typed, the only one pressed, searches it
        assertNotNull(((android.widget.ImageView) entered.findViewById(R.id.iv_search_history_delete_icon)).getDrawable());
        entered.findViewById(R.id.iv_search_history_delete_icon).performClick();
        assertTrue(!entered.findViewById(R.id.flow_search_history).isShown());
        ((TextView) entered.findViewById(R.id.et_search)).setText("保");
        final ListView suggested = entered.findViewById(R.id.list_search_keyword);
        cn.com.cyroza.meixin.ui.mine.MineSession.await(() -> suggested.getChildCount() == 1);
        suggested.performItemClick(suggested.getChildAt(0), 0, 0);
        assertEquals("保温杯", shadowOf(entered).getNextStartedActivity().getStringExtra(SearchDetailActivity.SEARCH_STRING));

        // the filter (筛选) opens the drawer with the result's filters
        screen.findViewById(R.id.rl_select_address).performClick();
        final android.support.v4.widget.DrawerLayout drawer = (android.support.v4.widget.DrawerLayout) screen.findViewById(R.id.framelayout).getParent();
        // the drawer slides while it is drawn: computeScroll is the drawing step that moves it
        cn.com.cyroza.meixin.ui.mine.MineSession.await(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(android.view.Gravity.END); });
        assertTrue(drawer.isDrawerOpen(android.view.Gravity.END));
        // 品牌 opens the brand page, which covers the filter; its back returns to the filter
        screen.findViewById(R.id.ll_search_filter_brand_select).performClick();
        screen.getSupportFragmentManager().executePendingTransactions();
        View brands = screen.getSupportFragmentManager().findFragmentById(R.id.framelayout).getView();
        assertTrue(brands.isOpaque());
        brands.findViewById(R.id.ib_title_bar_left).performClick();
        screen.getSupportFragmentManager().executePendingTransactions();
        // 配送至 opens the delivery-area page, which lists the areas of the user's city to choose from
        screen.findViewById(R.id.ll_search_address).performClick();
        screen.getSupportFragmentManager().executePendingTransactions();
        final View areas = screen.getSupportFragmentManager().findFragmentById(R.id.framelayout).getView();
        cn.com.cyroza.meixin.ui.mine.MineSession.await(() -> java.util.Collections.frequency(cn.com.cyroza.meixin.ui.mine.MineSession.texts(areas), "东城区") == 2);
        assertEquals(2, java.util.Collections.frequency(cn.com.cyroza.meixin.ui.mine.MineSession.texts(areas), "东城区"));
        // 城市 loads the cities: the districts leave the list at once, so none can be taken for a city
        areas.findViewById(R.id.tv_city_label).performClick();
        assertEquals(0, results(areas.findViewById(R.id.list_view)).getCount());
        areas.findViewById(R.id.iv_back_search_delivery).performClick();
        // a price range (in yuan; ¥59 lies within 50-60) still counts the product
        ((TextView) screen.findViewById(R.id.et_min_price)).setText("50");
        ((TextView) screen.findViewById(R.id.et_max_price)).setText("60");
        ((TextView) screen.findViewById(R.id.et_max_price)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        idleUntil(() -> screen.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_product_number)).getText().toString());
        drawer.closeDrawer(android.view.Gravity.END, false);
        // closing the drawer searches within the range: the product is listed again
        idleUntil(() -> results(list).getCount() == 1);
        // the kind switch offers 商品 and 店铺; 商品 keeps the product results
        screen.findViewById(R.id.ll_search_kinds).performClick();
        android.widget.PopupWindow kinds = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(java.util.Arrays.asList("商品", "店铺"), cn.com.cyroza.meixin.ui.mine.MineSession.texts(kinds.getContentView()));
        kinds.getContentView().findViewById(R.id.tv_search_product).performClick();
        assertTrue(!kinds.isShowing() && results(list).getCount() == 1);
        // 店铺 lists the shops; 商品 again shows the product results again, with their sorts and 筛选
        screen.findViewById(R.id.ll_search_kinds).performClick();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_search_shop).performClick();
        cn.com.cyroza.meixin.ui.mine.MineSession.await(() -> cn.com.cyroza.meixin.ui.mine.MineSession.texts(screen.getWindow().getDecorView()).contains("人气"));
        screen.findViewById(R.id.ll_search_kinds).performClick();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_search_product).performClick();
        cn.com.cyroza.meixin.ui.mine.MineSession.await(() -> screen.findViewById(R.id.x_list_view).isShown());
        assertTrue(cn.com.cyroza.meixin.ui.mine.MineSession.texts(screen.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("综合", "销量", "价格", "新品", "筛选")));
        assertTrue(screen.findViewById(R.id.x_list_view).isShown() && results(screen.findViewById(R.id.x_list_view)).getCount() == 1);
        assertTrue(screen.findViewById(R.id.rl_select_address).hasOnClickListeners());
        cn.com.cyroza.meixin.ui.mine.MineSession.shownRow(list, "返 保温杯").findViewWithTag(results(list).getItem(0)).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // 店铺 小信 lists 小信的店 with its products' sales (保温杯 12, 护手霜 5, 手工香皂 12) and the users who collected it (10003)
        screen.findViewById(R.id.et_search).performClick();
        final SearchActivity again = Robolectric.buildActivity(SearchActivity.class, shadowOf(screen).getNextStartedActivity()).setup().visible().get();
        again.findViewById(R.id.ll_search_kinds).performClick();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_search_shop).performClick();
        ((TextView) again.findViewById(R.id.et_search)).setText("小信");
        again.findViewById(R.id.tv_search_button).performClick();
        final SearchDetailActivity shops = Robolectric.buildActivity(SearchDetailActivity.class, shadowOf(again).getNextStartedActivity()).setup().visible().get();
        cn.com.cyroza.meixin.ui.mine.MineSession.await(() -> cn.com.cyroza.meixin.ui.mine.MineSession.texts(shops.getWindow().getDecorView()).contains("小信的店"));
        java.util.List<String> shown = cn.com.cyroza.meixin.ui.mine.MineSession.texts(shops.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("小信的店", "总销量 29", "收藏 1")));
        // 保暖, which no product holds, shows 保温's results with the hint; pressed, the hint searches 保暖 as typed
        screen.findViewById(R.id.et_search).performClick();
        final SearchActivity typo = Robolectric.buildActivity(SearchActivity.class, shadowOf(screen).getNextStartedActivity()).setup().visible().get();
        ((TextView) typo.findViewById(R.id.et_search)).setText("保暖");
        typo.findViewById(R.id.tv_search_button).performClick();
        final SearchDetailActivity read = Robolectric.buildActivity(SearchDetailActivity.class, shadowOf(typo).getNextStartedActivity()).setup().visible().get();
        cn.com.cyroza.meixin.ui.mine.MineSession.await(() -> read.findViewById(R.id.ll_search_product_spell_container).isShown());
        assertEquals("为您显示 “保温” 相关商品，仍然搜索 “保暖”", ((TextView) read.findViewById(R.id.tv_search_product_spell_check)).getText().toString());
        assertEquals("保温", ((TextView) read.findViewById(R.id.et_search)).getText().toString());
        assertTrue(cn.com.cyroza.meixin.ui.mine.MineSession.texts(read.findViewById(R.id.x_list_view)).toString().contains("保温杯"));
        read.findViewById(R.id.ll_search_product_spell_container).performClick();
        cn.com.cyroza.meixin.ui.mine.MineSession.await(() -> !read.findViewById(R.id.ll_search_product_spell_container).isShown() && !cn.com.cyroza.meixin.ui.mine.MineSession.texts(read.findViewById(R.id.x_list_view)).toString().contains("保温杯"));
        assertEquals("保暖", ((TextView) read.findViewById(R.id.et_search)).getText().toString());
        assertTrue(!cn.com.cyroza.meixin.ui.mine.MineSession.texts(read.findViewById(R.id.x_list_view)).toString().contains("保温杯"));
    }
}
