/*
 * Robolectric tests of the profile flows reached from the Mine tab, run with an IM test session
 * open and user 13800000004 signed in. The main test walks one session through MainActivity,
 * MinePersonalInfoActivity, MineNickNameActivity, MineInterestActivity and the avatar picker,
 * checking after each step both the server's users array and what later screens show: the Mine
 * tab's icon, a group chat's rows and a topic page read by another user. Helpers collect the image
 * URIs of SimpleDraweeViews in a view tree, open the nickname editor and save, and read a user's
 * nickname from the server. The other test checks nicknames that are refused.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.mine.view.activity.MineInterestActivity;
import cn.com.cyroza.meixin.logic.mine.view.activity.MinePersonalInfoActivity;
import cn.com.cyroza.meixin.ui.MainActivity;
import cn.com.cyroza.meixin.app.AppGlobal;

import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import standin.api.ApiServer;

/** Job 6: a signed-in user changes the nickname; the server and the local profile hold it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MineNickNameActivityTest {

    @Before
    public void setUp() throws Exception {
        // The IM session is created before signing in and kept in im so the @After can close it.
        im = new com.mx.im.ImTestSession(); // the IM service up, as on a phone
        LoginActivityTest.logOut();
        LoginActivityTest.signIn("13800000004", "pass0004");
    }

    /**
     * Created in setUp and closed in signOut, once per test.
     */
    private com.mx.im.ImTestSession im;

    /** Sends a text in the circle 20001's chat and answers the avatars its rows show once the own row's sender is known. */
    private static String chatAvatars(String face) throws InterruptedException {
        // Opens ChatActivity for group 20001 with chatType 2 and sends 你好 through the chat
        // keyboard's own field and send button.
        org.robolectric.android.controller.ActivityController<com.mx.im.history.view.activity.ChatActivity> chat = Robolectric.buildActivity(com.mx.im.history.view.activity.ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.mx.im.history.view.activity.ChatActivity.class).putExtra("chatType", 2).putExtra("imGroupId", "20001")).setup().visible();
        com.mx.im.history.view.widget.ChatKeyBoard keyBoard = chat.get().findViewById(R.id.chat_key_board);
        keyBoard.getEtChat().setText("你好");
        keyBoard.getBtnSend().performClick();
        // A one-element array lets the lambda keep the last avatar list it saw, since a local
        // captured by a lambda must be effectively final.
        String[] seen = {""};
        // The wait needs a Realm User row for 10004 and collected avatars that contain face; with
        // face empty, as in the first call, any string contains it and only the Realm row matters.
        cn.com.cyroza.meixin.ui.mine.MineSession.await(() -> io.realm.Realm.getDefaultInstance().where(com.mx.im.history.model.db.User.class).equalTo("userId", "10004").findFirst() != null
                && (seen[0] = avatars(chat.get().getWindow().getDecorView()).toString()).contains(face), 150);
        chat.pause().stop().destroy(); // back out of the chat
        return seen[0];
    }

    /**
     * Depth-first: adds this view's image source URI when it is a SimpleDraweeView with a
     * controller, then recurses into every child; the instanceof test in the loop condition makes
     * a leaf end the loop at once.
     */
    private static java.util.List<String> avatars(View view) {
        java.util.List<String> found = new java.util.ArrayList<>();
        if (view instanceof com.facebook.drawee.view.SimpleDraweeView && ((com.facebook.drawee.view.SimpleDraweeView) view).getController() != null) {
            found.add(String.valueOf(((com.facebook.drawee.backends.pipeline.PipelineDraweeController) ((com.facebook.drawee.view.SimpleDraweeView) view).getController()).getImageRequest().getSourceUri()));
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            found.addAll(avatars(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    /**
     * Opens the nickname editor with a current name and a recommend id taken from the
     * im_search_nick_name string, types the new name and saves; the page is returned so callers
     * can check whether it finished.
     */
    private static MineNickNameActivity edit(String nickname) {
        Intent intent = new Intent()
                .putExtra("nick_recommend_id", RuntimeEnvironment.getApplication().getString(R.string.im_search_nick_name))
                .putExtra("NickName", "小换");
        MineNickNameActivity page = Robolectric.buildActivity(MineNickNameActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.input_edit)).setText(nickname);
        page.onClicked(null, 3, null); // the title bar's save action
        return page;
    }

    /**
     * Looks the id up in the server's users array; returns null when no user has that id.
     */
    private static String serverNickname(String id) {
        for (JsonElement e : ApiServer.start().state.getAsJsonArray("users")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject().get("nickname").getAsString();
            }
        }
        return null;
    }

    @After
    public void signOut() {
        // the session is process-wide: leave the next test signed out
        LoginActivityTest.logOut();
        im.close();
    }

    @Test
    public void profileFromTheMineTabSavesNicknameAndInterests() throws Exception {
        im.im.addGroup("20001", 2, 10001, 10004);
        chatAvatars(""); // a chat in the circle before the new avatar
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.MAIN_ACTIVITY_TAG, MainActivity.TAB_MINE);
        org.robolectric.android.controller.ActivityController<MainActivity> tab = Robolectric.buildActivity(MainActivity.class, mine).setup();
        final MainActivity main = tab.get();
        // The Mine tab's header appears asynchronously, so its view is waited for before its
        // parent is clicked.
        LoginActivityTest.idleUntil(() -> main.findViewById(R.id.ll_mine_top_content) != null);
        // Draining the queue of started Intents leaves it empty, so the next
        // getNextStartedActivity returns only what the header click starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the main screen opened on its own
        }
        ((View) main.findViewById(R.id.ll_mine_top_content).getParent()).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MinePersonalInfoActivity.class.getName(), next.getComponent().getClassName());
        // 小换 registered naming 10001 as the recommender
        for (JsonElement e : ApiServer.start().state.getAsJsonArray("users")) {
            if ("10004".equals(e.getAsJsonObject().get("id").getAsString())) {
                // The referee code is set before the profile page is built, so the page's first
                // load already sees it.
                e.getAsJsonObject().addProperty("membershipRefereeCode", "10001");
            }
        }
        // and wrote 周末去哪儿吃 in 美食圈 under his old name
        ApiServer.start().state.getAsJsonArray("topics").get(0).getAsJsonObject().add("user", com.google.gson.JsonParser.parseString("{\"id\":10004,\"nickname\":\"小换\",\"facePicUrl\":\"\"}"));
        final MinePersonalInfoActivity profile = Robolectric.buildActivity(MinePersonalInfoActivity.class, next).setup().get();
        final TextView nickname = (TextView) profile.findViewById(R.id.tv_personal_info_nickname);
        // The nickname field is filled by a load, so the wait makes sure the loaded value is the
        // one compared.
        LoginActivityTest.idleUntil(() -> "小换".equals(nickname.getText().toString()));
        assertEquals("小换", nickname.getText().toString());
        // the profile shows the user's own code and the recommender's name
        assertEquals("10004", ((TextView) profile.findViewById(R.id.tv_personal_info_recommend_code)).getText().toString());
        // The recommender's name must equal whatever nickname the server holds for 10001, so the
        // test does not fix it in code.
        assertEquals(serverNickname("10001"), ((TextView) profile.findViewById(R.id.tv_personal_info_recommend_person)).getText().toString());

        nickname.performClick();
        final MineNickNameActivity page = Robolectric.buildActivity(MineNickNameActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        ((EditText) page.findViewById(R.id.input_edit)).setText("美美");
        page.onClicked(null, 3, null); // the title bar's save action
        LoginActivityTest.idleUntil(page::isFinishing);
        // Saving must update both the server record and the nickname AppGlobal keeps locally.
        assertEquals("美美", serverNickname("10004"));
        assertEquals("美美", AppGlobal.getGomeNickName());

        profile.findViewById(R.id.tv_personal_info_interest).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivity();
        final MineInterestActivity interests = Robolectric.buildActivity(MineInterestActivity.class, pick).setup().visible().get();
        final RecyclerView list = (RecyclerView) interests.findViewById(R.id.recycler_interest);
        // Four interests must be in the adapter before rows are laid out and pressed.
        LoginActivityTest.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        View screen = interests.getWindow().getDecorView();
        for (int position : new int[] {0, 2}) {
            // each press redraws the list: lay it out as the next frame would
            screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 720, 1280);
            list.getChildAt(position).performClick();
        }
        interests.findViewById(R.id.btn_save).performClick();
        LoginActivityTest.idleUntil(interests::isFinishing);
        for (JsonElement e : ApiServer.start().state.getAsJsonArray("users")) {
            if ("10004".equals(e.getAsJsonObject().get("id").getAsString())) {
                // The two pressed rows, positions 0 and 2, are stored on the server as the array
                // [1,3].
                assertEquals("[1,3]", e.getAsJsonObject().get("interests").toString());
            }
        }
        // back on the profile, 我的兴趣 opens again with the two saved ones selected
        shadowOf(profile).receiveResult(pick, shadowOf(interests).getResultCode(), shadowOf(interests).getResultIntent());
        profile.findViewById(R.id.tv_personal_info_interest).performClick();
        final MineInterestActivity again = Robolectric.buildActivity(MineInterestActivity.class, shadowOf(profile).getNextStartedActivity()).setup().visible().get();
        final RecyclerView picked = (RecyclerView) again.findViewById(R.id.recycler_interest);
        // Each poll lays the window out at 720 by 1280, since without a layout pass the
        // RecyclerView has no child rows to count.
        LoginActivityTest.idleUntil(() -> {
            again.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            again.getWindow().getDecorView().layout(0, 0, 720, 1280);
            return picked.getChildCount() == 4;
        });
        for (int position = 0; position < 4; position++) {
            // Only rows 0 and 2 may show their check mark.
            assertEquals(position == 0 || position == 2, picked.getChildAt(position).findViewById(R.id.iv_check).isShown());
        }
        assertEquals("保存兴趣", ((TextView) again.findViewById(R.id.btn_save)).getText().toString());
        again.finish();
        // the avatar row: a picture from the album is uploaded and kept; the profile and the Mine tab show it
        profile.findViewById(R.id.ll_personal_info_avatar).performClick();
        // A 40 by 40 PNG is written to a temporary file and returned, by file Uri, as the
        // RESULT_OK data of the Intent the avatar row started.
        java.io.File png = java.io.File.createTempFile("face", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        shadowOf((android.net.ConnectivityManager) profile.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                null, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED)); // on Wi-Fi pictures load
        // Maps a SimpleDraweeView to the source URI of its image request, or the text null when it
        // has no controller.
        java.util.function.Function<View, String> shown = v -> String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) v).getController() == null ? null
                : ((com.facebook.drawee.backends.pipeline.PipelineDraweeController) ((com.facebook.drawee.view.SimpleDraweeView) v).getController()).getImageRequest().getSourceUri());
        // Waits until the fourth user in the server's array has an http facePicUrl and the profile
        // avatar's URI contains pics/.
        LoginActivityTest.idleUntil(() -> String.valueOf(ApiServer.start().state.getAsJsonArray("users").get(3)).contains("\"facePicUrl\":\"http") && shown.apply(profile.findViewById(R.id.iv_personal_info_avatar)).contains("pics/"));
        String face = shown.apply(profile.findViewById(R.id.iv_personal_info_avatar));
        assertTrue(face, face.contains("pics/"));
        // Pausing and resuming the main activity puts it through onResume, after which the Mine
        // tab's icon is expected to show the new face.
        tab.pause().resume();
        View avatar = ((android.view.ViewGroup) main.findViewById(R.id.fl_icon)).getChildAt(0);
        // startsWith rather than equals, so a URI that extends the uploaded one still matches.
        LoginActivityTest.idleUntil(() -> shown.apply(avatar).startsWith(face));
        assertTrue(shown.apply(avatar), shown.apply(avatar).startsWith(face));
        String rows = chatAvatars(face); // and the user's own rows in a chat
        assertTrue(rows, rows.contains(face));
        // his topic shows his new name and avatar to another reader
        LoginActivityTest.logOut();
        // A different user opens topic 30001, so the new name and face must come from the server
        // rather than the author's own session.
        LoginActivityTest.signIn("13800000001", "pass1234");
        View topic = Robolectric.buildActivity(com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                com.mx.elnedex.legacy.view.ui.activity.TopicDetailActivity.class).putExtra("topicId", "30001")).setup().visible().get().getWindow().getDecorView();
        cn.com.cyroza.meixin.ui.mine.MineSession.await(() -> cn.com.cyroza.meixin.ui.mine.MineSession.texts(topic).contains("美美") && avatars(topic).toString().contains(face));
        assertTrue(cn.com.cyroza.meixin.ui.mine.MineSession.texts(topic).toString(), cn.com.cyroza.meixin.ui.mine.MineSession.texts(topic).contains("美美"));
        assertTrue(avatars(topic).toString(), avatars(topic).toString().contains(face));
    }

    @Test
    public void tooLongOrTakenNicknameIsNotSaved() throws InterruptedException {
        // eleven Chinese characters weigh 22, past the limit of 20
        MineNickNameActivity tooLong = edit("一二三四五六七八九十一");
        // Read at once without a wait: the length refusal happens on save itself, and the page
        // stays open.
        assertEquals("请输入2-20位字符", LoginActivityTest.toast());
        assertFalse(tooLong.isFinishing());

        final MineNickNameActivity taken = edit("小信");
        // A name that is already taken needs a wait, since 昵称已被占用 only arrives after the save
        // call.
        LoginActivityTest.idleUntil(() -> "昵称已被占用".equals(LoginActivityTest.toast()));
        assertEquals("昵称已被占用", LoginActivityTest.toast());
        String suggested = ((EditText) taken.findViewById(R.id.input_edit)).getText().toString();
        // The field is refilled with a suggestion that starts with the taken name and is longer
        // than it, while the server keeps the user's previous nickname.
        assertTrue(suggested.startsWith("小信") && suggested.length() > 2);
        assertFalse(taken.isFinishing());
        assertFalse("小信".equals(serverNickname("10004")));
    }
}
