/*
 * Walks a signed-in user (10001) from the Mine tab's title bar into settings, checking each result
 * against the ApiServer, the MailServer or the screens. The crash log is sent as mail, the help,
 * agreement and privacy pages are fetched from the server, the version check answers with a toast,
 * and feedback with a picture is stored and then listed. page() opens a web screen only to learn
 * its URL and then downloads that URL. It reuses LoginActivityTest's helpers, and the @After
 * method signs the user out because the session is process-wide.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.mine.view.activity.SettingActivity;
import cn.com.cyroza.meixin.ui.MainActivity;

import com.google.gson.JsonObject;

import config.UrlConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/** Job 8: from the Mine tab's title bar to the settings (the crash log, the help page), the About page and its
 * agreement and privacy pages, and a feedback sent. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MineAboutActivityTest {

    @After
    public void signOut() {
        LoginActivityTest.logOut();
    }

    /** The page a web screen opened with this intent loads, as the server answers it. */
    private static String page(Intent intent) throws java.io.IOException {
        // Whatever component the intent names, it is started here as
        // MineAccountInstructionH5Activity, just to read the URL its GWebView loaded; that URL is
        // then fetched directly.
        MineAccountInstructionH5Activity web = Robolectric.buildActivity(MineAccountInstructionH5Activity.class, intent).setup().get();
        String url = ((org.cyroza.widget.GWebView) web.findViewById(R.id.g_common_web_view)).getLastUrl();
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    @Test
    public void settingsFromTheMineTabShowAboutAndSendFeedback() throws Exception {
        final ApiServer server = ApiServer.start();
        // Crash-log mail goes to this server; its mails list is read below.
        final standin.mail.MailServer mail = standin.mail.MailServer.start();
        LoginActivityTest.logOut();
        // logOut then signIn, which also drains the screen opened after login.
        LoginActivityTest.signIn("13800000001", "pass1234");
        // The extra chooses the Mine tab when MainActivity opens.
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.MAIN_ACTIVITY_TAG, MainActivity.TAB_MINE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mine).setup().get();
        // Waits until the Mine tab's title bar is in the view tree before reading its right-hand
        // text.
        LoginActivityTest.idleUntil(() -> main.findViewById(R.id.titlebar_mine_main) != null);
        TextView settingsWord = (TextView) main.findViewById(R.id.titlebar_mine_main).findViewById(R.id.tv_title_bar_right);
        assertEquals("设置", settingsWord.getText().toString());
        // Drains the intents MainActivity started while loading, so the next intent is the one the
        // settings click starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the main screen opened on its own
        }
        settingsWord.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        // a double tap on the title sends the crash log, which the mail stand-in takes
        TextView title = (TextView) settings.findViewById(R.id.title_bar).findViewById(R.id.tv_title_bar_center);
        // Two clicks in a row make the double tap that sends the crash log.
        title.performClick();
        title.performClick();
        LoginActivityTest.idleUntil(() -> !mail.mails.isEmpty());
        // The confirmation toast is reset so later toast() waits do not see it.
        assertEquals("Surprise", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        org.robolectric.shadows.ShadowToast.reset();
        assertEquals(java.util.List.of("reports@mail.example"), mail.mails.get(0).to);
        // The subject header is a Base64 encoded-word (=?UTF-8?B?...), so the expected subject is
        // encoded the same way rather than searched as plain text.
        assertTrue(mail.mails.get(0).message.contains("Subject: =?UTF-8?B?"
                + java.util.Base64.getEncoder().encodeToString("崩溃日志".getBytes(java.nio.charset.StandardCharsets.UTF_8))));
        settings.findViewById(R.id.tv_setting_help).performClick();
        assertTrue(page(shadowOf(settings).getNextStartedActivity()).contains("帮助中心"));
        settings.findViewById(R.id.tv_setting_version).performClick();
        // The version check answers with a toast; the wait ends when that toast's text appears.
        LoginActivityTest.idleUntil(() -> "当前已是最新版本".equals(LoginActivityTest.toast()));
        assertEquals("当前已是最新版本", LoginActivityTest.toast());
        settings.findViewById(R.id.tv_setting_about).performClick();
        MineAboutActivity about = Robolectric.buildActivity(MineAboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tv_version_update)).getText().toString());
        about.findViewById(R.id.tv_about_list_two).performClick();
        Intent agreement = shadowOf(about).getNextStartedActivity();
        // The agreement row passes UrlConfig.ABOUT_ITEM_TWO_URL as its url extra, and that page's
        // content comes from the server.
        assertEquals(UrlConfig.ABOUT_ITEM_TWO_URL, agreement.getStringExtra("url"));
        assertTrue(page(agreement).contains("美信用户协议"));
        about.findViewById(R.id.tv_about_list_four).performClick();
        assertTrue(page(shadowOf(about).getNextStartedActivity()).contains("美信隐私政策"));

        settings.findViewById(R.id.tv_setting_feedback).performClick();
        // The controller is kept so the list screen's lifecycle can be driven later to make it
        // reload.
        org.robolectric.android.controller.ActivityController<MineFeedBackListActivity> listScreen =
                Robolectric.buildActivity(MineFeedBackListActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
        final MineFeedBackListActivity list = listScreen.get();
        // no feedback yet: the empty view's button, named for it, opens the form
        LoginActivityTest.idleUntil(() -> list.findViewById(R.id.default_view).isShown());
        assertEquals("我要反馈", ((TextView) list.findViewById(R.id.default_view).findViewById(R.id.btn_comm_default_retry)).getText().toString());
        assertEquals("你还没有提交过反馈", ((TextView) list.findViewById(R.id.default_view).findViewById(R.id.tv_comm_default_title)).getText().toString());
        list.findViewById(R.id.default_view).findViewById(R.id.btn_comm_default_retry).performClick();
        final MineFeedBackPublishActivity publish = Robolectric.buildActivity(MineFeedBackPublishActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        publish.findViewById(R.id.rl_message_type).performClick();
        // Waits until the options dialog is shown and its confirm view exists before clicking it.
        LoginActivityTest.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_options_picker_confirm) != null);
        // Confirming without moving the picker keeps its first choice, which the screen shows as
        // the type text and the server stores as type "2".
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_options_picker_confirm).performClick();
        assertEquals("程序错误", ((TextView) publish.findViewById(R.id.tv_message_type)).getText().toString());
        ((EditText) publish.findViewById(R.id.et_content)).setText("购物车页面打不开");
        // a picture from the album joins the feedback (it crashed on the picture's tile)
        android.view.ViewGroup pictures = publish.findViewById(R.id.image_container);
        // Writes a 40×40 PNG to a temp file so its file URI can be returned as the picked picture.
        java.io.File png = java.io.File.createTempFile("feedback", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The last child of image_container is the add tile; clicking it starts the picker, whose
        // intent the next line answers.
        pictures.getChildAt(pictures.getChildCount() - 1).performClick();
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(png)));
        assertEquals(2, pictures.getChildCount()); // the picture, then the add tile
        // The title bar's right text submits the feedback, and the screen finishes once the server
        // accepts it.
        publish.findViewById(R.id.tv_title_bar_right).performClick();
        LoginActivityTest.idleUntil(publish::isFinishing);
        assertTrue(publish.isFinishing());
        // Only one feedback has been sent, so it is the first entry of the server's feedbacks
        // array.
        JsonObject feedback = server.state.getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        assertEquals(10001, feedback.get("userId").getAsLong());
        assertEquals("2", feedback.get("type").getAsString());
        assertEquals("购物车页面打不开", feedback.get("content").getAsString());

        // Stopping and resuming the list screen makes it show the newly sent feedback.
        listScreen.pause().stop().restart().resume();
        View row = cn.com.cyroza.meixin.ui.mine.MineSession.shownRow(list.findViewById(R.id.list_view), "购物车页面打不开");
        assertTrue(row.findViewById(R.id.iv_add_pic_one).isShown()); // with its picture
        // The uploaded picture is stored under a pics/ path on the server.
        assertTrue(feedback.get("imageList").getAsJsonArray().get(0).getAsString().contains("pics/"));
        // The settings screen still shows its logout button while the user is signed in.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_setting_logout).getVisibility());
    }
}
