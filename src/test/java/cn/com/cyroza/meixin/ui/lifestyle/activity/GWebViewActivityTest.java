/*
 * Checks under Robolectric the lifestyle H5 page in the home tab and how its web view client
 * routes bridge links. The first test fetches the page served by ApiServer and pulls each link's
 * href out of the HTML. It hands each href to the client and expects the client to take the URL
 * and start the matching screen. It then opens some of those screens and builds "localJump" links
 * by hand with a Base64 page URL. The second test sends an action the client does not know and
 * expects a dialog, with the callback never run.
 */
package cn.com.cyroza.meixin.ui.lifestyle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.MainActivity;
import cn.com.cyroza.meixin.ui.bradeno.activity.BradeNoEarnMoneyActivity;
import cn.com.cyroza.meixin.ui.bradeno.activity.BradeNoGetTicketCentreActivity;
import cn.com.cyroza.meixin.ui.h5.WebViewActivityWithClose;
import cn.com.cyroza.meixin.ui.h5.WebViewActivityWithShare;
import cn.com.cyroza.meixin.ui.other.activity.ShareMenuActivity;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import cn.com.cyroza.meixin.ui.nearby.activity.CategoryResultActivity;
import cn.com.cyroza.meixin.ui.nearby.activity.SpecialMarketActivity;
import cn.com.cyroza.meixin.ui.shopping.activity.MoreDiscountGoodsActivity;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;

import org.cyroza.widget.GWebView;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.api.ApiServer;

/** Job 38: the home tab's H5 page and its bridge links, which reach the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class GWebViewActivityTest {

    /**
     * Runs once before the class's tests, so the H5 page and the API are served to all of them.
     */
    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    /** The href of the page's link with this id, as the web view would hand it on when clicked. */
    private static String link(String page, String id) throws Exception {
        // Downloads the page over HTTP, the way a browser would, rather than reading the web view.
        String html;
        try (InputStream in = new URL(page).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Needs id immediately followed by one space and href, as in id="earn" href="…", and
        // captures the href value; the id is placed into the regex as written.
        Matcher m = Pattern.compile("id=\"" + id + "\" href=\"([^\"]+)\"").matcher(html);
        // The failure message is the whole HTML, so a missing link shows what was served.
        assertTrue(html, m.find());
        return m.group(1);
    }

    /** The home tab loads the lifestyle page; each of its links opens its screen. */
    @Test
    public void homeTabPageLinksOpenTheLifestyleScreens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GWebView web = (GWebView) main.findViewById(R.id.main_life_web_view);
        // The tab must have loaded exactly this URL, built from the server's base URL.
        String page = ApiServer.start().baseUrl() + "h5/lifestyle/index.html";
        assertEquals(page, web.getLastUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Pairs each link id with the class name of the screen it must start.
        String[][] links = {
                {"selected", SelectedProductActivity.class.getName()},
                {"cheap", MoreDiscountGoodsActivity.class.getName()},
                {"coupons", BradeNoGetTicketCentreActivity.class.getName()},
                {"earn", BradeNoEarnMoneyActivity.class.getName()},
                {"market", SpecialMarketActivity.class.getName()},
                {"category-71101", CategoryResultActivity.class.getName()},
                {"product-41001", ProductDetailActivity.class.getName()}};
        for (String[] link : links) {
            // A true return means the client took the URL itself instead of letting the web view
            // load it.
            assertTrue(link[0], client.shouldOverrideUrlLoading(web, link(page, link[0])));
            // Taking the intent removes it from the queue, so each link is checked against its own
            // started screen.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(link[0], link[1], next.getComponent().getClassName());
        }
        // the market page lists the products with their reviews
        assertTrue(client.shouldOverrideUrlLoading(web, link(page, "market")));
        SpecialMarketActivity market = Robolectric.buildActivity(SpecialMarketActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        MineSession.await(() -> MineSession.texts(market.getWindow().getDecorView()).contains("1人评价"));
        assertTrue(MineSession.texts(market.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("特色市场", "保温杯", "1人评价")));
        // The title bar's back button must finish the market screen.
        market.findViewById(R.id.ib_title_bar_left).performClick();
        assertTrue(market.isFinishing());
        // the category link carries the category whose products the results page lists
        assertTrue(client.shouldOverrideUrlLoading(web, link(page, "category-71101")));
        Intent category = shadowOf(main).getNextStartedActivity();
        // A value of 0 here would mean the extra was missing, because 0 is the default passed to
        // getLongExtra.
        assertEquals(71101L, category.getLongExtra("THIRD_CATEGORY_ID", 0));
        CategoryResultActivity results = Robolectric.buildActivity(CategoryResultActivity.class, category).setup().get();
        MineSession.await(() -> MineSession.texts(results.getWindow().getDecorView()).contains("保温杯"));
        assertTrue(MineSession.texts(results.getWindow().getDecorView()).contains("保温杯"));
        // a page opened to be shared (localJump type 2) offers its share button, which opens the share menu
        String b64 = android.util.Base64.encodeToString(page.getBytes(), android.util.Base64.NO_WRAP);
        // type=2 with a title, a url and a shareUrl must start the web screen that offers a share
        // button.
        assertTrue(client.shouldOverrideUrlLoading(web, "prirora://common/localJump?type=2&title=T&url=" + b64 + "&shareUrl=" + b64));
        Intent shareable = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivityWithShare.class.getName(), shareable.getComponent().getClassName());
        // visible() attaches the window, without which isShown would be false even for a visible
        // button.
        WebViewActivityWithShare h5 = Robolectric.buildActivity(WebViewActivityWithShare.class, shareable).setup().visible().get();
        View share = h5.findViewById(R.id.ib_title_bar_right);
        assertTrue(share.isShown());
        share.performClick();
        assertEquals(ShareMenuActivity.class.getName(), shadowOf(h5).getNextStartedActivity().getComponent().getClassName());
        // a page opened with a close button (type 1) is closed by it
        assertTrue(client.shouldOverrideUrlLoading(web, "prirora://common/localJump?type=1&url=" + b64));
        WebViewActivityWithClose closable = Robolectric.buildActivity(WebViewActivityWithClose.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        assertTrue(closable.findViewById(R.id.ib_title_bar_right).isShown());
        closable.findViewById(R.id.ib_title_bar_right).performClick();
        assertTrue(closable.isFinishing());
    }

    /** A bridge action this version lacks asks the user to update instead of doing anything. */
    @Test
    public void unknownBridgeActionOffersAnUpdate() {
        GWebViewActivity activity = Robolectric.buildActivity(GWebViewActivity.class).setup().get();
        GWebView web = (GWebView) activity.findViewById(R.id.g_common_web_view);
        // An unknown action that carries a URL-encoded callback, which must not be called.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "prirora://common/noSuchAction?callback=f(%7Bdata%7D)");
        // Idling runs whatever the client posted, such as showing the dialog.
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        String last = shadowOf(web).getLastLoadedUrl();
        // Passes when nothing was loaded or the last load is not a call to the callback f.
        assertFalse(last, last != null && last.startsWith("javascript:f("));
    }
}
