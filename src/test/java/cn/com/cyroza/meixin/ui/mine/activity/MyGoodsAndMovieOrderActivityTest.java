package cn.com.cyroza.meixin.ui.mine.activity;

import static cn.com.cyroza.meixin.ui.mine.MineSession.await;
import static cn.com.cyroza.meixin.ui.mine.MineSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 13: the movie tab lists my cinema orders, and a row opens that order's detail with its ticket code
 * and QR code. */
@RunWith(RobolectricTestRunner.class)
public class MyGoodsAndMovieOrderActivityTest {

    @Test
    public void movieOrderIsListedAndOpensItsDetail() throws Exception {
        MineSession.signIn();
        MyGoodsAndMovieOrderActivity activity = Robolectric.buildActivity(MyGoodsAndMovieOrderActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        await(() -> texts(root).contains("星际旅行"));
        assertTrue(texts(root).toString(), texts(root).contains("2张"));
        assertTrue(texts(root).contains("美信影城"));
        assertTrue(texts(root).contains("T12345"));

        ListView list = (ListView) root.findViewById(R.id.order_list_view);
        list.performItemClick(null, 1, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyMovieOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("M90001", detail.getStringExtra("orderid"));

        // the detail: the ticket code, its QR code, where to fetch the tickets and the cinema
        MyMovieOrderDetailActivity order = Robolectric.buildActivity(MyMovieOrderDetailActivity.class, detail).setup().get();
        View page = order.getWindow().getDecorView();
        await(() -> texts(page).contains("T12345"));
        assertTrue(texts(page).toString(), texts(page).contains("美信影城一楼自助取票机"));
        assertTrue(texts(page).contains("010-12345678"));
        assertNotNull(((ImageView) page.findViewById(R.id.iv_movie_order_detail_qrAllCode)).getDrawable());
    }
}
