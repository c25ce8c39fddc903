package cn.com.cyroza.meixin.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import standin.api.ApiServer;

/** Job 7: from the Mine tab header's expert icon, a user who has not applied is sent to the expert form, which checks the form in order and
 * stores the application with its uploaded pictures. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpertActivityTest {

    /**
     * Logging out before signing in means every test starts from the same single session, whatever
     * an earlier test left behind.
     */
    @Before
    public void setUp() throws InterruptedException {
        ApiServer.start();
        LoginActivityTest.logOut();
        LoginActivityTest.signIn("13800000001", "pass1234");
    }

    @After
    public void signOut() {
        // the session is process-wide: leave the next test signed out
        LoginActivityTest.logOut();
    }

    @Test
    public void userWithoutApplicationGetsTheFormWhichChecksNameThenIdCard() throws Exception {
        // the Mine tab's header shows the expert icon once the user's info is in; pressing it opens the form
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.MAIN_ACTIVITY_TAG, MainActivity.TAB_MINE);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, mine).setup().get();
        final ArrayList<View> icons = new ArrayList<>();
        // findViewsWithText appends to the list, so the list is cleared on each poll. A zero width
        // means the icon is not laid out yet and would not take a click.
        LoginActivityTest.idleUntil(() -> {
            icons.clear();
            main.getWindow().getDecorView().findViewsWithText(icons, "达人", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            return !icons.isEmpty() && icons.get(0).isShown() && icons.get(0).getWidth() > 0;
        });
        assertTrue(icons.get(0).isShown() && icons.get(0).getWidth() > 0 && icons.get(0).getHeight() > 0);
        // Consumes every intent already queued, so the next getNextStartedActivity returns the one
        // the icon's click started.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the main screen opened on its own
        }
        icons.get(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ExpertActivity.class.getName(), next.getComponent().getClassName());
        // The default is true, so this passes only when the extra is present and false.
        assertFalse(next.getBooleanExtra("isApplied", true));

        final ExpertActivity form = Robolectric.buildActivity(ExpertActivity.class, next).setup().get();
        // the header's pull-down to the form below reads 申请, not a plain square
        android.widget.ImageView down = form.findViewById(R.id.iv_pull_down);
        // Counts distinct colours over every pixel: index i maps to x = i % width and y = i /
        // width, so with width 10, i = 23 reads (3, 2). A count above one rules out a single solid
        // fill.
        android.graphics.Bitmap arrow = ((android.graphics.drawable.BitmapDrawable) down.getDrawable().getCurrent()).getBitmap();
        assertTrue(down.getVisibility() == View.VISIBLE && java.util.stream.IntStream.range(0, arrow.getWidth() * arrow.getHeight())
                .map(i -> arrow.getPixel(i % arrow.getWidth(), i / arrow.getWidth())).distinct().count() > 1);
        down.performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.layout_form).getVisibility());
        ((EditText) form.findViewById(R.id.edit_name)).setText("Li3");
        // Submitted directly without a view. The digit in "Li3" breaks the letters-and-Chinese
        // rule, so the name check fails before the ID card is looked at.
        form.onSubmitClick(null);
        assertEquals("姓名仅限汉字和字母", LoginActivityTest.toast());
        ((EditText) form.findViewById(R.id.edit_name)).setText("李雷");
        ((EditText) form.findViewById(R.id.edit_card_number)).setText("1234567890");
        form.onSubmitClick(null);
        // Ten digits fail the length check. The next value has 18 characters and a trailing X,
        // which passes, so the pictures check is reached.
        assertEquals("请填写18位有效身份证号", LoginActivityTest.toast());
        ((EditText) form.findViewById(R.id.edit_card_number)).setText("11010119900101123X");
        form.onSubmitClick(null);
        assertEquals("请选择图片", LoginActivityTest.toast());

        // three ID pictures from the album, then the category (the picker's preselected second)
        for (int view : new int[] {R.id.iv_card_front, R.id.iv_card_background, R.id.iv_card_person}) {
            // Each picture is a fresh 60×40 PNG written at quality 100, so the album result points
            // at a real file.
            java.io.File png = java.io.File.createTempFile("card", ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
                android.graphics.Bitmap.createBitmap(60, 40, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            form.findViewById(view).performClick();
            ArrayList<View> album = new ArrayList<>();
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(album, "从相册选择", View.FIND_VIEWS_WITH_TEXT);
            album.get(0).performClick();
            Intent pick = shadowOf(form).getNextStartedActivity();
            // Delivers the album pick as an OK result carrying the file Uri, as the picker would
            // return it.
            shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
            // Captured before the wait so the poll expects exactly one more stored path per
            // picture.
            final int filled = form.picturePaths.size() + 1;
            LoginActivityTest.idleUntil(() -> form.picturePaths.size() == filled);
        }
        form.findViewById(R.id.tv_select_category).performClick();
        // The confirm button is pressed without scrolling, so the preselected option is the one
        // taken.
        LoginActivityTest.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_options_picker_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_options_picker_confirm).performClick();
        assertEquals("美食达人", ((TextView) form.findViewById(R.id.tv_select_category)).getText().toString());
        ((EditText) form.findViewById(R.id.edit_introduction)).setText("爱做饭，常分享家常菜");
        form.onSubmitClick(null);
        final JsonObject state = ApiServer.start().state;
        LoginActivityTest.idleUntil(() -> state.has("experts") && state.getAsJsonObject("experts").has("10001"));
        JsonObject expert = state.getAsJsonObject("experts").getAsJsonObject("10001");
        // Category 2 is the preselected option confirmed above.
        assertEquals(2, expert.get("categoryId").getAsInt());
        assertEquals("李雷", expert.get("realName").getAsString());
        // The stored person picture is an http URL rather than the local temp file.
        assertTrue(expert.get("idcardPersonImageUrl").getAsString().startsWith("http"));
        // One stored picture for each of the three taken from the album.
        assertEquals(3, state.getAsJsonArray("pictures").size());
        // back on the Mine tab, the expert icon opens the application under review, not a new form
        final MainActivity again = Robolectric.buildActivity(MainActivity.class, mine).setup().get();
        LoginActivityTest.idleUntil(() -> {
            icons.clear();
            again.getWindow().getDecorView().findViewsWithText(icons, "达人", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            return !icons.isEmpty() && icons.get(0).isShown() && icons.get(0).getWidth() > 0;
        });
        while (shadowOf(again).getNextStartedActivity() != null) {
            // screens the main screen opened on its own
        }
        icons.get(0).performClick();
        Intent reopen = shadowOf(again).getNextStartedActivity();
        // The default is false here, so only a present true extra passes.
        assertTrue(reopen.getBooleanExtra("isApplied", false));
        final View applied = Robolectric.buildActivity(ExpertActivity.class, reopen).setup().get().getWindow().getDecorView();
        // Polls until the name shows, since the page is not filled at setup.
        LoginActivityTest.idleUntil(() -> cn.com.cyroza.meixin.ui.mine.MineSession.texts(applied).contains("李雷"));
        assertTrue(cn.com.cyroza.meixin.ui.mine.MineSession.texts(applied).containsAll(java.util.Arrays.asList("申请审核中，请耐心等待", "美食达人", "李雷")));
    }
}
