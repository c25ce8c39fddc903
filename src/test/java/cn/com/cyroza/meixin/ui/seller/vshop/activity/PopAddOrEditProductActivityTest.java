/*
 * Drives the POP product editor end to end. One test edits a seeded product opened from the shop
 * home, another adds a product through the category tree and an SPU's rules, a third browses a
 * category without children, and a fourth saves a product that was deleted meanwhile. Sub-screens
 * (category chooser, size rules, description pictures) are built from each started Intent, and
 * their results are handed back with receiveResult. Dialog choices are made on ShadowDialog's
 * latest dialog, so each press must follow the dialog it targets. The edit and add tests read
 * ApiServer state after saving, then sign in as buyer 10001 to check the shop page, the product
 * page or the cart. Three helpers serve all tests: row finds a row by its text, assertPicked
 * checks the category picker's marks, and pickPhoto answers the album pick and crop.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.view.activity.MyShopActivity;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.api.ApiServer;

/** Editing a POP product from the shop home's list: the form comes from the server, a new name and freight are saved there. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PopAddOrEditProductActivityTest {

    /**
     * Adds a third shop category and edits 保温杯. The test changes its picture, spec price, name,
     * freight, category and description pictures. It then checks the stored item and the reopened
     * picker, and the buyer's shop page, product page and cart.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1200dp") // room for the shop's three products
    public void productFromShopListIsEditedOnServer() throws Exception {
        ApiServer server = MineSession.signIn("10002");
        JsonObject oils = new JsonObject();
        oils.addProperty("shopId", 40001);
        oils.addProperty("vcategoryId", 70002);
        oils.addProperty("vcategoryName", "精油");
        // The category is appended straight into server state before any screen is built, so the
        // first category request already returns three entries.
        server.state.getAsJsonArray("shopCategories").add(oils);
        MyShopActivity home = Robolectric.buildActivity(MyShopActivity.class).setup().visible().get();
        MineSession.await(() -> row(home.getWindow().getDecorView(), "保温杯") != null); // the seed's 保温杯, in 小美's cart
        View cupRow = row(home.getWindow().getDecorView(), "保温杯");
        while (cupRow.getId() != R.id.list_display_view_container) cupRow = (View) cupRow.getParent();
        cupRow.performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        // The edit Intent must carry deal_type 1; a missing extra would read as 0.
        assertEquals(1, edit.getIntExtra("deal_type", 0));
        PopAddOrEditProductActivity activity = Robolectric.buildActivity(PopAddOrEditProductActivity.class, edit).setup().visible().get();
        EditText name = activity.findViewById(R.id.et_input_product_name);
        // The form fills asynchronously from the server, so the test waits for the name before
        // checking it and the category path.
        MineSession.await(() -> name.getText().length() > 0);
        assertEquals("保温杯", name.getText().toString());
        assertEquals("家居>杯具>保温杯", ((TextView) activity.findViewById(R.id.tv_input_categroy)).getText().toString()); // its SPU's catalogs
        View drop = activity.findViewById(R.id.delete); // its picture's 删除, shown with room; a new picture replaces it
        assertTrue(drop.isShown() && drop.getHeight() > 0 && "删除".contentEquals(((TextView) drop).getText()));
        // The delete asks for confirmation. img_add_products then adds the replacement picture
        // through pickPhoto.
        drop.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_dialog_positive).performClick();
        activity.findViewById(R.id.img_add_products).performClick();
        pickPhoto(activity);
        // The freight label starts as 包邮, before the change further down.
        assertEquals("包邮", ((TextView) activity.findViewById(R.id.tv_yunfei)).getText().toString());
        // 商品规格: its SPU's spec (颜色) with the kept 红 row
        activity.findViewById(R.id.rl_add_products_size).performClick();
        Intent sizes = shadowOf(activity).getNextStartedActivity();
        ProductSizeActivity size = Robolectric.buildActivity(ProductSizeActivity.class, sizes).setup().visible().get();
        View rules = size.getWindow().getDecorView();
        MineSession.await(() -> MineSession.texts(rules).contains("规格"));
        // The spec screen lists the SPU's 颜色 spec, its kept 红 row and the figure 5.
        assertTrue(MineSession.texts(rules).toString(), MineSession.texts(rules).containsAll(java.util.Arrays.asList("颜色", "红", "5")));
        // 颜色's button reads 展开, and once pressed 收起
        android.widget.ImageView more = rules.findViewById(R.id.ly_more_chat_option);
        // The button must be laid out with a width before its drawn image is checked.
        MineSession.await(() -> more.isShown() && more.getWidth() > 0, 400);
        assertTrue(com.mx.elnedex.legacy.viewmodel.TopicVideoViewModelTest.reads(more, R.drawable.sku_rule_expand));
        // Each press swaps between the expand and collapse drawables, so two presses return to
        // expand.
        more.performClick();
        assertTrue(com.mx.elnedex.legacy.viewmodel.TopicVideoViewModelTest.reads(more, R.drawable.sku_rule_collapse));
        more.performClick();
        assertTrue(com.mx.elnedex.legacy.viewmodel.TopicVideoViewModelTest.reads(more, R.drawable.sku_rule_expand));
        // its price raised to 25.90 (the row's picture given), kept
        rules.findViewById(R.id.sdv_shop_add_pic).performClick();
        pickPhoto(size);
        ((EditText) rules.findViewById(R.id.tv_result_price)).setText("25.90");
        rules.findViewById(R.id.commit).performClick();
        MineSession.await(size::isFinishing);
        // The spec result goes back with the size screen's own result code and Intent.
        shadowOf(activity).receiveResult(sizes, shadowOf(size).getResultCode(), shadowOf(size).getResultIntent());
        name.setText("大保温杯");
        activity.findViewById(R.id.ll_add_products_transportation_expense).performClick();
        Dialog freight = ShadowDialog.getLatestDialog();
        ListView templates = freight.findViewById(R.id.yunfei_listview);
        // Two freight templates load. Choosing the second one updates the label, and the save
        // stores freightId "2".
        MineSession.await(() -> templates.getAdapter().getCount() == 2);
        MineSession.press(templates, "满99元包邮，不满10元");
        assertEquals("满99元包邮，不满10元", ((TextView) activity.findViewById(R.id.tv_yunfei)).getText().toString());
        // the shop category: the stored 日用 shows picked; 精油 tapped shows picked in its place, then 确定
        activity.findViewById(R.id.rl_classify_to).performClick();
        MineSession.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.list_view) != null);
        View classes = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ListView list = classes.findViewById(R.id.list_view);
        MineSession.await(() -> list.getAdapter().getCount() == 3);
        // Before any tap, the stored category 日用 is the picked one. Tapping 精油 moves the mark, so
        // exactly one row is picked at a time.
        assertPicked(list, "日用", "香皂", "精油");
        MineSession.press(list, "精油");
        assertPicked(list, "精油", "香皂", "日用");
        // row returns the parent of the 确定 text, and clicking that parent confirms the choice.
        row(classes, "确定").performClick();
        assertEquals("精油", ((TextView) activity.findViewById(R.id.tv_classify_result)).getText().toString());
        activity.findViewById(R.id.rl_product_desc).performClick(); // the seed's 保温杯 has no description picture yet: one is added
        Intent desc = shadowOf(activity).getNextStartedActivity();
        ProductDescriptionActivity pictures = Robolectric.buildActivity(ProductDescriptionActivity.class, desc).setup().visible().get();
        android.widget.ImageView add = ((org.cyroza.widget.GCommonTitleBar) pictures.findViewById(R.id.editproduct_topbar)).getRightImageButton();
        MineSession.await(() -> add.isShown() && add.getWidth() > 0, 400); // the title bar's add shows its word (添加), not a plain square
        Bitmap art = ((android.graphics.drawable.BitmapDrawable) add.getDrawable()).getBitmap();
        // Counts distinct pixel colours across the button's bitmap, mapping the flat index i to (i
        // % width, i / width). For a 2x2 bitmap, i = 0..3 gives (0,0), (1,0), (0,1), (1,1). More
        // than one colour rules out a flat square.
        assertTrue(java.util.stream.IntStream.range(0, art.getWidth() * art.getHeight()).map(i -> art.getPixel(i % art.getWidth(), i / art.getWidth())).distinct().count() > 1);
        add.performClick();
        pickPhoto(pictures);
        pictures.findViewById(R.id.ok).performClick();
        MineSession.await(pictures::isFinishing);
        shadowOf(activity).receiveResult(desc, shadowOf(pictures).getResultCode(), shadowOf(pictures).getResultIntent());
        // The confirm button sends the save. The editor finishing marks it done before the state
        // is read.
        activity.findViewById(R.id.btn_confirm).performClick();
        MineSession.await(activity::isFinishing);
        assertTrue("editor still open", activity.isFinishing());
        JsonObject item = null;
        // Finds the shop item whose inner item id is 41001; the last match wins.
        for (JsonElement e : server.state.getAsJsonArray("shopItems")) {
            if (e.getAsJsonObject().getAsJsonObject("item").get("id").getAsLong() == 41001) {
                item = e.getAsJsonObject();
            }
        }
        assertEquals("大保温杯", item.getAsJsonObject("item").get("name").getAsString());
        // The stored image must be an http URL ending in /pics/<digits>.jpg, not the local crop
        // file.
        assertTrue(item.get("imageList").getAsString(), item.get("imageList").getAsString().matches("http.*/pics/\\d+\\.jpg"));
        assertEquals("2", item.get("freightId").getAsString());
        // 70002 is the id given to the 精油 category added at the start.
        assertEquals(70002, item.get("vcategoryId").getAsLong());
        // The first SKU keeps the raised price as the string "25.90".
        assertEquals("25.90", item.getAsJsonArray("skuList").get(0).getAsJsonObject().get("price").getAsString());
        // its editor opened again from the shop home: the picker shows the stored 精油 picked
        cupRow.performClick();
        PopAddOrEditProductActivity again = Robolectric.buildActivity(PopAddOrEditProductActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        // Waiting for the category label means the stored choice is loaded before the picker
        // opens.
        MineSession.await(() -> ((TextView) again.findViewById(R.id.tv_classify_result)).getText().length() > 0);
        again.findViewById(R.id.rl_classify_to).performClick();
        // The wait requires the new dialog to be showing with its list, so that it is not the
        // earlier dialog.
        MineSession.await(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.list_view) != null);
        ListView stored = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        MineSession.await(() -> stored.getAdapter().getCount() == 3);
        assertPicked(stored, "精油", "香皂", "日用");
        // buyer 10001 finds it on the shop's page: its product page shows the new price
        MineSession.signIn("10001");
        Activity shop = Robolectric.buildActivity(com.mx.draterix.xpop.view.ui.ShopDetailActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.mx.draterix.xpop.view.ui.ShopDetailActivity.class).putExtra("shopId", 40001L)).setup().get();
        // The shop page's product list is found by its view tag.
        android.support.v7.widget.RecyclerView shelf = shop.getWindow().getDecorView().findViewWithTag("stickynavlayout_innerscrollview");
        // Each poll scrolls to the last item, where the edited product may sit beyond the first
        // screen, and then looks for its row.
        MineSession.await(() -> { if (shelf.getAdapter() != null) shelf.scrollToPosition(shelf.getAdapter().getItemCount() - 1); return row(shelf, "大保温杯") != null; });
        View cell = row(shelf, "大保温杯");
        while (!cell.hasOnClickListeners()) cell = (View) cell.getParent();
        cell.performClick();
        View page = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        MineSession.await(() -> MineSession.texts(page).contains("¥25.90"));
        assertTrue(MineSession.texts(page).toString(), MineSession.texts(page).containsAll(java.util.Arrays.asList("大保温杯", "¥25.90")));
        View cart = Robolectric.buildActivity(com.mx.pelvivan.view.ShoppingCartActivity.class).setup().visible().get().getWindow().getDecorView();
        MineSession.await(() -> MineSession.texts(cart).contains("¥25.90")); // 小美's cart row of it, at the new price
        // The cart row shows the renamed product, its 红 colour spec and the raised price.
        assertTrue(MineSession.texts(cart).toString(), MineSession.texts(cart).containsAll(java.util.Arrays.asList("大保温杯", "颜色:红", "¥25.90")));
    }

    /**
     * Adds 白色马克杯 through the four-level category tree, an SPU and one colour rule, and checks the
     * stored item and SKU. The buyer then finds it on the shop page. After the seller takes it off
     * sale, the buyer's shop page leaves it out.
     */
    @Test
    public void newProductThroughCategoryChooserIsStoredOnServer() throws Exception {
        ApiServer server = MineSession.signIn("10002");
        MyShopActivity home = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        home.findViewById(R.id.btn_seller_add_product).performClick();
        PopAddOrEditProductActivity form = Robolectric.buildActivity(PopAddOrEditProductActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // the category tree down to its fourth level, then the SPU
        form.findViewById(R.id.rl_classify_choose).performClick();
        Intent choose = shadowOf(form).getNextStartedActivity();
        CategoryChooseActivity chooser = Robolectric.buildActivity(CategoryChooseActivity.class, choose).setup().get();
        // Each level is pressed only after its row has loaded, since each press loads the next
        // level's list.
        for (String name : new String[] {"家居", "杯具", "陶瓷杯", "马克杯"}) {
            MineSession.await(() -> row(chooser.getWindow().getDecorView(), name) != null);
            row(chooser.getWindow().getDecorView(), name).performClick();
        }
        ListView spus = chooser.findViewById(R.id.list_view);
        // After the fourth level, exactly one SPU is listed.
        MineSession.await(() -> spus.getAdapter() != null && spus.getAdapter().getCount() == 1);
        MineSession.press(spus, "陶瓷马克杯");
        shadowOf(form).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // The label joins the four levels and the SPU with ">".
        assertEquals("家居>杯具>陶瓷杯>马克杯>陶瓷马克杯", ((TextView) form.findViewById(R.id.tv_input_categroy)).getText().toString());
        form.findViewById(R.id.img_add_products).performClick();
        pickPhoto(form);
        // the SPU's rules: one colour, its picture, stock and price
        form.findViewById(R.id.rl_add_products_size).performClick();
        Intent sizes = shadowOf(form).getNextStartedActivity();
        ProductSizeActivity rules = Robolectric.buildActivity(ProductSizeActivity.class, sizes).setup().get();
        // The rule screen's grid shows two colours before 白色 is picked. Picking it opens a result
        // row titled with that colour.
        MineSession.await(() -> rules.findViewById(R.id.grid_view) != null
                && ((GridView) rules.findViewById(R.id.grid_view)).getChildCount() == 2);
        GridView colours = rules.findViewById(R.id.grid_view);
        MineSession.press(colours, "白色");
        MineSession.await(() -> rules.findViewById(R.id.tv_result_title) != null);
        assertEquals("白色", ((TextView) rules.findViewById(R.id.tv_result_title)).getText().toString());
        rules.findViewById(R.id.sdv_shop_add_pic).performClick();
        pickPhoto(rules);
        ((EditText) rules.findViewById(R.id.tv_result_count)).setText("20");
        ((EditText) rules.findViewById(R.id.tv_result_price)).setText("29.90");
        rules.findViewById(R.id.commit).performClick();
        MineSession.await(rules::isFinishing);
        // The rules result goes back with the rule screen's own result code and Intent.
        shadowOf(form).receiveResult(sizes, shadowOf(rules).getResultCode(), shadowOf(rules).getResultIntent());
        // a description picture, the freight, the name; save
        form.findViewById(R.id.rl_product_desc).performClick();
        Intent desc = shadowOf(form).getNextStartedActivity();
        ProductDescriptionActivity pictures = Robolectric.buildActivity(ProductDescriptionActivity.class, desc).setup().get();
        ((org.cyroza.widget.GCommonTitleBar) pictures.findViewById(R.id.editproduct_topbar)).getRightImageButton().performClick();
        pickPhoto(pictures);
        pictures.findViewById(R.id.ok).performClick();
        MineSession.await(pictures::isFinishing);
        shadowOf(form).receiveResult(desc, shadowOf(pictures).getResultCode(), shadowOf(pictures).getResultIntent());
        form.findViewById(R.id.ll_add_products_transportation_expense).performClick();
        ListView templates = ShadowDialog.getLatestDialog().findViewById(R.id.yunfei_listview);
        MineSession.await(() -> templates.getAdapter().getCount() == 2);
        MineSession.press(templates, "包邮");
        ((EditText) form.findViewById(R.id.et_input_product_name)).setText("白色马克杯");
        form.findViewById(R.id.check_can_sale).performClick();
        form.findViewById(R.id.btn_confirm).performClick();
        MineSession.await(form::isFinishing);
        JsonObject added = null;
        // Entries without a spuId are skipped by the has check. The last entry whose spuId is
        // "72001" is kept.
        for (JsonElement e : server.state.getAsJsonArray("shopItems")) {
            if (e.getAsJsonObject().has("spuId") && "72001".equals(e.getAsJsonObject().get("spuId").getAsString())) {
                added = e.getAsJsonObject();
            }
        }
        assertEquals("白色马克杯", added.getAsJsonObject("item").get("name").getAsString());
        // The entered 29.90 is stored in item.price as the integer 2990 (29.90 × 100). The SKU
        // keeps stockQuantity as the string "20".
        assertEquals(2990, added.getAsJsonObject("item").get("price").getAsLong());
        assertEquals("包邮", added.get("freightName").getAsString());
        JsonObject sku = added.getAsJsonArray("skuList").get(0).getAsJsonObject();
        assertEquals("白色", sku.get("attributeName1").getAsString());
        assertEquals("20", sku.get("stockQuantity").getAsString());
        // The SKU's first picture must be an uploaded http URL.
        assertTrue(sku.getAsJsonArray("imageList").get(0).getAsJsonObject().get("imageUrl").getAsString().startsWith("http"));
        // a buyer finds it on the shop's page and opens its product page: its name and price
        MineSession.signIn("10001");
        com.mx.draterix.xpop.view.ui.ShopDetailActivity shop = Robolectric.buildActivity(com.mx.draterix.xpop.view.ui.ShopDetailActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.mx.draterix.xpop.view.ui.ShopDetailActivity.class).putExtra("shopId", 40001L)).setup().get();
        android.support.v7.widget.RecyclerView shelf = shop.getWindow().getDecorView().findViewWithTag("stickynavlayout_innerscrollview");
        // Waits for more than three shelf items before scrolling to the last one, where the new
        // product is looked for.
        MineSession.await(() -> shelf.getAdapter() != null && shelf.getAdapter().getItemCount() > 3);
        shelf.scrollToPosition(shelf.getAdapter().getItemCount() - 1);
        MineSession.await(() -> row(shelf, "白色马克杯") != null);
        View cell = row(shelf, "白色马克杯");
        while (!cell.hasOnClickListeners()) cell = (View) cell.getParent();
        cell.performClick();
        View page = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        MineSession.await(() -> MineSession.texts(page).contains("白色马克杯"));
        assertTrue(MineSession.texts(page).toString(), MineSession.texts(page).containsAll(java.util.Arrays.asList("白色马克杯", "¥29.90")));
        // the seller takes it off sale (下架 on its row of the shop home): the buyer's shop page leaves it out
        MineSession.signIn("10002");
        View onSale = Robolectric.buildActivity(MyShopActivity.class).setup().visible().get().getWindow().getDecorView();
        MineSession.await(() -> { // its row, scrolled to once the shop's list is there
            ListView mine = onSale.findViewById(R.id.lsv_manager_shop);
            // count - 2 moves the list near its end once it exists. Until then, the null check
            // skips scrolling.
            if (mine != null) mine.setSelection(mine.getCount() - 2);
            return row(onSale, "白色马克杯") != null;
        });
        View swipe = row(onSale, "白色马克杯");
        while (!(swipe instanceof com.widget.swipe.SwipeLayout)) swipe = (View) swipe.getParent();
        ((com.widget.swipe.SwipeLayout) swipe).open(false, true);
        swipe.findViewById(R.id.rl_shelves).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_dialog_positive).performClick();
        JsonObject mug = added.getAsJsonObject("item");
        // Status -1 on the server item confirms the off-sale request.
        MineSession.await(() -> mug.get("status").getAsInt() == -1);
        MineSession.signIn("10001");
        // Rebuilds the shop page from the earlier Intent, so it loads again as the buyer.
        android.support.v7.widget.RecyclerView again = Robolectric.buildActivity(com.mx.draterix.xpop.view.ui.ShopDetailActivity.class, shop.getIntent())
                .setup().get().getWindow().getDecorView().findViewWithTag("stickynavlayout_innerscrollview");
        MineSession.await(() -> again.getAdapter() != null && again.getAdapter().getItemCount() > 2);
        again.scrollToPosition(again.getAdapter().getItemCount() - 1);
        // Waiting for a product that is still listed ensures the list has loaded. Only then does a
        // null for 白色马克杯 show it was left out.
        MineSession.await(() -> row(again, "保温杯") != null);
        assertEquals(null, row(again, "白色马克杯"));
    }

    /** 美妆's 面霜 has no sub-categories: pressed, its SPUs are listed, and again once back and pressed anew. */
    @Test
    public void childlessCategoryListsItsSpus() throws Exception {
        MineSession.signIn("10002");
        CategoryChooseActivity chooser = Robolectric.buildActivity(CategoryChooseActivity.class).setup().get();
        ListView spus = chooser.findViewById(R.id.list_view);
        for (int round = 0; round < 2; round++) {
            for (String name : round == 0 ? new String[] {"美妆", "面霜"} : new String[] {"面霜"}) {
                MineSession.await(() -> row(chooser.getWindow().getDecorView(), name) != null);
                row(chooser.getWindow().getDecorView(), name).performClick();
            }
            MineSession.await(() -> spus.isShown() && spus.getAdapter().getCount() == 2);
            MineSession.shownRow(spus, "手工香皂");
            MineSession.shownRow(spus, "护手霜");
            // Going back leaves the SPU list, ready for the second round.
            chooser.onBackPressed();
        }
    }

    /** 手工香皂 deleted in 商品管理 on another device while its editor is open: 保存 says 商品不存在 and the
     * editor stays (it read 修改商品成功 and closed, the product gone). */
    @Test
    public void productDeletedElsewhereIsNotReportedEdited() throws Exception {
        // Opens 手工香皂's editor from the home, then deletes the product from
        // MShopProductManagerActivity. After that, the edited name, a new picture and a
        // description picture are saved.
        ApiServer server = MineSession.signIn("10002");
        MyShopActivity home = Robolectric.buildActivity(MyShopActivity.class).setup().visible().get();
        MineSession.await(() -> row(home.getWindow().getDecorView(), "手工香皂") != null);
        View soapRow = row(home.getWindow().getDecorView(), "手工香皂");
        while (soapRow.getId() != R.id.list_display_view_container) soapRow = (View) soapRow.getParent();
        soapRow.performClick();
        PopAddOrEditProductActivity activity = Robolectric.buildActivity(PopAddOrEditProductActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        EditText name = activity.findViewById(R.id.et_input_product_name);
        MineSession.await(() -> name.getText().length() > 0);
        // the other device: 商品管理's 删除 on 手工香皂, confirmed
        Activity other = Robolectric.buildActivity(cn.com.cyroza.meixin.logic.seller.view.activity.MShopProductManagerActivity.class).setup().visible().get();
        MineSession.await(() -> row(other.getWindow().getDecorView(), "手工香皂") != null);
        View delete = row(other.getWindow().getDecorView(), "手工香皂");
        while (row(delete, "删除") == null) delete = (View) delete.getParent();
        row(delete, "删除").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_dialog_positive).performClick();
        // The test waits until the server has dropped the product, so the later save targets a
        // missing item.
        MineSession.await(() -> !server.state.getAsJsonArray("shopItems").toString().contains("手工香皂"));
        name.setText("玫瑰香皂");
        activity.findViewById(R.id.img_add_products).performClick();
        pickPhoto(activity);
        activity.findViewById(R.id.rl_product_desc).performClick();
        Intent desc = shadowOf(activity).getNextStartedActivity();
        ProductDescriptionActivity pictures = Robolectric.buildActivity(ProductDescriptionActivity.class, desc).setup().visible().get();
        ((org.cyroza.widget.GCommonTitleBar) pictures.findViewById(R.id.editproduct_topbar)).getRightImageButton().performClick();
        pickPhoto(pictures);
        pictures.findViewById(R.id.ok).performClick();
        MineSession.await(pictures::isFinishing);
        shadowOf(activity).receiveResult(desc, shadowOf(pictures).getResultCode(), shadowOf(pictures).getResultIntent());
        // Earlier toasts are cleared so the wait below sees only the save's toast.
        org.robolectric.shadows.ShadowToast.reset();
        activity.findViewById(R.id.btn_confirm).performClick();
        MineSession.await(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals("商品不存在", ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.textview_toast)).getText().toString());
        assertTrue("editor closed", !activity.isFinishing());
        // The new name never reaches server state.
        assertTrue(!server.state.toString().contains("玫瑰香皂"));
    }

    /** The pressable row whose text is the given one. */
    private static View row(View view, String text) {
        // Depth-first search over the view tree in child order. A match returns the parent group
        // of the matching TextView, not the TextView itself. The root itself is never matched, and
        // views that are not groups, or a search without a match, give null.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // contentEquals compares the characters of the shown CharSequence with the text
                // without calling toString.
                if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                    return view;
                }
                View found = row(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The category picker's rows as shown: the picked one's mark is selected and shows shop_cart_checked's red dot, the others' not. */
    private static void assertPicked(ListView list, String picked, String... others) {
        // The reference red is the default colour of the shop_cart_checked GradientDrawable.
        int red = ((android.graphics.drawable.GradientDrawable) list.getContext().getDrawable(R.drawable.shop_cart_checked)).getColor().getDefaultColor();
        // The picked name is checked first, then the others, each with the same three checks.
        for (String name : java.util.stream.Stream.concat(java.util.stream.Stream.of(picked), java.util.Arrays.stream(others)).toArray(String[]::new)) {
            View mark = MineSession.shownRow(list, name).findViewById(R.id.image_view);
            // getCurrent resolves the mark's state-based background to the drawable for its
            // present state, and that drawable's fill is compared.
            android.content.res.ColorStateList fill = ((android.graphics.drawable.GradientDrawable) mark.getBackground().getCurrent()).getColor();
            // The mark must be shown, at least as tall as its background's intrinsic height, and
            // wider than zero, so it is actually drawn.
            assertTrue(name, mark.isShown() && mark.getHeight() >= mark.getBackground().getIntrinsicHeight() && mark.getWidth() > 0);
            // Selection and red fill must both be true for the picked name and both false for
            // every other.
            assertEquals(name, name.equals(picked), mark.isSelected());
            assertEquals(name, name.equals(picked), fill != null && fill.getDefaultColor() == red);
        }
    }

    /** Picks a picture from the album in the photo chooser the screen shows, and crops it. */
    private static void pickPhoto(Activity screen) throws Exception {
        // Presses the album option in the latest dialog, so the caller must have just opened the
        // photo chooser.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_photo).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        // Answering the album pick with a content Uri makes the screen start the crop read next.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        // Writes a 40x40 PNG at the crop's EXTRA_OUTPUT path, then returns that file's Uri as the
        // crop result.
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream png = new FileOutputStream(out)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(out)));
    }
}
