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

/** Job 38: the web screen loads an H5 page, and the page's bridge links reach the app's handlers. */
@RunWith(RobolectricTestRunner.class)
public class GWebViewActivityTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    /** The href of the page's link with this id, as the web view would hand it on when clicked. */
    private static String link(String page, String id) throws Exception {
        String html;
        try (InputStream in = new URL(page).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher m = Pattern.compile("id=\"" + id + "\" href=\"([^\"]+)\"").matcher(html);
        assertTrue(html, m.find());
        return m.group(1);
    }

    @Test
    public void pageLoadsAndItsBridgeLinksAreAnswered() throws Exception {
        String page = ApiServer.start().baseUrl() + "h5/bridge.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GWebViewActivity.class)
                .putExtra(GWebViewActivity.LOAD_URL, page);
        GWebViewActivity activity = Robolectric.buildActivity(GWebViewActivity.class, intent).setup().get();
        GWebView web = (GWebView) activity.findViewById(R.id.g_common_web_view);
        assertEquals(page, web.getLastUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertEquals(View.GONE, web.getVisibility());
        client.onPageFinished(web, page);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.default_web_view).getVisibility());

        assertTrue(client.shouldOverrideUrlLoading(web, link(page, "toast")));
        ShadowLooper.idleMainLooper();
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textview_toast);
        assertEquals("你好", toast.getText().toString());

        assertTrue(client.shouldOverrideUrlLoading(web, link(page, "status")));
        String answer = shadowOf(web).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:onStatus({"));
        assertTrue(answer, answer.contains("\"isLogin\":false"));
        assertTrue(answer, answer.contains("\"success\":true"));
    }

    /** A bridge action this version lacks asks the user to update instead of doing anything. */
    @Test
    public void unknownBridgeActionOffersAnUpdate() {
        GWebViewActivity activity = Robolectric.buildActivity(GWebViewActivity.class).setup().get();
        GWebView web = (GWebView) activity.findViewById(R.id.g_common_web_view);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "prirora://common/noSuchAction?callback=f(%7Bdata%7D)");
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        String last = shadowOf(web).getLastLoadedUrl();
        assertFalse(last, last != null && last.startsWith("javascript:f("));
    }
}
