/*
 * One Robolectric test walks the add-friends screen's entries against an in-process API server. It
 * covers phone search with clearing, and a paged load-more that recovers from a server error. It
 * covers the nearby list and a friend request, whose memo and status are read back from the
 * server's applications array. It also covers the prompt shown without location permission, the
 * shake history link and the Weibo friends list. Permissions and system properties set at one step
 * decide what later steps see, so the order of the steps matters. Every started activity is taken
 * from a shadow's queue and then built with Robolectric.
 */
package com.mx.pelrivio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mx.pelrivio.legacy.view.actvity.IMAddNearbyPersonActivity;
import com.mx.pelrivio.legacy.view.actvity.IMAddShakeActivity;
import com.mx.pelrivio.legacy.view.actvity.IMAddShakeHistoryActivity;
import com.mx.pelrivio.legacy.view.actvity.IMAddUserSearchActivity;
import com.mx.pelrivio.legacy.view.actvity.UserHomePageActivity;
import com.mx.router.Router;

import org.cyroza.widget.GCommonTitleBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import standin.api.ApiServer;

/** Job 59: add friends: a user is found by his phone number, and the search box's 删除 empties it and the
 * results; people nearby: the nearest user is found and gets a friend request with its message. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AddFriendVerifyActivityTest {

    @Test
    public void aNearbyUserIsFoundAndAsked() throws Exception {
        // The server is kept so that test users can be added, a route overridden and stored
        // applications read.
        ApiServer server = MineSession.signIn("10001");
        Application app = RuntimeEnvironment.getApplication();
        // Location is granted up front so the first visit to 附近的人 lists people. It is denied again
        // further down to reach the prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // These location properties stay set for the rest of the JVM; unlike the properties at the
        // end, this test does not clear them.
        System.setProperty("amap.location.lat", "39.9080");
        System.setProperty("amap.location.lng", "116.3980");
        System.setProperty("amap.location.address", "北京市东城区东长安街");
        Router.getDefault().newRoute().from(app).uri("user/addFriendsOpen").buildAndRoute();
        AddFriendsActivity add = Robolectric.buildActivity(AddFriendsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // searching by phone number finds the user with that phone
        add.findViewById(R.id.search_tv).performClick();
        IMAddUserSearchActivity search = Robolectric.buildActivity(IMAddUserSearchActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // the screen shows its search box itself, from its half-second timer
        EditText keyword = search.findViewById(R.id.search_title_bar).findViewById(R.id.et_title_bar_search);
        // isShown can already be true before layout has given the box a width, so the wait
        // requires both.
        MineSession.await(() -> keyword.isShown() && keyword.getWidth() > 0);
        assertTrue(keyword.isShown());
        assertFalse(search.findViewById(R.id.title_bar).isShown()); // one bar: the screen's own
        keyword.setText("13800000004");
        // onEditorAction with IME_ACTION_SEARCH stands for the keyboard's search key, so the
        // search runs without any button.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull(MineNewFriendsActivityTest.waitForText(search, "小换"));
        MineSession.press(search.findViewById(R.id.result_list), "小换");
        // With a default of 0, a missing uId extra fails this check instead of throwing.
        assertEquals(10004L, shadowOf(app).getNextStartedActivity().getLongExtra("uId", 0));
        // the box's 删除 shows while it holds text; pressed, it empties the box and the results
        View clear = search.findViewById(R.id.search_title_bar).findViewById(R.id.iv_title_bar_search_right);
        // The clear icon appears only once the box holds text, so the wait repeats the
        // shown-and-laid-out check used for the box.
        MineSession.await(() -> clear.isShown() && clear.getWidth() > 0);
        assertTrue(clear.isShown());
        clear.performClick();
        ListView results = search.findViewById(R.id.result_list);
        MineSession.await(() -> !MineSession.texts(results).contains("小换"));
        assertEquals("", keyword.getText().toString());
        assertFalse(MineSession.texts(results).contains("小换"));
        // Headers and footers are subtracted so that only data rows count. For example, one
        // header, one footer and no results gives 2 - 1 - 1 = 0.
        assertEquals(0, results.getCount() - results.getHeaderViewsCount() - results.getFooterViewsCount());
        assertFalse(clear.isShown());
        // twelve 队友: a load-more that fails (the server busy) is asked again for the same page, which brings 队友11 and 队友12
        com.google.gson.JsonArray users = server.state.getAsJsonArray("users");
        // Twelve users with ids 20001 to 20012 and an empty mobile are added straight to the
        // server's users array, so the next search matches all of them.
        for (int i = 1; i <= 12; i++) {
            users.add(ApiServer.GSON.fromJson("{\"id\":" + (20000 + i) + ",\"nickname\":\"队友" + i + "\",\"mobile\":\"\"}", JsonObject.class));
        }
        keyword.setText("队友");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The first page is expected to hold 10 of the 12 matches, which leaves 2 for the
        // load-more.
        MineSession.await(() -> results.getCount() - results.getHeaderViewsCount() - results.getFooterViewsCount() == 10);
        // The search route is overridden to answer 500, so the next load-more fails.
        server.route("api/i_m/im_search_user_v2", request -> ApiServer.status(500, "{\"code\":500,\"message\":\"服务器忙\"}"));
        // The toast state is reset so that the wait below can only succeed on a toast raised by
        // this failed load.
        org.robolectric.shadows.ShadowToast.reset();
        // onLoadMore is called directly instead of scrolling the list to its end.
        search.onLoadMore();
        MineSession.await(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        // Registering the IM routes again puts the normal search handler back over the 500 one, so
        // the retry can succeed.
        new standin.api.ImRoutes().register(server);
        search.onLoadMore();
        // A retry of the same page gives 10 + 2 = 12 rows; if the failed page were skipped, the
        // count would never reach 12.
        MineSession.await(() -> results.getCount() - results.getHeaderViewsCount() - results.getFooterViewsCount() == 12);
        // The twelve added users are removed from the end of the array. The next assertion shows
        // that rows already loaded stay on screen.
        for (int i = 0; i < 12; i++) {
            users.remove(users.size() - 1);
        }
        assertEquals(12, results.getCount() - results.getHeaderViewsCount() - results.getFooterViewsCount());
        // it is left by the 取消 beside its box, with no 返回 there (one stood there and did nothing)
        assertFalse(search.findViewById(R.id.search_title_bar).findViewById(R.id.ib_title_bar_left).isShown());
        MineNewFriendsActivityTest.findText(search.findViewById(R.id.search_title_bar), "取消").performClick();
        assertTrue(search.isFinishing());

        // The add-friends activity built at the start is still alive and is reused for each entry
        // below.
        MineNewFriendsActivityTest.waitForText(add, "附近的人").performClick();

        IMAddNearbyPersonActivity nearby = Robolectric.buildActivity(IMAddNearbyPersonActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        assertNotNull(MineNewFriendsActivityTest.waitForText(nearby, "小信"));
        MineSession.press(nearby.findViewById(R.id.xlv_common_tbarxlv), "小信"); // the nearest
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(10002L, profile.getLongExtra("uId", 0));

        UserHomePageActivity home = Robolectric.buildActivity(UserHomePageActivity.class, profile).setup().get();
        MineNewFriendsActivityTest.waitForText(home, "加好友").performClick();
        AddFriendVerifyActivity verify = Robolectric.buildActivity(AddFriendVerifyActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) verify.findViewById(R.id.input_edit)).setText("我是小美");
        ((GCommonTitleBar) verify.findViewById(R.id.title_bar)).getRightTextView().performClick();

        // Submitting is asynchronous, so the test waits until the screen finishes before it reads
        // the result code.
        MineSession.await(verify::isFinishing);
        assertTrue(verify.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        // The loop keeps the last matching application in the array. If none matches, sent stays
        // null and the next line throws.
        JsonObject sent = null;
        for (JsonElement e : server.state.getAsJsonArray("applications")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("fromUserId").getAsLong() == 10001 && a.get("toUserId").getAsLong() == 10002) {
                sent = a;
            }
        }
        assertEquals("我是小美", sent.get("memo").getAsString());
        assertEquals(0, sent.get("status").getAsInt());
        // his profile opened again, the request not yet taken: still 加好友, not a friend's 发消息
        UserHomePageActivity again = Robolectric.buildActivity(UserHomePageActivity.class, profile).setup().get();
        // This wait is expected to run out without 发消息 appearing, which gives the page time to
        // load before the negative check.
        MineSession.await(() -> MineSession.texts(again.getWindow().getDecorView()).contains("发消息"), 100);
        assertFalse(MineSession.texts(again.getWindow().getDecorView()).contains("发消息"));
        assertNotNull(MineNewFriendsActivityTest.waitForText(again, "加好友"));

        // without the location permission 附近的人 asks to turn location on; 不再提示 leaves the page's 重新定位
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MineNewFriendsActivityTest.waitForText(add, "附近的人").performClick();
        IMAddNearbyPersonActivity asking = Robolectric.buildActivity(IMAddNearbyPersonActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The latest dialog at this point is the location prompt raised by the nearby screen built
        // without permission.
        MineNewFriendsActivityTest.findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不再提示").performClick();
        assertTrue(asking.findViewById(R.id.btn_common_relocate).isShown());
        // 摇一摇 offers 摇到的历史 in its title bar
        MineNewFriendsActivityTest.waitForText(add, "摇一摇").performClick();
        IMAddShakeActivity shake = Robolectric.buildActivity(IMAddShakeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        MineNewFriendsActivityTest.waitForText(shake, "摇到的历史").performClick();
        assertEquals(IMAddShakeHistoryActivity.class.getName(), shadowOf(shake).getNextStartedActivity().getComponent().getClassName());
        // 微博好友 opens the Weibo friends, and again once the account is bound (it read 该微博账号已绑定其他示例应用账号)
        System.setProperty(standin.sns.SnsUser.PROPERTY, "xiaomei_wb");
        Intent weibo = null;
        for (int i = 0; i < 2; i++) {
            MineNewFriendsActivityTest.waitForText(add, "微博好友").performClick();
            // peekNextStartedActivity leaves the intent queued, so the next line can still take
            // it.
            MineSession.await(() -> shadowOf(app).peekNextStartedActivity() != null);
            weibo = shadowOf(app).getNextStartedActivity();
            assertEquals(com.mx.pelrivio.legacy.view.actvity.WeiboFriendsListActivity.class.getName(), weibo.getComponent().getClassName());
        }
        // there 小信, my Weibo friend asked above, waits for verification: no 加好友 that does nothing
        System.setProperty("standin.sns.friends", "xiaoxin");
        Activity wb = Robolectric.buildActivity(com.mx.pelrivio.legacy.view.actvity.WeiboFriendsListActivity.class, weibo).setup().get();
        assertNotNull(MineNewFriendsActivityTest.waitForText(wb, "小信"));
        java.util.List<String> row = MineSession.texts(wb.findViewById(R.id.xlv_frag_user));
        // Both checks run on the list's texts together, and the message shows the row's texts if
        // the check fails.
        assertTrue(row.toString(), row.contains("等待验证") && !row.contains("加好友"));
        // Both properties are cleared so that later code in the same JVM does not see them.
        System.clearProperty("standin.sns.friends");
        System.clearProperty(standin.sns.SnsUser.PROPERTY);
    }
}
