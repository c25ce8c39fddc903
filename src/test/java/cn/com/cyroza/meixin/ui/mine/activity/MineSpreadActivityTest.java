package cn.com.cyroza.meixin.ui.mine.activity;

import static cn.com.cyroza.meixin.ui.mine.MineSession.await;
import static cn.com.cyroza.meixin.ui.mine.MineSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import com.cyroza.common.config.AppShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import config.UrlConfig;

/** Job 18: "我的推广" sends a signed-in user to the invite pages, marking which kind of invitation it is;
 * the merchants' page leads on to the shops the user invited, and a shop settling in to its settle-in record. */
@RunWith(RobolectricTestRunner.class)
public class MineSpreadActivityTest {

    @Test
    public void inviteMerchantsOpensTheRecordPageWithRecordEntry() throws Exception {
        MineSession.signIn();
        MineSpreadActivity activity = Robolectric.buildActivity(MineSpreadActivity.class).setup().get();
        // the page names itself and its two entries, each with room
        View invite = activity.findViewById(R.id.ll_invite_merchants);
        assertTrue(texts(activity.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("我的推广", "邀请好友", "邀请商家")));
        assertTrue(invite.getHeight() > 0 && activity.findViewById(R.id.iv_mine_spread_message).getWidth() > 0);
        invite.performClick();

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(MineRecordWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith(UrlConfig.INVITE_MERCHANTS_URL));
        assertEquals("邀请商家", page.getStringExtra("title"));
        assertTrue(page.getBooleanExtra("right", false));
        assertEquals("2", String.valueOf(AppShare.get("generalizeType", 0)));

        // once the page (its title) is in, "查看" lists the shops the user invited
        MineRecordWebViewActivity web = Robolectric.buildActivity(MineRecordWebViewActivity.class, page).setup().get();
        web.updateTitle("邀请商家");
        TextView records = web.getCommonTitleBar().getRightTextView();
        assertEquals("查看", records.getText().toString());
        records.performClick();
        MineMerchantsinvitationRecordActivity list = Robolectric.buildActivity(MineMerchantsinvitationRecordActivity.class,
                shadowOf(web).getNextStartedActivity()).setup().get();
        View root = list.getWindow().getDecorView();
        await(() -> texts(root).contains("小换的美店"));
        assertTrue(texts(root).toString(), texts(root).contains("小信的店"));
        // a settled shop's row, pressed on its name, opens the shop; it shows no 审核中 badge
        java.util.ArrayList<View> names = new java.util.ArrayList<>();
        root.findViewsWithText(names, "小信的店", View.FIND_VIEWS_WITH_TEXT);
        View row = names.get(0);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        assertEquals(R.id.rl_mine_record, row.getId()); // the name sits inside the pressed row
        assertTrue(row.getHeight() > 0 && !texts((View) row.getParent()).contains("审核中"));
        row.performClick();
        Intent shop = shadowOf(list).getNextStartedActivity();
        assertEquals(com.mx.draterix.xpop.view.ui.ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        View shopPage = Robolectric.buildActivity(com.mx.draterix.xpop.view.ui.ShopDetailActivity.class, shop).setup().get().getWindow().getDecorView();
        await(() -> texts(shopPage).contains("小信的店"));
        assertTrue(texts(shopPage).contains("小信的店"));

        // a shop still settling in shows its settle-in record: the shop, its contact and the steps so far
        clickText(root, "查看入驻记录");
        MineMerchantsRecordDetailActivity record = Robolectric.buildActivity(MineMerchantsRecordDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        View detail = record.getWindow().getDecorView();
        await(() -> texts(detail).contains("小换的美店"));
        assertTrue(texts(detail).toString(), texts(detail).contains("联系人电话:13800000004"));
        assertTrue(texts(detail).contains("联系人姓名:小换") && texts(detail).contains("联系人邮箱：xiaohuan@example.com"));
        record.findViewById(R.id.rl_email).performClick(); // the email row opens a mail app
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(record).getNextStartedActivity().getAction());
        assertTrue(texts(detail).contains("审核中"));
        assertTrue(texts(detail).contains("开始入驻"));
    }

    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
