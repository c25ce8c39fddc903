/*
 * Robolectric tests that sign in through MineSession, build the share-product screen and wait
 * until its list, filled from the ApiServer that signIn returns, shows 手工香皂. One test presses a
 * row's share entry and checks the extras of the intent started for PublishTopicActivity. The
 * other changes an order's status straight in the server state and calls onRefresh to check that
 * the list is fetched again. signIn must run before the activity is built.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import static cn.com.cyroza.meixin.ui.mine.MineSession.await;
import static cn.com.cyroza.meixin.ui.mine.MineSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import com.mx.elnedex.legacy.view.ui.activity.PublishTopicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 17: the goods of my received orders are listed (an evaluated one marked 已评价), and sharing one opens
 * the topic publisher with that product and its evaluation. */
@RunWith(RobolectricTestRunner.class)
public class MineShareProductActivityTest {

    @Test
    public void sharingABoughtProductOpensThePublisher() throws Exception {
        MineSession.signIn();
        MineShareProductActivity activity = Robolectric.buildActivity(MineShareProductActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The list loads after setup returns, so checks on its rows must first wait for them to
        // appear.
        await(() -> texts(root).contains("手工香皂"));
        assertTrue(texts(root).toString(), texts(root).containsAll(java.util.Arrays.asList("晒单", "保温杯", "已评价")));
        // the row's 晒单分享 shows its word with room, inside the pressed view
        java.util.ArrayList<View> share = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches by substring, so several views can be found. The test
        // relies on the second match belonging to the 手工香皂 row, since the intent below must carry
        // that product.
        root.findViewsWithText(share, "晒单分享", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(share.get(1).isShown() && share.get(1).getWidth() > 0);
        ((View) share.get(1).getParent()).performClick();
        // This takes the intent the press recorded; if nothing was started it is null and the next
        // line throws.
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishTopicActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("手工香皂", publish.getStringExtra("goods_name"));
        assertEquals("好用", publish.getStringExtra("assessment_contents"));
    }

    @Test
    public void pullingDownListsGoodsReceivedSince() throws Exception {
        standin.api.ApiServer server = MineSession.signIn();
        MineShareProductActivity activity = Robolectric.buildActivity(MineShareProductActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> texts(root).contains("手工香皂"));
        // the shipped order 50002 (笔记本) is received meanwhile
        for (com.google.gson.JsonElement order : server.state.getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("id").getAsLong() == 50002) order.getAsJsonObject().addProperty("status", 3);
        }
        // Calling onRefresh directly does what a pull-down does and makes the list load again.
        activity.onRefresh();
        await(() -> texts(root).contains("笔记本"));
        assertTrue(texts(root).toString(), texts(root).contains("笔记本"));
    }
}
