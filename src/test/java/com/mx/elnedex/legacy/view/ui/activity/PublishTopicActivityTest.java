/*
 * Drives the topic publishing screen end to end against the test API server. Each test starts that
 * server, signs a member in, builds PublishTopicActivity from an intent carrying the circle's id
 * and name, and fills its fields. Every picker is a separate activity. It is built from the intent
 * the publishing screen started and answered through receiveResult, so the chosen row comes back
 * as a real activity result would. Publishing is then awaited by polling for the next started
 * activity, and the stored topic is checked in api.state and on the pages that show it.
 * TopicDetailActivityTest also uses the shown helper to read picker rows.
 */
package com.mx.elnedex.legacy.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mx.velrivex.legacy.view.ui.activity.GroupCircleHomePageActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import standin.api.ApiServer;

/** Job 70: a member attaches a collected product (a seller: a found shop and a product of his shop) and publishes a topic in a circle, and is taken to the new topic, which shows them. */
@RunWith(RobolectricTestRunner.class)
public class PublishTopicActivityTest {

    /** The shown text view with this text. */
    static View shown(View view, String text) {
        // Searches depth first, the view itself before its children, and matches only a whole text
        // equal to the one asked for. A hidden view, or one under a hidden parent, fails isShown
        // and is passed over, so a row of a closed panel is never returned.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The ViewGroup check sits in the loop condition, so a plain view that did not match skips
        // the loop and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void memberPublishesTopicWithProductInCircle() throws Exception {
        // The server is started before signing in. Its handle is kept to reroute one call and to
        // read the stored topics afterwards.
        ApiServer api = ApiServer.start();
        GroupCircleHomePageActivityTest.signIn("10001");
        // a photo picked from the album, as the circle page hands it on
        java.io.File photo = java.io.File.createTempFile("breakfast", ".jpg");
        // A real 200 by 100 JPEG is written to a temp file, so the screen gets a decodable picture
        // path in first_enter_pic_list.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(200, 100, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishTopicActivity.class)
                .putExtra("enter_type", "enter_for_first_start")
                .putExtra("groupId", "20001")
                .putExtra("group_name", "美食圈")
                .putExtra("first_enter_pic_list", new java.util.ArrayList<>(java.util.Arrays.asList(photo.getAbsolutePath())));
        PublishTopicActivity activity = Robolectric.buildActivity(PublishTopicActivity.class, intent).setup().visible().get();
        // a title pasted past 50 characters, before a smiley of its end, is cut back to 50
        EditText theme = activity.findViewById(R.id.et_input_topic_theme);
        // 44 characters of 早 plus the four of [微笑] make 48. Inserting ten digits at index 43,
        // before the last 早 and the smiley, would make 58, yet the counter must read 50/50.
        theme.setText("早".repeat(44) + "[微笑]");
        theme.setSelection(43);
        theme.getText().insert(43, "0123456789");
        assertEquals("50/50", ((TextView) activity.findViewById(R.id.topic_count_view)).getText().toString());
        // The real title replaces the overflow text before anything is published.
        theme.setText("早餐吃什么");
        ((EditText) activity.findViewById(R.id.et_input_topic_content)).setText("豆浆油条");
        ShadowActivity shadow = shadowOf(activity);

        // The content box must have been laid out with room, not collapsed to zero height.
        assertTrue(activity.findViewById(R.id.et_input_topic_content).getHeight() > 0);
        assertNotNull(shown(activity.findViewById(R.id.title_bar), "发话题")); // its title
        // 选择圈子 offers her circle and none that must first approve her (跑步圈: taken as joined, publishing was refused)
        activity.findViewById(R.id.rl_select_group).performClick();
        // The circle list is its own activity, built from the intent that the 选择圈子 press started.
        View circles = Robolectric.buildActivity(com.mx.velrivex.legacy.view.ui.activity.MyGroupListActivity.class, shadow.getNextStartedActivity()).setup().visible().get().getWindow().getDecorView();
        MineSession.await(() -> shown(circles, "美食圈") != null);
        assertTrue(shown(circles, "美食圈") != null && shown(circles, "跑步圈") == null);
        // the keyboard takes room: its bar offers 表情, whose grid opens and swipes on, and 键盘 goes back
        View box = activity.findViewById(R.id.size_change_layout);
        // Laying the box out again 200 px shorter gives it the height drop an opening keyboard
        // causes, before 表情 is pressed.
        box.layout(box.getLeft(), box.getTop(), box.getRight(), box.getBottom() - 200);
        TopicDetailActivityTest.press(activity, "表情");
        MineSession.await(() -> activity.findViewById(R.id.face_pager).isShown(), 20);
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.face_pager)).setCurrentItem(1);
        TopicDetailActivityTest.press(activity, "键盘");
        // add a product: the picker lists the collected products; pressing one hands the selection back
        TopicDetailActivityTest.press(activity, "添加商品");
        Intent pick = shadow.getNextStartedActivity();
        // The started intent must target the product picker itself.
        assertEquals(TopicProductElementActivity.class.getName(), pick.getComponent().getClassName());
        TopicProductElementActivity picker = Robolectric.buildActivity(TopicProductElementActivity.class, pick).setup().visible().get();
        // A one-slot array lets the await lambda store the row it found, since a lambda may not
        // assign a local variable.
        View[] row = new View[1];
        MineSession.await(() -> (row[0] = shown(picker.getWindow().getDecorView(), "保温杯")) != null);
        // Climbs from the matched text to its first clickable ancestor, the row that takes the
        // press.
        while (!row[0].isClickable()) {
            row[0] = (View) row[0].getParent();
        }
        row[0].performClick();
        // A pick finishes the picker at once. receiveResult then hands its result code and intent
        // to the publishing screen, matched to the request that the pick intent started.
        assertTrue(picker.isFinishing());
        shadow.receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Waits until the attachment list shows the product's name.
        MineSession.await(() -> MineSession.texts(activity.findViewById(R.id.topic_list)).contains("保温杯"), 20);
        assertTrue(MineSession.texts(activity.findViewById(R.id.topic_list)).contains("保温杯"));

        // the server fails once: the dialog goes and 发布 can be pressed again
        api.route("api/topic/start_topic_new", request -> {
            // The handler first registers the normal circle routes again, replacing this route.
            // Only the first publish gets the 500, and the second one reaches the normal handler.
            new standin.api.CircleRoutes().register(api);
            return ApiServer.status(500, "{\"message\":\"服务器忙\"}");
        });
        // The first press hits the failing route. The screen must drop its progress dialog and
        // leave 发布 enabled.
        activity.findViewById(R.id.tv_publish).performClick();
        MineSession.await(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing() && activity.findViewById(R.id.tv_publish).isEnabled());
        // The second press reaches the restored route.
        activity.findViewById(R.id.tv_publish).performClick();
        Intent opened = null;
        // Polls up to 500 rounds until the publish answer starts the next activity. Each round
        // idles the main looper and sleeps 20 ms, about ten seconds of sleep in all.
        // getNextStartedActivity removes the intent it returns, so each one is seen once.
        for (int i = 0; i < 500 && opened == null; i++) {
            GroupCircleHomePageActivityTest.idleUntil(() -> true);
            opened = shadow.getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(opened);
        assertEquals(TopicDetailActivity.class.getName(), opened.getComponent().getClassName());
        JsonObject topic = null;
        // Reads the stored topics under the lock on api.state that this document also takes when
        // it adds to the state.
        synchronized (api.state) {
            // Picks the stored topic whose id equals the topicId extra handed to the detail page.
            for (JsonElement e : api.state.getAsJsonArray("topics")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(opened.getStringExtra("topicId"))) {
                    topic = e.getAsJsonObject();
                }
            }
        }
        assertNotNull(topic);
        assertEquals("早餐吃什么", topic.get("name").getAsString());
        assertEquals("20001", topic.get("groupId").getAsString());
        // The typed content is stored as the first component, with its text as entered.
        assertEquals("豆浆油条", topic.getAsJsonArray("components").get(0).getAsJsonObject().get("text").getAsString());
        JsonObject product = null;
        // Keeps the last component of type item. The chosen product must be stored with both its
        // own id and its shop's.
        for (JsonElement e : topic.getAsJsonArray("components")) {
            product = "item".equals(e.getAsJsonObject().get("type").getAsString()) ? e.getAsJsonObject() : product;
        }
        assertNotNull(product);
        assertEquals("41001", product.get("id").getAsString());
        assertEquals("40001", product.get("shopId").getAsString());
        // the new topic's detail shows the product
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, opened).setup().visible().get();
        // The detail page loads the topic from the server, so its text is awaited before
        // asserting.
        MineSession.await(() -> MineSession.texts(detail.getWindow().getDecorView()).contains("保温杯"));
        assertTrue(MineSession.texts(detail.getWindow().getDecorView()).toString(), MineSession.texts(detail.getWindow().getDecorView()).contains("保温杯"));
        // and the photo, laid out at its own shape
        MineSession.await(() -> detail.findViewById(R.id.iv_circle_item_image_one).getHeight() > 0, 50);
        assertTrue(detail.findViewById(R.id.iv_circle_item_image_one).getHeight() > 0);
        // the title bar's 更多 (置顶 / 加精 / 删除) shows its word, as the 更多 art reads
        android.widget.ImageView more = detail.findViewById(R.id.ib_title_bar_right);
        // The button is awaited until shown and laid out. Its drawable must then be a bitmap with
        // the same pixels as the decoded more icon, not merely present.
        MineSession.await(() -> more.isShown() && more.getWidth() > 0, 400);
        assertTrue(more.getDrawable() instanceof android.graphics.drawable.BitmapDrawable && ((android.graphics.drawable.BitmapDrawable) more.getDrawable()).getBitmap()
                .sameAs(android.graphics.BitmapFactory.decodeResource(detail.getResources(), R.drawable.comm_titlebar_more_black)));
        // the circle's page lists the new topic first
        Intent circle = new Intent(RuntimeEnvironment.getApplication(), com.mx.velrivex.legacy.view.ui.activity.GroupCircleHomePageActivity.class).putExtra("groupId", "20001");
        // A fresh circle page loads its list from the server's state, the new topic included.
        View page = Robolectric.buildActivity(com.mx.velrivex.legacy.view.ui.activity.GroupCircleHomePageActivity.class, circle).setup().visible().get().findViewById(R.id.view_pager);
        MineSession.await(() -> MineSession.texts(page).contains("早餐吃什么"));
        // The first text inside the view pager must be the new title. If it is not, the message
        // lists every text.
        assertEquals(MineSession.texts(page).toString(), "早餐吃什么", MineSession.texts(page).get(0));
    }

    @Test
    public void picturesHandedOnAsMediaAreShown() throws Exception {
        // Only the server and a signed-in member are needed here, since nothing is published.
        ApiServer.start();
        GroupCircleHomePageActivityTest.signIn("10001");
        java.io.File photo = java.io.File.createTempFile("breakfast", ".jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(200, 100, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picture is wrapped as picker media, the form startWithPicData takes instead of plain
        // paths.
        com.cyroza.fxbim.selectpic.model.LocalMedia media = new com.cyroza.fxbim.selectpic.model.LocalMedia();
        media.setPath(photo.getAbsolutePath());
        // A bare activity serves as the caller, so the intent that startWithPicData starts can be
        // captured and used to build the screen.
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PublishTopicActivity.startWithPicData(from, "20001", "美食圈", new java.util.ArrayList<>(java.util.Arrays.asList(media)));
        PublishTopicActivity activity = Robolectric.buildActivity(PublishTopicActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible().get();
        android.widget.ListView added = activity.findViewById(R.id.topic_list);
        assertTrue(added.isShown());
        // One media item handed on gives one row in the attachment list.
        assertEquals(1, added.getAdapter().getCount());
    }

    /** Presses the row showing text on the picker's screen; the picker hands the selection back to the topic. */
    private static void pick(PublishTopicActivity activity, Intent pick, SelectTopicElementActivity picker, String text) throws Exception {
        // The one-slot array carries the found row out of the await lambda.
        View[] row = new View[1];
        MineSession.await(() -> (row[0] = shown(picker.getWindow().getDecorView(), text)) != null);
        while (!row[0].isClickable()) {
            row[0] = (View) row[0].getParent();
        }
        row[0].performClick();
        // The picker's result goes to the publishing screen under the same pick intent, as
        // onActivityResult would in the app.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        android.widget.ListView added = activity.findViewById(R.id.topic_list);
        // Each poll selects the last row. A ListView only holds views for rows in view, and
        // selecting the last brings a row added at the end into view.
        MineSession.await(() -> {
            added.setSelection(added.getCount() - 1);
            return MineSession.texts(added).contains(text);
        }, 20);
        assertTrue(MineSession.texts(added).contains(text));
    }

    /** A seller attaches a shop found by the shop search and a product of his own open shop; the topic's detail shows both. */
    @Test
    public void sellerAttachesFoundShopAndOwnProduct() throws Exception {
        ApiServer api = ApiServer.start();
        GroupCircleHomePageActivityTest.signIn("10002");
        // Puts shop 40001 among the seller's collected shops, so the shop picker has one to list
        // before any search.
        synchronized (api.state) {
            api.state.getAsJsonObject("shopCollections").add("10002", com.google.gson.JsonParser.parseString("[40001]"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishTopicActivity.class)
                .putExtra("enter_type", "enter_for_first_start").putExtra("groupId", "20002").putExtra("group_name", "跑步圈");
        PublishTopicActivity activity = Robolectric.buildActivity(PublishTopicActivity.class, intent).setup().visible().get();
        ((EditText) activity.findViewById(R.id.et_input_topic_theme)).setText("跑鞋和护手霜");

        // the shop picker, titled 添加店铺, lists the collected shops; its 搜索 leads on to the search, which finds 小换的美店
        activity.findViewById(R.id.rl_add_shop).performClick();
        Intent shopPick = shadowOf(activity).getNextStartedActivity();
        // The first picker is left through 返回 and must finish. A second one, built from the same
        // shopPick intent, serves the pick, and its result is still matched to that request.
        TopicShopElementActivity left = Robolectric.buildActivity(TopicShopElementActivity.class, shopPick).setup().visible().get();
        TopicDetailActivityTest.press(left, "返回");
        assertTrue(left.isFinishing());
        TopicShopElementActivity shops = Robolectric.buildActivity(TopicShopElementActivity.class, shopPick).setup().visible().get();
        MineSession.await(() -> shown(shops.getWindow().getDecorView(), "小信的店") != null);
        assertNotNull(shown(shops.getWindow().getDecorView(), "小信的店"));
        assertNotNull(shown(shops.getWindow().getDecorView(), "添加店铺"));
        TopicDetailActivityTest.press(shops, "搜索");
        // The condition never holds, so the call only passes time for the search bar to show after
        // 搜索.
        MineSession.await(() -> false, 5);
        EditText word = ((org.cyroza.widget.GCommonTitleBar) shops.findViewById(R.id.search_bar)).getCenterSearchEditText();
        word.setText("小信"); // the box's 删除 empties it
        // The clear icon sits inside the search bar and must show once the box holds text.
        View clear = shops.findViewById(R.id.search_bar).findViewById(R.id.iv_title_bar_search_right);
        assertTrue(clear.isShown());
        clear.performClick();
        assertEquals("", word.getText().toString());
        word.setText("小换");
        // The search runs through the keyboard's search action, not a button.
        word.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // pick waits for 小换的美店 in the results, presses it and hands it back under the shopPick
        // request.
        pick(activity, shopPick, shops, "小换的美店");

        // the product picker's 我的店铺 lists the products of the seller's open shop
        activity.findViewById(R.id.rl_add_product).performClick();
        Intent productPick = shadowOf(activity).getNextStartedActivity();
        TopicProductElementActivity products = Robolectric.buildActivity(TopicProductElementActivity.class, productPick).setup().visible().get();
        MineSession.await(() -> shown(products.getWindow().getDecorView(), "我的店铺") != null);
        // The 我的店铺 tab switches the list from collected products to the seller's own shop.
        shown(products.getWindow().getDecorView(), "我的店铺").performClick();
        pick(activity, productPick, products, "护手霜");

        // A single publish this time. The same polling as in the first test waits for the started
        // detail page.
        activity.findViewById(R.id.tv_publish).performClick();
        Intent opened = null;
        for (int i = 0; i < 500 && opened == null; i++) {
            GroupCircleHomePageActivityTest.idleUntil(() -> true);
            opened = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, opened).setup().visible().get();
        View root = detail.getWindow().getDecorView();
        // Both the shop and the product must show on the new topic's page.
        MineSession.await(() -> MineSession.texts(root).containsAll(java.util.Arrays.asList("护手霜", "小换的美店")));
        assertTrue(MineSession.texts(root).toString(), MineSession.texts(root).containsAll(java.util.Arrays.asList("护手霜", "小换的美店")));
    }
}
