/*
 * Runs one Robolectric test through the seller's comment screens and then the buyer's product
 * page. It signs in as seller 10002, and later as buyer 10001, through MineSession, which returns
 * the ApiServer whose JSON state the assertions read. Each screen is built from the Intent that
 * the previous screen started, taken with shadowOf(...).getNextStartedActivity(), so the clicks
 * must stay in this order. Screens fill in asynchronously, so every check is preceded by a
 * MineSession.await on the condition it tests.
 */
package cn.com.cyroza.meixin.ui.seller.orderandother.activity.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.view.activity.MyShopActivity;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/** From the shop home the seller opens a product's buyer comments and answers one; the answer is kept and shown. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CommentsListActivityTest {

    @Test
    public void buyersCommentIsAnswered() throws Exception {
        ApiServer server = MineSession.signIn("10002");
        MyShopActivity home = Robolectric.buildActivity(MyShopActivity.class).setup().get();
        home.findViewById(R.id.btn_seller_comments).performClick();
        CommentsListActivity activity = Robolectric.buildActivity(CommentsListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ListView list = activity.findViewById(R.id.comments_list);
        android.view.View messages = activity.findViewById(R.id.iv_mine_message); // the title's 消息 shows and opens the messages
        // A view can report isShown before layout, so the wait is on a real height, which proves
        // the title's icon was actually laid out.
        MineSession.await(() -> messages.getHeight() > 0);
        assertTrue(messages.isShown() && messages.getHeight() > 0);
        messages.performClick();
        assertEquals(com.mx.im.view.activity.ImActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        MineSession.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // row 0 is the list's header
        MineSession.press(list, "手工香皂");
        // Pressing the row starts the comment detail, with the product id carried as a String
        // extra.
        Intent detailIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals("50001", detailIntent.getStringExtra("id"));
        // visible() attaches the window, so the detail's isShown checks and decor-view texts
        // reflect what is on screen.
        ActivityController<CommentsDetalisActivity> controller = Robolectric.buildActivity(CommentsDetalisActivity.class, detailIntent).setup().visible();
        CommentsDetalisActivity detail = controller.get();
        MineSession.await(() -> detail.findViewById(R.id.recivice) != null && detail.findViewById(R.id.recivice).isShown());
        assertTrue(MineSession.texts(detail.getWindow().getDecorView()).contains("香味很淡，洗得干净"));
        detail.findViewById(R.id.recivice).performClick();
        // The reply dialog is the newest one that the click on recivice opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.re_content)).setText("谢谢支持");
        dialog.findViewById(R.id.tv_comm_dialog_positive).performClick();
        // peek rather than get leaves the started Intent in place for the newIntent call below.
        MineSession.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The reply is checked in the server's stored state: the first productComments entry is
        // the one answered.
        JsonObject comment = server.state.getAsJsonArray("productComments").get(0).getAsJsonObject();
        assertEquals("谢谢支持", comment.get("replyContent").getAsString());
        // Delivers that Intent back to the same detail activity, which must then show the reply.
        controller.newIntent(shadowOf(detail).getNextStartedActivity());
        MineSession.await(() -> MineSession.texts(detail.getWindow().getDecorView()).contains("谢谢支持"));
        assertTrue(MineSession.texts(detail.getWindow().getDecorView()).contains("谢谢支持"));
        // the buyer reads the answer among the product's reviews (评价 on its page)
        MineSession.signIn("10001");
        // These are the same shop and product, now given as long extras, while the comment detail
        // received the id as a String.
        cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity product = Robolectric.buildActivity(cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity.class,
                new Intent().putExtra("extra_shop_id", 40001L).putExtra("extra_product_id", 50001L)).setup().visible().get();
        // The enabled button together with the product name shows that the product's data has
        // loaded.
        MineSession.await(() -> product.findViewById(R.id.tv_product_evaluate_all).isEnabled() && MineSession.texts(product.getWindow().getDecorView()).contains("手工香皂"));
        product.findViewById(R.id.tv_product_evaluate_all).performClick();
        // The reviews page is fetched directly from the url extra over HTTP and decoded as UTF-8,
        // so its Chinese text can be matched.
        String reviews = new String(new java.net.URL(shadowOf(product).getNextStartedActivity().getStringExtra("url")).openStream().readAllBytes(), "UTF-8");
        assertTrue(reviews, reviews.contains("香味很淡，洗得干净") && reviews.contains("商家回复：谢谢支持"));
    }
}
