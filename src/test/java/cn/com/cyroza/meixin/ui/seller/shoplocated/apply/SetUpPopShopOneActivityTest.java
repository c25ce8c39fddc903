package cn.com.cyroza.meixin.ui.seller.shoplocated.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import cn.com.cyroza.meixin.ui.mine.MineShopHelper;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import standin.api.ApiServer;

/** A user without a shop enters "my shop", fills the POP merchant form and is then under review. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SetUpPopShopOneActivityTest {

    @Test
    public void merchantApplicationIsSubmittedAndUnderReview() throws Exception {
        ApiServer server = MineSession.signIn("10001");
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        MineShopHelper.handleShopEntry(mine, 0);
        MineSession.await(() -> shadowOf(mine).peekNextStartedActivity() != null);
        SetUpShopActivity setUp = Robolectric.buildActivity(SetUpShopActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        SetUpPopShopOneActivity form = Robolectric.buildActivity(SetUpPopShopOneActivity.class,
                shadowOf(setUp).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.et_shop_pop_company_name)).setText("小美商贸");
        form.findViewById(R.id.ll_shop_pop_goods_kind).performClick();
        Intent labelIntent = shadowOf(form).getNextStartedActivity();
        SelectShopLabelActivity labels = Robolectric.buildActivity(SelectShopLabelActivity.class, labelIntent).setup().get();
        ListView second = labels.findViewById(R.id.xlv_second_category);
        MineSession.await(() -> second.getAdapter() != null && second.getAdapter().getCount() > 0);
        second.getAdapter().getView(0, null, second).findViewById(R.id.tv_second_category).performClick();
        shadowOf(form).receiveResult(labelIntent, shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
        assertEquals("杯具", ((TextView) form.findViewById(R.id.tv_shop_pop_goods_kind)).getText().toString());
        ((EditText) form.findViewById(R.id.et_shop_pop_legal_person)).setText("李美");
        ((EditText) form.findViewById(R.id.et_shop_pop_phone)).setText("13800000001");
        ((EditText) form.findViewById(R.id.et_shop_pop_email)).setText("mei@example.com");
        form.findViewById(R.id.btn_shop_pop_conform).performClick();
        MineSession.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(PopVerifying.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        JsonObject application = server.state.getAsJsonArray("sellerEnterInfos").get(0).getAsJsonObject();
        assertEquals("小美商贸", application.get("componyName").getAsString());
        assertEquals(71101, application.get("secondaryCategoryId").getAsLong());

        MineShopHelper.handleShopEntry(mine, 0);
        MineSession.await(() -> shadowOf(mine).peekNextStartedActivity() != null);
        Intent again = shadowOf(mine).getNextStartedActivity();
        assertNotNull(again);
        assertEquals(PopVerifying.class.getName(), again.getComponent().getClassName());
    }
}
