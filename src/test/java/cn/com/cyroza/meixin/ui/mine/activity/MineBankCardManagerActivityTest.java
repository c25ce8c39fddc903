package cn.com.cyroza.meixin.ui.mine.activity;

import static cn.com.cyroza.meixin.ui.mine.MineSession.await;
import static cn.com.cyroza.meixin.ui.mine.MineSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import com.mx.widget.GCommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/** Job 11: the bound bank cards are listed and one is removed through the title bar's menu; without a pay
 * password the screen asks to set one first. */
@RunWith(RobolectricTestRunner.class)
public class MineBankCardManagerActivityTest {

    @Test
    public void boundCardIsListedAndRemovedFromTheMenu() throws Exception {
        ApiServer server = MineSession.signIn();
        MineBankCardManagerActivity activity = Robolectric.buildActivity(MineBankCardManagerActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> texts(root).contains("**** 1234"));
        assertTrue(texts(root).toString(), texts(root).contains("招商银行"));
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof GCommonDialog);
        }

        // the title bar's menu: "删除银行卡" opens the cards to remove; removing one asks first
        clickText(root, "更多");
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_view_lv);
        menu.performItemClick(null, 1, 1);
        MineBankCardDeleteActivity delete = Robolectric.buildActivity(MineBankCardDeleteActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        View page = delete.getWindow().getDecorView();
        await(() -> texts(page).contains("**** 1234"));
        page.findViewById(R.id.iv_delete_bankcard).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(() -> !texts(page).contains("**** 1234"));
        assertFalse(texts(page).contains("**** 1234"));
        assertEquals(0, server.state.getAsJsonArray("bankCards").size());
    }

    @Test
    public void withoutPayPasswordOffersToSetOneForTheBoundPhone() throws Exception {
        MineSession.signIn("10002");
        MineBankCardManagerActivity activity = Robolectric.buildActivity(MineBankCardManagerActivity.class).setup().get();
        await(() -> ShadowDialog.getLatestDialog() instanceof GCommonDialog && activity.phone != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        assertTrue(texts(content).toString(), texts(content).contains("您还没有设置支付密码"));

        clickText(content, "去设置");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MineAlertPayPassWordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000002", next.getStringExtra("BINDPHONE"));
    }

    private static void clickText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
