/*
 * Robolectric test that signs a buyer in, opens the order list on its fifth tab and follows the
 * row's 立即评价 into the evaluation page, which it builds twice from the same started intent so that
 * two pages hold the same goods. On the first page it picks stars, writes words, attaches a
 * picture through a faked picker result and publishes. It then checks the evaluation against the
 * server's shared JSON state, checks that the second page's publish is refused, reads the
 * product's review page over HTTP, and signs in as the shop owner to find the comment there. The
 * click helper walks the view tree to press text.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import static cn.com.cyroza.meixin.ui.mine.MineSession.await;
import static cn.com.cyroza.meixin.ui.mine.MineSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.ApiServer;

/** Job 14: "立即评价" on a finished order of the "to evaluate" tab opens its goods; the user picks the stars
 * and writes a few words, and publishing stores the evaluation, which the product's reviews show, and opens the
 * success page. */
@RunWith(RobolectricTestRunner.class)
public class MineOrderGoodsEvaluateActivityTest {

    @Test
    public void finishedOrderIsEvaluatedFromTheList() throws Exception {
        // The returned server's state is the JSON the app's requests change, so later assertions
        // read results straight from it.
        ApiServer server = MineSession.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineOrderActivity.class)
                .putExtra("order_stutas", "4");
        MineOrderActivity orders = Robolectric.buildActivity(MineOrderActivity.class, intent).setup().get();
        // Tab index 4 matches the "4" passed as order_stutas, so this is the fragment the activity
        // opened on.
        View toEvaluate = orders.fragments.get(4).getView();
        await(() -> texts(toEvaluate).contains("立即评价"));
        click(toEvaluate, "立即评价");
        Intent evaluate = shadowOf(orders).getNextStartedActivity();
        // The evaluation page is built from the intent the list started, so it receives whatever
        // extras the row put there.
        MineOrderGoodsEvaluateActivity activity = Robolectric.buildActivity(MineOrderGoodsEvaluateActivity.class, evaluate).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> texts(root).contains("保温杯"));
        // the same goods open on a second page (another device's) meanwhile
        MineOrderGoodsEvaluateActivity again = Robolectric.buildActivity(MineOrderGoodsEvaluateActivity.class, evaluate).setup().get();
        await(() -> texts(again.getWindow().getDecorView()).contains("保温杯"));

        ViewGroup stars = root.findViewById(R.id.rb_evaluate_goods_score);
        // Pressing child index 3 of the rating group is what the later assertion reads back as a
        // score of 4.
        stars.getChildAt(3).performClick();
        ((EditText) root.findViewById(R.id.et_evaluate_goods_describe)).setText("杯盖拧得很紧");
        // a picture from the album goes with it (the phone's storage holds the resized copy)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // A real 40×40 PNG is written to a temp file so the page has an actual image to load; PNG
        // is lossless, so the quality of 100 has no effect.
        java.io.File png = java.io.File.createTempFile("evaluate", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        root.findViewById(R.id.iv_evaluate_order_goods_add).performClick();
        // Hands the picker's own intent back as a RESULT_OK result whose "outputList" extra holds
        // the temp file's path, standing in for a choice made in the album.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().putExtra("outputList", new java.util.ArrayList<>(java.util.Arrays.asList(png.getPath()))));
        ViewGroup pictures = root.findViewById(R.id.fl_evaluate_goods_pic);
        await(() -> pictures.findViewById(R.id.iv_evaluate_order_goods_image) != null); // the picture joins its goods
        activity.findViewById(R.id.btn_publish_evaluate).performClick();
        // peek leaves the intent queued, so the getNextStartedActivity call below still returns
        // it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MyOrderEvaluateSucceedActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The evaluated order is the third entry of the server's orders, and its first item
        // carries the stored comment.
        JsonObject order = server.state.getAsJsonArray("orders").get(2).getAsJsonObject();
        JsonObject comment = order.getAsJsonArray("orderItems").get(0).getAsJsonObject().getAsJsonObject("comment");
        assertEquals(4, comment.get("commentScore").getAsInt());
        assertEquals("杯盖拧得很紧", comment.get("commentContent").getAsString());
        assertTrue(order.get("hasComment").getAsBoolean());
        // the second page's 发布评价 is refused with a word, and the goods keep the one evaluation
        ((EditText) again.findViewById(R.id.et_evaluate_goods_describe)).setText("又评一次");
        again.findViewById(R.id.btn_publish_evaluate).performClick();
        // Waits until the toast text matches, since the refusal arrives asynchronously.
        await(() -> "该商品已评价".equals(LoginActivityTest.toast()));
        assertEquals("该商品已评价", LoginActivityTest.toast());
        // Null confirms the refused publish started no success page from the second page.
        assertEquals(null, shadowOf(again).getNextStartedActivity());
        assertEquals("杯盖拧得很紧", order.getAsJsonArray("orderItems").get(0).getAsJsonObject().getAsJsonObject("comment").get("commentContent").getAsString());
        // the product's reviews (its page's 评价) show the evaluation with its writer
        try (java.io.InputStream in = new java.net.URL(server.baseUrl() + "h5/product/evaluation.html?proId=41001").openStream()) {
            String reviews = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(reviews, reviews.contains("小美：杯盖拧得很紧"));
        }
        // and the shop's owner reads it among the comments on the shop's products
        MineSession.signIn("10002");
        android.app.Activity comments = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.seller.orderandother.activity.comments.CommentsListActivity.class).setup().get();
        android.widget.ListView list = comments.findViewById(R.id.comments_list);
        await(() -> texts(list).contains("保温杯"));
        MineSession.press(list, "保温杯");
        android.app.Activity detail = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.seller.orderandother.activity.comments.CommentsDetalisActivity.class,
                shadowOf(comments).getNextStartedActivity()).setup().get();
        await(() -> texts(detail.getWindow().getDecorView()).contains("杯盖拧得很紧"));
        // The server's productComments JSON is the failure message, showing what was stored if the
        // picture view is missing.
        assertTrue(server.state.getAsJsonArray("productComments").toString(), detail.findViewById(R.id.re_image) != null); // with the buyer's picture
        assertTrue(texts(detail.getWindow().getDecorView()).toString(), texts(detail.getWindow().getDecorView()).contains("杯盖拧得很紧"));
    }

    /**
     * Recurses through every ViewGroup and clicks each TextView whose text matches exactly, so
     * every match is pressed, not only the first one found.
     */
    private static void click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
