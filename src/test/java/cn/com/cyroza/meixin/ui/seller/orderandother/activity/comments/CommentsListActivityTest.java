package cn.com.cyroza.meixin.ui.seller.orderandother.activity.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.config.AppShare;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import standin.api.ApiServer;

/** The seller's comment list comes from the server for the signed-in seller, and a row opens its details. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CommentsListActivityTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Test
    public void sellersCommentedProductsAreListedAndOpenDetails() throws Exception {
        AppShare.set("USERID", "10002");
        AppShare.set("token", "token-10002");
        CommentsListActivity activity = Robolectric.buildActivity(CommentsListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.comments_list);
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("list not filled", list.getAdapter() != null && list.getAdapter().getCount() > 1);
        // row 0 is the list's header
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentsDetalisActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("手工香皂", detail.getStringExtra("name"));
        assertEquals("50001", detail.getStringExtra("id"));
    }
}
