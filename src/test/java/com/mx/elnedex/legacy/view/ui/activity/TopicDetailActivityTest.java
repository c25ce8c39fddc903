/*
 * Exercises the topic detail and reply detail screens against the test API server, and in one test
 * the IM server too. Each activity is built from an intent, and results are read straight from
 * api.state. The static helpers find, press, swipeUp, pressOnDialog and deleteTopic act as a
 * finger would. They look for shown views by text, climb to what takes the press, and wait for
 * dialogs and popup windows to be laid out before touching them; PublishTopicActivityTest calls
 * press. A failing answer comes from a route whose handler registers the normal circle routes
 * again before answering, so only one call fails. The long test runs its steps in order, each
 * relying on the replies, answers, pins and deletions left in the shared state by the one before.
 */
package com.mx.elnedex.legacy.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.widget.ptr.view.PtrRecyclerView;
import com.mx.velrivex.legacy.view.ui.activity.GroupCircleHomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import standin.api.ApiServer;

/** Job 71: from the circle's page a member opens a topic, sees it with its replies, answers a reply (a second-level reply), answers again on the reply's detail screen and deletes an answer and the reply there. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    /** The shown view of the given type and text under root, or null. */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        // Checks the root before its children, depth first. A null text matches any shown view of
        // the type, while a given text needs a TextView whose whole text equals it. The first
        // match in that order wins, so a text shown twice returns its earlier copy in the tree.
        if (type.isInstance(root) && root.isShown() && (text == null
                || (root instanceof TextView && text.contentEquals(((TextView) root).getText())))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses the view showing text, or its nearest pressable parent, as a finger on the text would (a list's row with a finger). */
    public static void press(Activity activity, String text) {
        // The assert message lists every text on screen, so a failure shows what was there
        // instead.
        View view = find(activity.getWindow().getDecorView(), TextView.class, text);
        assertNotNull(text + " in " + cn.com.cyroza.meixin.ui.mine.MineSession.texts(activity.getWindow().getDecorView()), view);
        // Climbs to the first ancestor with a click listener. A list row takes its clicks through
        // the AdapterView's item click, not a listener of its own. So when the climb reaches a
        // direct child of an AdapterView, the text inside that row is tapped with touch events
        // instead and the method returns.
        while (!view.hasOnClickListeners()) {
            if (view.getParent() instanceof AdapterView) {
                MineSession.tap(find(view, TextView.class, text));
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** A finger drags up over the shown part of the view, by half of it. */
    static void swipeUp(View view) {
        // Only the visible part is used, so the drag stays on screen even when the list runs past
        // it.
        android.graphics.Rect shown = new android.graphics.Rect();
        view.getGlobalVisibleRect(shown);
        long now = android.os.SystemClock.uptimeMillis();
        // Sends twelve events 10 ms apart. A DOWN comes one pixel above the bottom, then ten MOVEs
        // each a twentieth of the visible height higher, then an UP at the last MOVE's point,
        // because Math.min caps the step at 10. For a visible height of 800 the finger rises 40 px
        // a step, 400 in all. The events go to the root view, so the window routes them as it
        // would a real touch.
        for (int i = 0; i <= 11; i++) {
            view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + i * 10, i == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : i == 11 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE, shown.centerX(), shown.bottom - 1 - Math.min(i, 10) * shown.height() / 20f, 0));
        }
    }

    /** Presses the button showing text on the dialog shown last, once it is laid out, as a finger would. */
    static void pressOnDialog(String text) throws InterruptedException {
        // The dialog shown last is awaited until its decor view has a width, because its buttons
        // are laid out only after it shows.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        MineSession.await(() -> root.getWidth() > 0);
        View button = find(root, TextView.class, text);
        // A button that was found but not laid out, with width zero, fails too, and the message
        // lists what the dialog shows.
        assertTrue(text + " in " + MineSession.texts(root), button != null && button.getWidth() > 0);
        button.performClick();
    }

    /** On the topic page that started opens, its author or its circle's creator deletes it: 更多 → 删除 → 确定; the page closes. */
    public static void deleteTopic(Intent started) throws InterruptedException {
        // The more button is awaited until shown and with a width. Then the popup's list gets 删除
        // and the confirm dialog 确定, and the wait ends once the page is finishing.
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, started).setup().visible().get();
        View more = topic.findViewById(R.id.ib_title_bar_right);
        MineSession.await(() -> more.isShown() && more.getWidth() > 0, 400);
        more.performClick();
        MineSession.press(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), android.widget.ListView.class, null), "删除");
        pressOnDialog("确定");
        MineSession.await(topic::isFinishing, 400);
    }

    @Test
    public void replyPageOfATopicAnsweredWithoutABodyLeavesNoLoadingDialog() throws Exception {
        ApiServer api = ApiServer.start();
        MineSession.signIn("10001");
        // Answers the topic detail call once with 204 and an empty body. The handler registers the
        // normal circle routes again first, so later calls are served normally.
        api.route("api/topic/get_topic_detail", request -> {
            new standin.api.CircleRoutes().register(api);
            return ApiServer.status(204, "");
        });
        Intent replyDetail = new Intent(RuntimeEnvironment.getApplication(), TopicReplyDetailActivity.class).putExtra("topicId", "30001")
                .putExtra("firstReplyId", "31001").putExtra("replyId", "31001").putExtra("userName", "小信");
        TopicReplyDetailActivity thread = Robolectric.buildActivity(TopicReplyDetailActivity.class, replyDetail).setup().visible().get();
        // The reply page must show its error layout and leave no loading dialog showing.
        MineSession.await(() -> thread.findViewById(R.id.error_layout).isShown());
        assertTrue(thread.findViewById(R.id.error_layout).isShown());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void replyThatFailedToLoadComesWithMore() throws Exception {
        ApiServer api = ApiServer.start();
        // a topic of its own (the job above deletes its topics), with a reply that has an answer
        JsonObject topic = api.state.getAsJsonArray("topics").get(0).getAsJsonObject().deepCopy();
        topic.addProperty("id", "30009");
        topic.remove("deleted");
        // The reply carries one answer and subReplyQuantity 1, so 查看更多 has an answer to bring once
        // the first load has failed.
        JsonObject reply = JsonParser.parseString("{\"id\":\"31008\",\"topicId\":\"30009\",\"content\":\"我也想去\",\"createTime\":1700000100000,"
                + "\"creatorId\":10002,\"auditState\":2,\"user\":{\"id\":10002,\"nickname\":\"小信\"},\"pics\":[],\"subReplyQuantity\":1,"
                + "\"topicSubReplys\":[{\"id\":\"1\",\"content\":\"一起吧\",\"createTime\":1700000200000,\"auditState\":2,\"user\":{\"id\":10003,\"nickname\":\"小忘\"}}]}").getAsJsonObject();
        // Added under the lock on api.state.
        synchronized (api.state) {
            api.state.getAsJsonArray("topics").add(topic);
            api.state.getAsJsonArray("topicReplys").add(reply);
        }
        MineSession.signIn("10001");
        // A one-slot flag records that the failing route was hit, so the wait below cannot pass
        // before the failure happens.
        boolean[] failed = new boolean[1];
        api.route("api/topic/get_group_circle_reply_detail_list", request -> {
            new standin.api.CircleRoutes().register(api);
            failed[0] = true;
            return ApiServer.status(500, "{\"message\":\"服务器忙\"}");
        });
        Intent replyDetail = new Intent(RuntimeEnvironment.getApplication(), TopicReplyDetailActivity.class).putExtra("topicId", "30009")
                .putExtra("firstReplyId", "31008").putExtra("replyId", "31008").putExtra("userName", "小信");
        TopicReplyDetailActivity thread = Robolectric.buildActivity(TopicReplyDetailActivity.class, replyDetail).setup().visible().get();
        // Waits for the failure and for the loading dialog to go away.
        MineSession.await(() -> failed[0] && !ShadowDialog.getLatestDialog().isShowing());
        // its 查看更多 brings the reply with its answer
        MineSession.shownRow(thread.findViewById(R.id.list_view), "查看更多").performClick();
        MineSession.await(() -> MineSession.texts(thread.getWindow().getDecorView()).toString().contains("一起吧"));
        String shown = MineSession.texts(thread.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("我也想去") && shown.contains("一起吧"));
        // Takes the added topic and reply out again by equality, so other tests see the stored
        // lists as before.
        synchronized (api.state) {
            api.state.getAsJsonArray("topics").remove(topic);
            api.state.getAsJsonArray("topicReplys").remove(reply);
        }
    }

    @Test
    public void opensTopicFromCircleAndAnswersAReply() throws Exception {
        ApiServer api = ApiServer.start();
        // The IM server is started so the notice sent to the reply's author can be read back
        // below.
        standin.im.ImServer im = standin.im.ImServer.start();
        JsonObject reply = JsonParser.parseString("{\"id\":\"31001\",\"topicId\":\"30001\",\"content\":\"我也想去\","
                + "\"createTime\":1700000100000,\"creatorId\":10002,\"auditState\":2,\"user\":{\"id\":10002,\"nickname\":\"小信\"},"
                + "\"pics\":[],\"topicSubReplys\":[],\"subReplyQuantity\":0}").getAsJsonObject();
        // Reply 31001 to topic 30001, by user 10002, starts with no answers.
        synchronized (api.state) {
            api.state.getAsJsonArray("topicReplys").add(reply);
        }
        MineSession.signIn("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupCircleHomePageActivity.class).putExtra("groupId", "20001");
        GroupCircleHomePageActivity page = Robolectric.buildActivity(GroupCircleHomePageActivity.class, intent).setup().visible().get();
        android.widget.ListView topics = page.findViewById(R.id.list_view); // newest first: once loaded, a finger drags the page up (its header goes first) till the older topic shows whole on screen
        // Each poll drags up once more. It then checks that the older topic is wholly on screen,
        // with its visible rectangle as tall as the view.
        MineSession.await(() -> {
            swipeUp(topics);
            TextView older = find(page.getWindow().getDecorView(), TextView.class, "周末去哪儿吃");
            android.graphics.Rect shown = new android.graphics.Rect();
            return older != null && older.getGlobalVisibleRect(shown) && shown.height() == older.getHeight();
        });
        press(page, "周末去哪儿吃");
        // The press must start the topic detail page, checked by class name.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), started.getComponent().getClassName());

        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, started).setup().visible().get();
        View root = detail.getWindow().getDecorView();
        // Waits for the topic's content text, which comes from the server.
        MineSession.await(() -> find(root, TextView.class, "推荐一家好吃的小店") != null);
        List<String> shown = MineSession.texts(root);
        assertTrue(shown.toString(), shown.contains("周末去哪儿吃"));
        // the page is titled 话题详情 (its title bar was blank)
        assertEquals("话题详情", ((org.cyroza.widget.GCommonTitleBar) detail.findViewById(R.id.title_bar)).getCenterTextView().getText().toString());
        // the replies follow the topic: scroll down to them as a user would
        RecyclerView list = ((PtrRecyclerView) detail.findViewById(R.id.recycler_view)).getRecyclerView();
        // Scrolls to the last item on each poll, since replies arrive after the topic and only
        // rows near the view are bound.
        MineSession.await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return find(root, TextView.class, "我也想去") != null;
        });
        // the reply's 回复 button shows its word, not a plain square
        java.util.ArrayList<View> replyButtons = new java.util.ArrayList<>();
        // Finds the reply button by its content description, the circle_topic_reply string, not by
        // shown text.
        root.findViewsWithText(replyButtons, detail.getString(R.string.circle_topic_reply), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        android.widget.ImageView replyButton = (android.widget.ImageView) replyButtons.get(0);
        android.graphics.Bitmap art = ((android.graphics.drawable.BitmapDrawable) replyButton.getDrawable()).getBitmap();
        // Reads every pixel of the bitmap. More than one distinct colour rules out a flat square.
        assertTrue(replyButton.isShown() && replyButton.getWidth() > 0 && java.util.stream.IntStream.range(0, art.getWidth() * art.getHeight())
                .map(i -> art.getPixel(i % art.getWidth(), i / art.getWidth())).distinct().count() > 1);

        // 收藏 keeps the topic among the user's, and its button turns from the not-collected art to the collected one
        android.widget.ImageView collect = detail.findViewById(R.id.collect_image);
        assertTrue(com.mx.elnedex.legacy.viewmodel.TopicVideoViewModelTest.reads(collect, R.drawable.im_group_detail_keyboard_collect));
        collect.performClick();
        // String.valueOf copes with a missing collectedBy, which reads as null, until the server
        // records user 10001.
        MineSession.await(() -> String.valueOf(api.state.getAsJsonArray("topics").get(0).getAsJsonObject().get("collectedBy")).contains("10001"));
        assertTrue(api.state.getAsJsonArray("topics").get(0).getAsJsonObject().get("collectedBy").toString().contains("10001"));
        MineSession.await(() -> com.mx.elnedex.legacy.viewmodel.TopicVideoViewModelTest.reads(collect, R.drawable.im_group_detail_keyboard_collected));
        assertTrue(com.mx.elnedex.legacy.viewmodel.TopicVideoViewModelTest.reads(collect, R.drawable.im_group_detail_keyboard_collected));
        // 回复 with a product: the window's 添加商品 opens the collected products, and the reply keeps and shows the one chosen
        detail.findViewById(R.id.reply_button).performClick();
        // The reply window is the dialog shown last, and it is awaited until laid out.
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        MineSession.await(() -> window.getWidth() > 0);
        View add = find(window, TextView.class, "添加商品");
        // Climbs from the 添加商品 text to the view that holds its click listener.
        while (!add.hasOnClickListeners()) {
            add = (View) add.getParent();
        }
        assertTrue(add.getHeight() > 0);
        add.performClick();
        // The picker is built from the intent the reply window started. Its result goes back to
        // the detail page under that same request.
        Intent pick = shadowOf(detail).getNextStartedActivity();
        TopicProductElementActivity picker = Robolectric.buildActivity(TopicProductElementActivity.class, pick).setup().visible().get();
        MineSession.await(() -> PublishTopicActivityTest.shown(picker.getWindow().getDecorView(), "保温杯") != null);
        View product = PublishTopicActivityTest.shown(picker.getWindow().getDecorView(), "保温杯");
        while (!product.isClickable()) {
            product = (View) product.getParent();
        }
        product.performClick();
        shadowOf(detail).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        find(window, android.widget.EditText.class, null).setText("看这个");
        find(window, TextView.class, "发送").performClick();
        MineSession.await(() -> api.state.getAsJsonArray("topicReplys").toString().contains("看这个"));
        // The new reply, at index 1 of topicReplys, must keep product 41001 under item.
        assertEquals("41001", api.state.getAsJsonArray("topicReplys").get(1).getAsJsonObject().getAsJsonObject("item").get("id").getAsString());
        // Scrolls to the end again until the reply's product name shows.
        MineSession.await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return find(root, TextView.class, "保温杯") != null;
        });
        assertNotNull(find(root, TextView.class, "保温杯"));
        // the collected topic shows in 我的收藏 with its circle and its two replies
        Intent favorites = new Intent(RuntimeEnvironment.getApplication(), cn.com.cyroza.meixin.ui.mine.activity.MineFavoritesActivity.class).putExtra("favorite_source_type", "from_mine").putExtra("favorite_type", 0);
        View collected = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.mine.activity.MineFavoritesActivity.class, favorites).setup().visible().get().getWindow().getDecorView();
        MineSession.await(() -> MineSession.texts(collected).contains("周末去哪儿吃"));
        assertTrue(MineSession.texts(collected).toString(), MineSession.texts(collected).containsAll(java.util.Arrays.asList("美食圈", "2")));
        // Pressing the reply's text opens the answer window, whose hint names the reply's author.
        press(detail, "我也想去");
        android.widget.EditText box = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.EditText.class, null);
        assertEquals("回复:小信", box.getHint().toString());
        box.setText("一起吧");
        pressOnDialog("发送");
        // Polls the very reply object put into api.state. Answers the server adds to it show here
        // without reading the state again.
        MineSession.await(() -> reply.getAsJsonArray("topicSubReplys").size() > 0);
        JsonArray subs = reply.getAsJsonArray("topicSubReplys");
        assertEquals(1, subs.size());
        assertEquals("一起吧", subs.get(0).getAsJsonObject().get("content").getAsString());
        // The answer is stored as written by the signed-in user 10001.
        assertEquals(10001, subs.get(0).getAsJsonObject().getAsJsonObject("user").get("id").getAsLong());
        // the reply's author 小信 is told of the answer (回复的评论), as the IM stand-in keeps it for him
        java.util.function.Supplier<String> told = () -> im.messages("10002_2025748358").stream().map(m -> m.getExtra()).collect(java.util.stream.Collectors.joining());
        MineSession.await(() -> told.get().contains("一起吧"));
        assertTrue(told.get(), told.get().contains("\"beReplyMsg\":\"我也想去\""));

        // the reply's detail screen, as a reply notice opens it: answer there, and the answer stays after a reload
        Intent replyDetail = new Intent(RuntimeEnvironment.getApplication(), TopicReplyDetailActivity.class).putExtra("topicId", "30001")
                .putExtra("firstReplyId", "31001").putExtra("replyId", "31001").putExtra("userName", "小信");
        // The extras name the topic, the first reply and the reply, plus the author's name for the
        // hint.
        TopicReplyDetailActivity thread = Robolectric.buildActivity(TopicReplyDetailActivity.class, replyDetail).setup().visible().get();
        MineSession.await(() -> MineSession.texts(thread.getWindow().getDecorView()).toString().contains("一起吧"));
        thread.findViewById(R.id.rl_group_detail_input).performClick();
        // The condition never holds, so the call only gives the input popup time to open.
        MineSession.await(() -> false, 2);
        View input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) input.findViewById(R.id.et_send_message)).setText("明天见");
        // Sending must add the answer to the same stored reply. The second answer is then user
        // 10001's.
        input.findViewById(R.id.btn_send).performClick();
        MineSession.await(() -> subs.toString().contains("明天见"));
        assertEquals(10001, subs.get(1).getAsJsonObject().getAsJsonObject("user").get("id").getAsLong());
        // A second page from the same intent loads the thread afresh, so the answer must have been
        // stored, not only shown.
        TopicReplyDetailActivity reloaded = Robolectric.buildActivity(TopicReplyDetailActivity.class, replyDetail).setup().visible().get();
        View shownThread = reloaded.getWindow().getDecorView();
        MineSession.await(() -> MineSession.texts(shownThread).toString().contains("明天见"));
        assertTrue(MineSession.texts(shownThread).toString(), MineSession.texts(shownThread).toString().contains("明天见"));
        // a topic that comes without its author (no user) still fills the reply's thread page
        JsonObject topic = api.state.getAsJsonArray("topics").get(0).getAsJsonObject();
        // The removed author is kept and put back after the check, so later steps see the topic
        // whole.
        com.google.gson.JsonElement author = topic.remove("user");
        TextView hint = Robolectric.buildActivity(TopicReplyDetailActivity.class, replyDetail).setup().visible().get().findViewById(R.id.reply_hint_view);
        // Even without the topic's author, the hint must name the reply's author.
        MineSession.await(() -> "小信".equals(hint.getText().toString()));
        assertEquals("小信", hint.getText().toString());
        topic.add("user", author);
        // 小信's reply holds no product nor shop: no empty product or shop lines under it
        assertFalse(thread.findViewById(R.id.ll_circle_product_view).isShown() || thread.findViewById(R.id.ll_circle_shop_view).isShown());
        // its 话题详情 (a wordless strip before) opens the topic's page in place of the reply's
        press(thread, "话题详情");
        assertEquals("30001", shadowOf(thread).getNextStartedActivity().getStringExtra("topicId"));
        assertTrue(thread.isFinishing());

        // the topic's author deletes an answer, cancels deleting the other, then deletes the reply itself through its 更多
        press(reloaded, "删除");
        pressOnDialog("确定");
        MineSession.await(() -> subs.size() == 1);
        assertEquals(1, subs.size());
        press(reloaded, "删除");
        // Cancelling the second confirm must close the dialog and keep the answer.
        pressOnDialog("取消");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, subs.size());
        // 更多 opens a popup whose list gets 删除. After 确定, reply 31001 must leave the stored
        // replies.
        press(reloaded, "更多");
        MineSession.press(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), android.widget.ListView.class, null), "删除");
        pressOnDialog("确定");
        MineSession.await(() -> !api.state.getAsJsonArray("topicReplys").toString().contains("31001"));
        assertFalse(api.state.getAsJsonArray("topicReplys").toString().contains("31001"));

        // the circle's creator pins the topic (更多 > 置顶): the circle's page shows it on top
        detail.findViewById(R.id.ib_title_bar_right).performClick();
        View pins = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        MineSession.await(() -> !MineSession.texts(pins).isEmpty());
        assertEquals("置顶", MineSession.texts(pins).get(0));
        MineSession.press(find(pins, android.widget.ListView.class, null), "置顶");
        // The server marks the pinned topic with upper set to true.
        MineSession.await(() -> api.state.getAsJsonArray("topics").get(0).toString().contains("\"upper\":true"));
        // A new circle page, built from the first one's intent, must show the pinned topic in its
        // top container.
        GroupCircleHomePageActivity circle = Robolectric.buildActivity(GroupCircleHomePageActivity.class, page.getIntent()).setup().visible().get();
        MineSession.await(() -> MineSession.texts(circle.findViewById(R.id.top_topic_container)).contains("周末去哪儿吃"));
        assertTrue(MineSession.texts(circle.findViewById(R.id.top_topic_container)).contains("周末去哪儿吃"));
        // the circle's creator deletes 阿强's topic (更多 > 删除): the circle's page no longer lists it
        TopicDetailActivity other = Robolectric.buildActivity(TopicDetailActivity.class, new Intent(started).putExtra("topicId", "30002")).setup().visible().get();
        MineSession.await(() -> find(other.getWindow().getDecorView(), TextView.class, "冬天喝热水") != null);
        other.findViewById(R.id.ib_title_bar_right).performClick();
        MineSession.press(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), android.widget.ListView.class, null), "删除");
        pressOnDialog("确定");
        // Deleting marks the stored topic deleted instead of removing it from the array.
        MineSession.await(() -> api.state.getAsJsonArray("topics").get(1).toString().contains("\"deleted\":true"));
        GroupCircleHomePageActivity left = Robolectric.buildActivity(GroupCircleHomePageActivity.class, page.getIntent()).setup().visible().get();
        // Waiting for the remaining topic first means the list has loaded, so the deleted title is
        // missing from a loaded list, not from an empty one.
        MineSession.await(() -> MineSession.texts(left.getWindow().getDecorView()).contains("周末去哪儿吃"));
        assertFalse(MineSession.texts(left.getWindow().getDecorView()).contains("出门带上保温杯"));
        // on her topic's page the circle's creator deletes 小忘's answer to 小信's reply, then the reply, through their 删除
        synchronized (api.state) {
            // In the copy's JSON text every 31001 becomes 31009 and the content becomes 我带路. Each
            // user object that begins with id 10001 and that nickname is swapped for user 10003's,
            // so the copy's answers by the signed-in member belong to another member.
            api.state.getAsJsonArray("topicReplys").add(JsonParser.parseString(reply.toString().replace("31001", "31009").replace("我也想去", "我带路")
                    .replace("{\"id\":10001,\"nickname\":\"小美\"", "{\"id\":10003,\"nickname\":\"小忘\"")));
        }
        TopicDetailActivity again = Robolectric.buildActivity(TopicDetailActivity.class, started).setup().visible().get();
        RecyclerView replies = ((PtrRecyclerView) again.findViewById(R.id.recycler_view)).getRecyclerView();
        // Scrolls to the end on each poll until the answer 明天见 is bound in a row.
        MineSession.await(() -> {
            replies.scrollToPosition(replies.getAdapter().getItemCount() - 1);
            return MineSession.texts(replies).toString().contains("明天见");
        });
        View answer = null;
        // Keeps the last child row whose texts contain that answer.
        for (int i = 0; i < replies.getChildCount(); i++) {
            answer = MineSession.texts(replies.getChildAt(i)).toString().contains("明天见") ? replies.getChildAt(i) : answer;
        }
        // The answer's own delete button, found inside that row, must show and have a width.
        View deleteAnswer = answer.findViewById(R.id.delete_button);
        assertTrue(deleteAnswer.isShown() && deleteAnswer.getWidth() > 0);
        deleteAnswer.performClick();
        pressOnDialog("确定");
        // Waits for the answer to leave both the stored replies and the list on screen.
        MineSession.await(() -> !api.state.getAsJsonArray("topicReplys").toString().contains("明天见") && !MineSession.texts(replies).toString().contains("明天见"));
        assertFalse(api.state.getAsJsonArray("topicReplys").toString().contains("明天见"));
        assertFalse(MineSession.texts(replies).toString().contains("明天见"));
        View row = find(again.getWindow().getDecorView(), TextView.class, "我带路");
        // Climbs to the row that is a direct child of the list, so the search below stays inside
        // the copied reply.
        while (row.getParent() != replies) {
            row = (View) row.getParent();
        }
        java.util.ArrayList<View> delete = new java.util.ArrayList<>();
        // Finds the delete control by its content description. Exactly one must show in the row.
        row.findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue(delete.size() == 1 && delete.get(0).isShown() && delete.get(0).getWidth() > 0);
        delete.get(0).performClick();
        // The wait needs both the stored reply 31009 and its text on the page to be gone.
        MineSession.await(() -> !api.state.getAsJsonArray("topicReplys").toString().contains("31009") && find(again.getWindow().getDecorView(), TextView.class, "我带路") == null);
        assertFalse(api.state.getAsJsonArray("topicReplys").toString().contains("31009"));
        assertTrue(MineSession.texts(again.getWindow().getDecorView()).toString(), find(again.getWindow().getDecorView(), TextView.class, "我带路") == null);
        // the topic is deleted on another device while its page is open: 点赞 then says so under the title bar, whose 返回 still leaves (the whole page went blank)
        synchronized (api.state) {
            // The topic is marked deleted straight in api.state while its page stays open.
            api.state.getAsJsonArray("topics").get(0).getAsJsonObject().addProperty("deleted", true);
        }
        again.findViewById(R.id.like_image).performClick();
        View lost = again.findViewById(R.id.default_view);
        MineSession.await(lost::isShown);
        // The default view must show with 失联 among its texts. The title bar's back button must
        // stay shown and finish the page.
        assertTrue(MineSession.texts(lost).toString(), lost.isShown() && MineSession.texts(lost).toString().contains("失联"));
        assertTrue(again.findViewById(R.id.ib_title_bar_left).isShown());
        again.findViewById(R.id.ib_title_bar_left).performClick();
        assertTrue(again.isFinishing());
    }
}
