package cn.com.cyroza.meixin.logic.seller.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.utils.Constant;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import standin.api.ApiServer;

/** Searching products to distribute: the keyword goes to the result screen and stays in the search history. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MShopSearchActivityTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Test
    public void keywordOpensResultsAndIsRemembered() {
        MShopSearchActivity search = Robolectric.buildActivity(MShopSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText("香皂");
        search.findViewById(R.id.tv_search_button).performClick();
        ShadowLooper.idleMainLooper();
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(MShopSearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("香皂", results.getStringExtra(Constant.MSHOP_SEARCH_SEARCHWORD));
        assertTrue(search.isFinishing());

        MShopSearchActivity again = Robolectric.buildActivity(MShopSearchActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.search_history_layout).getVisibility());
        ViewGroup history = again.findViewById(R.id.history_flow_view);
        assertEquals(1, history.getChildCount());
        assertEquals("香皂", ((TextView) history.getChildAt(0)).getText().toString());
    }
}
