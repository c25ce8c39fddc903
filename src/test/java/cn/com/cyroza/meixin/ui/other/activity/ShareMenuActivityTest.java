package cn.com.cyroza.meixin.ui.other.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.activity.LoginActivity;

import com.cyroza.share.entity.ShareReq;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.api.ApiServer;

/** Job 39: the share menu as the coupon centre opens it. */
@RunWith(RobolectricTestRunner.class)
public class ShareMenuActivityTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    /** The request BradeNoGetTicketCentreActivity hands the menu. */
    private static ShareMenuActivity open() {
        ShareReq req = new ShareReq(false);
        req.put("type", 1);
        req.put("action", 75);
        req.put("shareTitle", "领券中心");
        req.put("couponUrl", "http://127.0.0.1/webApp/mime/quancenter.php");
        req.put("sharePage", "04");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareMenuActivity.class)
                .putExtra("fromClassName", "BradeNoGetTicketCentreActivity")
                .putExtra("extra_req", req);
        return Robolectric.buildActivity(ShareMenuActivity.class, intent).setup().get();
    }

    @Test
    public void copyLinkPutsTheCouponLinkOnTheClipboard() {
        ShareMenuActivity menu = open();
        menu.findViewById(R.id.share_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) menu.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/webApp/mime/quancenter.php",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());
        assertTrue(menu.isFinishing());
    }

    /** Sharing to followed people needs a signed-in user: a signed-out one is sent to log in. */
    @Test
    public void shareToFriendsAsksASignedOutUserToLogIn() {
        ShareMenuActivity menu = open();
        menu.findViewById(R.id.share_im_friend).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
