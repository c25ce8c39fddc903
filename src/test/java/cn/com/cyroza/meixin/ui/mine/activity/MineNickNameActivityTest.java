package cn.com.cyroza.meixin.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import cn.com.cyroza.meixin.R;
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
    public void setUp() throws InterruptedException {
        ApiServer.start();
        LoginActivityTest.logOut();
        LoginActivityTest.signIn("13800000004", "pass0004");
    }

    private static MineNickNameActivity edit(String nickname) {
        Intent intent = new Intent()
                .putExtra("nick_recommend_id", RuntimeEnvironment.getApplication().getString(R.string.im_search_nick_name))
                .putExtra("NickName", "小换");
        MineNickNameActivity page = Robolectric.buildActivity(MineNickNameActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.input_edit)).setText(nickname);
        page.onClicked(null, 3, null); // the title bar's save action
        return page;
    }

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
    }

    @Test
    public void freeNicknameIsSavedOnServerAndLocally() throws InterruptedException {
        final MineNickNameActivity page = edit("美美");
        LoginActivityTest.idleUntil(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals("美美", serverNickname("10004"));
        assertEquals("美美", AppGlobal.getGomeNickName());
    }

    @Test
    public void tooLongOrTakenNicknameIsNotSaved() throws InterruptedException {
        // eleven Chinese characters weigh 22, past the limit of 20
        MineNickNameActivity tooLong = edit("一二三四五六七八九十一");
        assertEquals("请输入2-20位字符", LoginActivityTest.toast());
        assertFalse(tooLong.isFinishing());

        final MineNickNameActivity taken = edit("小信");
        LoginActivityTest.idleUntil(() -> "昵称已被占用".equals(LoginActivityTest.toast()));
        assertEquals("昵称已被占用", LoginActivityTest.toast());
        String suggested = ((EditText) taken.findViewById(R.id.input_edit)).getText().toString();
        assertTrue(suggested.startsWith("小信") && suggested.length() > 2);
        assertFalse(taken.isFinishing());
        assertFalse("小信".equals(serverNickname("10004")));
    }
}
