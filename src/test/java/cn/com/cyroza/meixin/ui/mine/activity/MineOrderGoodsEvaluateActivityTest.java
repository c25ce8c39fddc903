package cn.com.cyroza.meixin.ui.mine.activity;

import static cn.com.cyroza.meixin.ui.mine.MineSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.ApiServer;

/** Job 14: the order's unevaluated goods are listed; publishing rates them (five stars by default) and opens the success page. */
@RunWith(RobolectricTestRunner.class)
public class MineOrderGoodsEvaluateActivityTest {

    @Test
    public void publishingRatesTheGoodsAndOpensSuccessPage() throws Exception {
        ApiServer server = MineSession.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineOrderGoodsEvaluateActivity.class)
                .putExtra("orderId", 50002L);
        MineOrderGoodsEvaluateActivity activity = Robolectric.buildActivity(MineOrderGoodsEvaluateActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> activity.productList.size() == 1);
        assertEquals("笔记本", activity.productList.get(0).getProductName());

        activity.findViewById(R.id.btn_publish_evaluate).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyOrderEvaluateSucceedActivity.class.getName(), next.getComponent().getClassName());
        JsonObject order = null;
        for (JsonElement e : server.state.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("id").getAsLong() == 50002) {
                order = e.getAsJsonObject();
            }
        }
        JsonObject comment = order.getAsJsonArray("orderItems").get(0).getAsJsonObject().getAsJsonObject("comment");
        assertEquals(5, comment.get("commentScore").getAsInt());
        assertEquals(5, comment.get("serviceGrade").getAsInt());
    }
}
