package cn.com.cyroza.meixin.logic.seller.view.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.config.AppShare;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import standin.api.ApiServer;

/** The product manager: the shop's on-shelf product fills the first tab, the off-shelf tab stays empty. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MShopProductManagerActivityTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Test
    public void onShelfProductsFillOnlyTheOnShelfTab() throws Exception {
        AppShare.set("USERID", "10002");
        AppShare.set("token", "token-10002");
        AppShare.set("storeid", 40001L);
        MShopProductManagerActivity activity = Robolectric.buildActivity(MShopProductManagerActivity.class).setup().get();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        View onShelf = fragments.get(0).getView();
        View offShelf = fragments.get(1).getView();
        for (int i = 0; i < 500 && (onShelf.findViewById(R.id.empty_view).getVisibility() != View.GONE
                || offShelf.findViewById(R.id.content_layout).getVisibility() != View.GONE); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, onShelf.findViewById(R.id.content_layout).getVisibility());
        assertEquals(View.GONE, onShelf.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.VISIBLE, offShelf.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, offShelf.findViewById(R.id.content_layout).getVisibility());
    }
}
