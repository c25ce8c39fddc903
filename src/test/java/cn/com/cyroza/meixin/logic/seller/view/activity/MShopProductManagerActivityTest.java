/*
 * Drives the seller's product management screens end to end under Robolectric, against an
 * ApiServer whose JSON `state` the test both seeds and inspects. The one test signs in and adds a
 * shop category to `server.state`. It then opens the shop home and builds each later screen from
 * the intent the screen before it recorded. Because the screens fill in asynchronously, every
 * check first waits with MineSession.await, and rows are found by their text through pressedRow.
 * The steps depend on order: later ones reuse page and dialog views, and they rely on the server
 * changes made by earlier ones.
 */
package cn.com.cyroza.meixin.logic.seller.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/** From the shop home's product management the seller moves the on-sale product to another category, then selects it and deletes it from the shop. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MShopProductManagerActivityTest {

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1200dp") // room for the shop's three products
    public void productIsMovedToChosenCategoryThenDeletedFromShop() throws Exception {
        // signIn returns the server whose `state` holds the shop's items and categories; the
        // screens read them and the assertions below read them back.
        ApiServer server = MineSession.signIn("10002");
        // The extra category (id 70002) must be in shopCategories before the home opens, so that
        // the category dialog lists it as a move target.
        JsonObject oils = new JsonObject();
        oils.addProperty("shopId", 40001);
        oils.addProperty("vcategoryId", 70002);
        oils.addProperty("vcategoryName", "精油");
        server.state.getAsJsonArray("shopCategories").add(oils);
        MyShopActivity home = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        MineSession.await(() -> MineSession.texts(home.getWindow().getDecorView()).contains("小信的店"));
        home.findViewById(R.id.btn_seller_product_manage).performClick();
        // Robolectric records started intents instead of launching them, so the intent captured
        // from the home is replayed here; visible() attaches the window, which isShown checks in
        // pressedRow need.
        MShopProductManagerActivity activity = Robolectric.buildActivity(MShopProductManagerActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        // Fragment 0 serves as the on-shelf list and fragment 2 as the category tab, by their
        // position in the fragment manager's list.
        Fragment onShelf = activity.getSupportFragmentManager().getFragments().get(0);
        View page = onShelf.getView();
        MineSession.await(() -> MineSession.texts(page).contains("香皂"));
        assertTrue(MineSession.texts(page).contains("0.99"));
        assertTrue(MineSession.texts(page).containsAll(java.util.Arrays.asList("保温杯", "护手霜"))); // all that buyers see in the shop
        // pressedRow returns the first clickable row holding exactly 分类到：, and the check below
        // reads shopItems index 0, so that first row must be that product's.
        pressedRow(page, "分类到：").performClick();
        MineSession.await(() -> ShadowDialog.getLatestDialog() != null
                && MineSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("精油"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        pressedRow(dialog, "精油").performClick();
        dialog.findViewById(R.id.ok_text).performClick();
        // product is the element held in server.state itself, so the await sees the server's
        // change once the move request is handled.
        JsonObject product = server.state.getAsJsonArray("shopItems").get(0).getAsJsonObject();
        MineSession.await(() -> product.get("vcategoryId").getAsLong() == 70002);
        assertEquals(70002, product.get("vcategoryId").getAsLong());
        MineSession.await(() -> MineSession.texts(page).contains("精油"));
        assertTrue(MineSession.texts(page).contains("精油"));
        // the 分类 tab's 精油 row lists the product with its commission
        View tab = activity.getSupportFragmentManager().getFragments().get(2).getView();
        // pressedRow returns null until the row exists and is clickable, so the await keeps
        // polling until the tab has loaded.
        MineSession.await(() -> pressedRow(tab, "精油") != null);
        pressedRow(tab, "精油").performClick();
        View inOils = Robolectric.buildActivity(MShopProductInClassifyActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().visible().get().getWindow().getDecorView();
        MineSession.await(() -> MineSession.texts(inOils).contains("0.99"));
        assertTrue(MineSession.texts(inOils).contains("0.99"));
        // Batch mode reveals the check marks; iv_check and iv_product_icon resolve to the first
        // match in the tree, so the first product's row is selected.
        page.findViewById(R.id.batch_operation).performClick();
        MineSession.await(() -> page.findViewById(R.id.iv_check).isShown());
        ((View) page.findViewById(R.id.iv_product_icon).getParent()).performClick();
        MineSession.await(() -> page.findViewById(R.id.iv_check).isSelected());
        page.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_dialog_positive).performClick();
        MineSession.await(() -> !MineSession.texts(page).contains("手工香皂"));
        assertTrue(!MineSession.texts(page).contains("手工香皂"));
        // The config comment says the shop starts with three products, so one delete leaves two
        // entries in shopItems.
        assertEquals(2, server.state.getAsJsonArray("shopItems").size());
        // the 分类 tab: 编辑分类 shows each category's 删除, which takes 精油 off the server
        pressedRow(activity.getWindow().getDecorView(), "分类").performClick();
        View classes = activity.getSupportFragmentManager().getFragments().get(2).getView();
        pressedRow(classes, "编辑分类").performClick();
        MineSession.await(() -> pressedRow(classes, "删除") != null);
        pressedRow(classes, "删除").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_dialog_positive).performClick();
        // Deleting one category takes shopCategories from three entries to two; a second delete
        // later brings it to one.
        MineSession.await(() -> server.state.getAsJsonArray("shopCategories").size() == 2);
        assertEquals(2, server.state.getAsJsonArray("shopCategories").size());
        // and 日用: its cup and hand cream read 分类到：未分类 when product management opens again, where the delete said they move
        MineSession.await(() -> java.util.Collections.frequency(MineSession.texts(classes), "删除") == 2);
        pressedRow(classes, "删除").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_dialog_positive).performClick();
        MineSession.await(() -> server.state.getAsJsonArray("shopCategories").size() == 1);
        // The home is pressed again so that a fresh manager instance loads its products from the
        // server after the category deletes.
        home.findViewById(R.id.btn_seller_product_manage).performClick();
        View again = Robolectric.buildActivity(MShopProductManagerActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().visible().get().getSupportFragmentManager().getFragments().get(0).getView();
        MineSession.await(() -> MineSession.texts(again).contains("保温杯"));
        assertTrue(MineSession.texts(again).contains("未分类"));
        // 添加商品 picks goods to distribute by category: 家居 finds the cup (杯具), not the hand cream
        pressedRow(activity.getWindow().getDecorView(), "添加商品").performClick();
        MShopCategoryActivity picker = Robolectric.buildActivity(MShopCategoryActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().visible().get();
        View categories = picker.getWindow().getDecorView();
        MineSession.await(() -> pressedRow(categories, "家居") != null);
        // 选择类目 is checked only once the await has seen 家居, so the list has loaded.
        assertTrue(MineSession.texts(categories).contains("选择类目")); // titled
        pressedRow(categories, "家居").performClick();
        View cups = Robolectric.buildActivity(MShopSearchResultActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().visible().get().getWindow().getDecorView();
        MineSession.await(() -> MineSession.texts(cups).contains("保温杯"));
        assertTrue(MineSession.texts(cups).contains("保温杯"));
        // The 家居 results must hold the cup and leave out the hand cream.
        assertTrue(!MineSession.texts(cups).contains("护手霜"));
    }

    /** The pressable view holding the text among its children. */
    private static View pressedRow(View view, String text) {
        // Matches a clickable, shown TextView whose text equals the target exactly; contentEquals
        // compares the full content, so a partial text such as 精油 inside a longer label does not
        // match.
        if (view instanceof TextView && view.hasOnClickListeners() && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // A clickable group is returned when a direct child TextView holds the text; this branch
        // does not check isShown, and the search is depth-first, so the first match in child order
        // wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (view.hasOnClickListeners() && child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                    return view;
                }
                View found = pressedRow(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no match; the await lambdas above treat it as not loaded yet.
        return null;
    }
}
