/*
 * Robolectric tests of the favourites screen against the ApiServer returned by MineSession.signIn:
 * the favorite_type extra picks the tab, 1 for goods and 0 for topics in the tests below, and the
 * content fragment is found in fl_mine_favorites_content. Each test waits with await for the list
 * to load, turns on edit mode with the title bar's right text, presses rows by their visible text
 * with MineSession.press, taps tv_mine_favorites_delete, and then checks both what the fragment
 * shows and the JSON the server keeps in server.state.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import static cn.com.cyroza.meixin.ui.mine.MineSession.await;
import static cn.com.cyroza.meixin.ui.mine.MineSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import cn.com.cyroza.meixin.ui.mine.fragment.MineFavoriteCommodityFragment;
import cn.com.cyroza.meixin.ui.mine.fragment.MineFavoriteShopFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.cyroza.widget.GCommonTitleBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.ApiServer;

/** Job 16: my favourite goods and shops are listed, and the ones selected in edit mode are deleted on the
 * server; deleting the last ones leaves the empty view and no row; a collected topic is listed and removed. */
@RunWith(RobolectricTestRunner.class)
public class MineFavoritesActivityTest {

    @Test
    public void selectedFavouriteGoodsAreDeleted() throws Exception {
        ApiServer server = MineSession.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineFavoritesActivity.class)
                .putExtra("favorite_type", 1);
        MineFavoritesActivity activity = Robolectric.buildActivity(MineFavoritesActivity.class, intent).setup().get();
        MineFavoriteCommodityFragment goods = (MineFavoriteCommodityFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_mine_favorites_content);
        // goods.goods is the fragment's loaded list; waiting for two entries makes sure the rows
        // exist before their texts are read.
        await(() -> goods.goods.size() == 2);
        View page = goods.getView();
        assertTrue(texts(page).toString(), texts(page).contains("保温杯"));

        ((GCommonTitleBar) activity.findViewById(R.id.mine_favorites_title_bar)).getRightTextView().performClick();
        // In edit mode the press selects the row, and the delete button then acts on that
        // selection.
        MineSession.press(page.findViewById(R.id.favorites_list), "保温杯");
        activity.findViewById(R.id.tv_mine_favorites_delete).performClick();
        await(() -> goods.goods.size() == 1);

        assertEquals(1, goods.goods.size());
        assertEquals("护手霜", goods.goods.get(0).item.name);
        // None of the remaining server favourites may carry id 70001.
        for (JsonElement e : server.state.getAsJsonArray("favoriteGoods")) {
            assertFalse(((JsonObject) e).get("id").getAsLong() == 70001);
        }
    }

    @Test
    public void collectedShopsAreListedAndTheLastOnesDeletedLeaveNoRow() throws Exception {
        ApiServer server = MineSession.signIn("10003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineFavoritesActivity.class)
                .putExtra("favorite_source_type", "from_mine").putExtra("favorite_type", 0);
        MineFavoritesActivity activity = Robolectric.buildActivity(MineFavoritesActivity.class, intent).setup().get();
        // no topic collected: 编辑 then 删除 deletes nothing (it crashed), and 完成 leaves the empty view
        View topics = activity.getSupportFragmentManager().findFragmentById(R.id.fl_mine_favorites_content).getView();
        // User 10003 has collected no topic, so the topics tab opens on its empty view.
        await(() -> topics.findViewById(R.id.view_no_topics).isShown());
        TextView edit = ((GCommonTitleBar) activity.findViewById(R.id.mine_favorites_title_bar)).getRightTextView();
        // 编辑, then 删除 with nothing selected, then 完成: the empty view's text must be the only text
        // left.
        edit.performClick();
        activity.findViewById(R.id.tv_mine_favorites_delete).performClick();
        edit.performClick();
        assertEquals("[还没有收藏]", texts(topics).toString());
        activity.findViewById(R.id.tv_mine_favorites_tab_shop).performClick();
        // The condition never holds, so this call only serves as a pause that lets the shop tab
        // load before its fragment is looked up.
        MineSession.await(() -> false, 2);
        MineFavoriteShopFragment shops = (MineFavoriteShopFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_mine_favorites_content);
        View page = shops.getView();
        await(() -> texts(page).contains("小换的美店"));
        assertTrue(texts(page).toString(), texts(page).contains("小信的店"));

        ((GCommonTitleBar) activity.findViewById(R.id.mine_favorites_title_bar)).getRightTextView().performClick();
        // Both shops are selected before a single delete, which must empty the list.
        MineSession.press(page.findViewById(R.id.lsv_collect_shop), "小换的美店");
        MineSession.press(page.findViewById(R.id.lsv_collect_shop), "小信的店");
        activity.findViewById(R.id.tv_mine_favorites_delete).performClick();
        await(() -> shops.favoriteShops.isEmpty());
        // The server keeps shop collections per user id; 10003's array must be empty after both
        // are deleted.
        assertEquals(0, server.state.getAsJsonObject("shopCollections").getAsJsonArray("10003").size());
        assertFalse(texts(page).toString(), texts(page).contains("小信的店"));
        assertTrue(page.findViewById(R.id.view_no_shop).isShown());
        assertEquals("[还没有收藏]", texts(page.findViewById(R.id.view_no_shop)).toString()); // no 重新加载 that does nothing
    }

    @Test
    public void collectedTopicIsListedAndRemovedFromTheCollection() throws Exception {
        ApiServer server = MineSession.signIn();
        // The first topic's collectedBy array gets user 10001 directly, and the array is kept so
        // the same object can be watched shrinking once the delete reaches the server.
        JsonArray collectedBy = server.state.getAsJsonArray("topics").get(0).getAsJsonObject().getAsJsonArray("collectedBy");
        collectedBy.add(10001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineFavoritesActivity.class)
                .putExtra("favorite_source_type", "from_mine").putExtra("favorite_type", 0);
        MineFavoritesActivity activity = Robolectric.buildActivity(MineFavoritesActivity.class, intent).setup().get();
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.fl_mine_favorites_content).getView();
        await(() -> texts(page).contains("周末去哪儿吃"));

        ((GCommonTitleBar) activity.findViewById(R.id.mine_favorites_title_bar)).getRightTextView().performClick();
        MineSession.press(page.findViewById(R.id.lsv_collect_topic), "周末去哪儿吃");
        activity.findViewById(R.id.tv_mine_favorites_delete).performClick();
        // Waits for both sides: collectedBy emptied on the server and the topic gone from the
        // page.
        await(() -> collectedBy.size() == 0 && !texts(page).contains("周末去哪儿吃"));
        assertEquals(0, server.state.getAsJsonArray("topics").get(0).getAsJsonObject().getAsJsonArray("collectedBy").size());
        assertFalse(texts(page).contains("周末去哪儿吃"));
        // After the last topic is removed the page must not offer 重新加载.
        assertFalse(texts(page).contains("重新加载"));
    }
}
