/*
 * Walks shop-entry flows end to end against the local ApiServer returned by MineSession.signIn,
 * then reads the server's `state` JSON to check what the app stored. Each step builds the next
 * activity from the intent the previous one started (getNextStartedActivity). Picker results are
 * fed back by hand with receiveResult. The helpers apply (fill and submit the POP form), press
 * (click a shown view by its exact text) and myShop (open 我的店铺 from the Mine tab) are shared by
 * the tests. Because screens load asynchronously, MineSession.await waits on a condition before
 * each dependent step.
 */
package cn.com.cyroza.meixin.ui.seller.shoplocated.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.databinding.DataBindingUtil;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.databinding.MineMainF2FragmentBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.location.view.LocationSearchActivity;
import cn.com.cyroza.meixin.logic.seller.view.activity.MShopActivity;
import cn.com.cyroza.meixin.ui.MainActivity;
import cn.com.cyroza.meixin.ui.mine.MineSession;
import cn.com.cyroza.meixin.ui.mine.MineShopHelper;
import cn.com.cyroza.meixin.ui.seller.vshop.activity.EditShopActivity;

import com.google.gson.JsonArray;
import com.mx.im.ImTestSession;
import com.mx.im.history.view.activity.ReminderActivity;
import com.obdelin.imlibrary.IMSDKManager;
import com.google.gson.JsonObject;
import com.mx.brivotra.view.ui.MineMainF2Fragment;
import com.widget.ptr.view.PtrRecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import mine.MyShopHandler;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.GWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/** A user without a shop enters "my shop", fills the POP merchant form and is then under review. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SetUpPopShopOneActivityTest {

    @Test
    public void merchantApplicationIsSubmittedAndUnderReview() throws Exception {
        ApiServer server = MineSession.signIn("10001");
        // A bare activity is the host that handleShopEntry starts the next screen from, so its
        // started intent can be read back.
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        MineShopHelper.handleShopEntry(mine, 0);
        // The start happens asynchronously; peek leaves the intent queued so the next line can
        // still take it.
        MineSession.await(() -> shadowOf(mine).peekNextStartedActivity() != null);
        // Nothing is pressed on SetUpShopActivity, so the POP form is the screen it starts on its
        // own during setup.
        SetUpShopActivity setUp = Robolectric.buildActivity(SetUpShopActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        SetUpPopShopOneActivity form = Robolectric.buildActivity(SetUpPopShopOneActivity.class,
                shadowOf(setUp).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.ll_help).performClick(); // 什么是邀请码？ explains the code
        assertTrue(MineSession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0).contains("邀请码后"));
        // Dismissed so this dialog is no longer the latest when the form is filled.
        ShadowDialog.getLatestDialog().dismiss();
        apply(form, "小美商贸");
        // The newest entry is the one this submission created; the later checks reuse this same
        // JSON object.
        JsonArray applications = server.state.getAsJsonArray("sellerEnterInfos");
        JsonObject application = applications.get(applications.size() - 1).getAsJsonObject();
        assertEquals("小美商贸", application.get("componyName").getAsString());
        // 71101 is the id the server stores for 杯具, the category picked in apply.
        assertEquals(71101, application.get("secondaryCategoryId").getAsLong());

        // back through the Mine tab the application is under review; 修改入驻信息 opens it prefilled and saves the change
        Intent again = myShop();
        // With the application pending, 我的店铺 now routes to the under-review page instead of the
        // form.
        assertEquals(PopVerifying.class.getName(), again.getComponent().getClassName());
        PopVerifying verifying = Robolectric.buildActivity(PopVerifying.class, again).setup().get();
        verifying.findViewById(R.id.tv_edit_pop_information).performClick();
        SetUpPopShopOneActivity edit = Robolectric.buildActivity(SetUpPopShopOneActivity.class,
                shadowOf(verifying).getNextStartedActivity()).setup().get();
        TextView kind = edit.findViewById(R.id.tv_shop_pop_goods_kind);
        // The category name loads asynchronously on the edit form, so wait before comparing it.
        MineSession.await(() -> kind.length() > 0);
        assertEquals("杯具", kind.getText().toString());
        EditText company = edit.findViewById(R.id.et_shop_pop_company_name);
        assertEquals("小美商贸", company.getText().toString());
        company.setText("小美百货");
        edit.findViewById(R.id.btn_shop_pop_conform).performClick();
        // Finishing marks the save as done; the change then shows on the same application object,
        // so the edit updates the stored entry instead of adding one.
        MineSession.await(edit::isFinishing);
        assertEquals("小美百货", application.get("componyName").getAsString());
        assertEquals(71101, application.get("secondaryCategoryId").getAsLong());

        // the review fails (status 2) and says so in a shop notice: pressed, it opens the review-failed page, whose
        // 重新提交 leads through the confirm page (only once agreed to) to a new application, under review again
        application.addProperty("status", 2);
        ImTestSession im = new ImTestSession();
        // The IM session signs in as the same user 10001 that owns the application.
        im.signIn(10001);
        String notices = IMSDKManager.getInstance().getGroupIdBySuc(3265432321L);
        // The JSON extra carries reminderType "413" and extText; the failure page shows extText as
        // the reason checked below.
        im.notice(3265432321L, notices, "入驻审核未通过", "{\"reminderType\":\"413\",\"extText\":\"营业执照不清晰\"}");
        // Notice delivery is asynchronous; the conversation appears only once the notice has
        // arrived.
        ImTestSession.waitFor(() -> IMSDKManager.getInstance().getConversation(notices) != null);
        ReminderActivity reminders = Robolectric.buildActivity(ReminderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ReminderActivity.class).putExtra("ReminderType", "3")).setup().get();
        MineSession.press(reminders.findViewById(R.id.ls_frag_remind_content), "入驻审核未通过");
        PopVerifyFailure failed = Robolectric.buildActivity(PopVerifyFailure.class, shadowOf(reminders).getNextStartedActivity()).setup().get();
        assertTrue(MineSession.texts(failed.getWindow().getDecorView()).containsAll(Arrays.asList("审核失败", "失败原因：营业执照不清晰")));
        press(failed, "重新提交");
        SetUpPopShopEnterActivity confirm = Robolectric.buildActivity(SetUpPopShopEnterActivity.class,
                shadowOf(failed).getNextStartedActivity()).setup().get();
        press(confirm, "确认入驻");
        // With the agreement box unchecked, 确认入驻 starts no screen.
        assertEquals(null, shadowOf(confirm).getNextStartedActivity());
        press(confirm, "我已阅读并同意");
        assertTrue(((CheckBox) confirm.findViewById(R.id.cb_agreement)).isChecked());
        press(confirm, "确认入驻");
        // The confirm page now opens the form, and apply refills and submits it.
        apply(Robolectric.buildActivity(SetUpPopShopOneActivity.class, shadowOf(confirm).getNextStartedActivity()).setup().get(), "小美商行");
        assertEquals("小美商行", application.get("componyName").getAsString());
        // The resubmission renames the same entry and sets its status back to 1, under review.
        assertEquals(1, application.get("status").getAsInt());
        im.close();
    }

    /** Fills the POP merchant form (the first category picked from the list), submits it and waits for the under-review page. */
    private static void apply(SetUpPopShopOneActivity form, String company) throws Exception {
        ((EditText) form.findViewById(R.id.et_shop_pop_company_name)).setText(company);
        // Opens the category picker; its start intent is kept so the result can be matched to it.
        form.findViewById(R.id.ll_shop_pop_goods_kind).performClick();
        Intent labelIntent = shadowOf(form).getNextStartedActivity();
        SelectShopLabelActivity labels = Robolectric.buildActivity(SelectShopLabelActivity.class, labelIntent).setup().get();
        // Clicks the row currently shown for 杯具 in the second-level category list.
        MineSession.shownRow(labels.findViewById(R.id.xlv_second_category), "杯具").findViewById(R.id.tv_second_category).performClick();
        // The picker and the form are built separately, so the picker's result is handed to the
        // form by hand.
        shadowOf(form).receiveResult(labelIntent, shadowOf(labels).getResultCode(), shadowOf(labels).getResultIntent());
        assertEquals("杯具", ((TextView) form.findViewById(R.id.tv_shop_pop_goods_kind)).getText().toString());
        ((EditText) form.findViewById(R.id.et_shop_pop_legal_person)).setText("李美");
        ((EditText) form.findViewById(R.id.et_shop_pop_phone)).setText("13800000001");
        ((EditText) form.findViewById(R.id.et_shop_pop_email)).setText("mei@example.com");
        form.findViewById(R.id.btn_shop_pop_conform).performClick();
        // Submission goes through the server asynchronously, so wait until the form starts its
        // next screen.
        MineSession.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(PopVerifying.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    /** Presses the shown view whose words are these. */
    private static void press(Activity screen, String words) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the words, ignoring case, so the
        // loop keeps only shown views with exactly these words.
        screen.getWindow().getDecorView().findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown() && words.contentEquals(((TextView) view).getText())) {
                view.performClick();
                return;
            }
        }
        // Lists every text on the screen so a failed lookup shows what was there.
        throw new AssertionError("no shown " + words + " in " + MineSession.texts(screen.getWindow().getDecorView()));
    }

    /** The Mine tab's 我的店铺 pressed: the screen it opens. */
    private static Intent myShop() throws Exception {
        // Opens the main screen directly on the Mine tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra(MainActivity.MAIN_ACTIVITY_TAG, MainActivity.TAB_MINE)).setup().get();
        // The condition never holds, so this only lets the tab load for the given limit of 5.
        MineSession.await(() -> false, 5);
        MineMainF2FragmentBinding binding = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineMainF2Fragment) {
                // The last MineMainF2Fragment found supplies the binding; with none, binding stays
                // null and reading myShopLayout throws.
                binding = DataBindingUtil.getBinding(fragment.getView());
            }
        }
        View row = binding.myShopLayout;
        MineSession.await(row::isShown);
        // Drains any screens the main screen started by itself, so the intent returned is the one
        // the row click starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the main screen opened on its own
        }
        // Clicking the row decides the target from the signed-in user's shop state, and the intent
        // is returned unstarted for the caller to build.
        row.performClick();
        MineSession.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }
    /** The seed's open mshop 小换的美店: 我的店铺 opens its page. */
    @Test
    public void openMshopSellerEntersShopPage() throws Exception {
        // User 10004 already owns the open mshop in the seed data.
        MineSession.signIn("10004");
        Intent page = myShop();
        assertEquals(MShopActivity.class.getName(), page.getComponent().getClassName());
        // The page URL carries that shop's id, 40002.
        assertTrue(page.getStringExtra("url").endsWith("shop/index?shopId=40002"));
    }

    /** A user without a shop follows a page's prirora://mine/shop?entryType=1 to open an expert shop: the
     * picked logo is uploaded, the shop is stored as the user's and its page opens. */
    @Test
    public void expertShopIsOpenedWithUploadedLogo() throws Exception {
        ApiServer server = MineSession.signIn("10003");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Reads the invite page from the same server to confirm it links to the entryType=1 route
        // that is handled next.
        try (InputStream in = new URL(server.baseUrl() + "h5/invite/seller.html").openStream()) { // the Mine tab's 邀请商家 page offers it
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<a href=\"prirora://mine/shop?entryType=1\">开达人店</a>"));
        }
        // The deep link is handed to MyShopHandler with the bare activity as the screen to start
        // from.
        new MyShopHandler().handle(null, Uri.parse("prirora://mine/shop?entryType=1"), page);
        MineSession.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        ExpertShopEnterAndSetActivity form = Robolectric.buildActivity(ExpertShopEnterAndSetActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.et_shop_name)).setText("小忘的达人店");
        form.findViewById(R.id.rl_shop_logo).performClick();
        // Chooses the photo option in the logo dialog, which starts a picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_photo).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        // A gallery content URI comes back as the picked image.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(form).getNextStartedActivity();
        // The form then starts a crop whose EXTRA_OUTPUT names the file to fill; the test writes a
        // 40x40 PNG there itself.
        File logo = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream png = new FileOutputStream(logo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        // Returning the cropped file gives the form a real logo to upload on submit.
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(logo)));
        form.findViewById(R.id.tv_submit).performClick();
        MineSession.await(form::isFinishing);
        // The newest entry in "shops" is the one this submit created.
        JsonArray shops = server.state.getAsJsonArray("shops");
        JsonObject shop = shops.get(shops.size() - 1).getAsJsonObject();
        assertEquals(10003, shop.get("ownerId").getAsLong());
        assertEquals("小忘的达人店", shop.get("name").getAsString());
        assertEquals("mShop", shop.get("type").getAsString());
        assertEquals("", shop.get("vshopDesc").getAsString()); // no description given: not its hint sentence
        // An http URL here shows the logo was uploaded and stored by its address.
        assertTrue(shop.get("vshopTx").getAsString().startsWith("http"));
        Intent shopPage = shadowOf(form).getNextStartedActivity();
        assertEquals(MShopActivity.class.getName(), shopPage.getComponent().getClassName());
        // The started shop page carries the new shop's own id.
        assertTrue(shopPage.getStringExtra("url").endsWith("shop/index?shopId=" + shop.get("id").getAsLong()));

        // back through the Mine tab the shop's page opens again; its 店铺设置 edits this shop
        MShopActivity shopHome = Robolectric.buildActivity(MShopActivity.class, myShop()).setup().get();
        GWebView web = shopHome.findViewById(R.id.g_common_web_view);
        // Fetches the page the web view last loaded to check that it names the shop and offers the
        // settings link.
        try (InputStream in = new URL(web.getLastUrl()).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("小忘的达人店") && html.contains("prirora://shop/setting"));
        }
        // A true return means the web view client handles the prirora link itself rather than
        // loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "prirora://shop/setting"));
        MineSession.await(() -> shadowOf(shopHome).peekNextStartedActivity() != null);
        EditShopActivity settings = Robolectric.buildActivity(EditShopActivity.class, shadowOf(shopHome).getNextStartedActivity()).setup().get();
        EditText name = settings.findViewById(R.id.edit_shop_name);
        assertEquals("小忘的达人店", name.getText().toString());
        name.setText("小忘的新店");
        settings.findViewById(R.id.ll_shop_edit_address).performClick();
        Intent pickPlace = shadowOf(settings).getNextStartedActivity();
        LocationSearchActivity places = Robolectric.buildActivity(LocationSearchActivity.class, pickPlace).setup().get();
        EditText keyword = ((GCommonTitleBar) places.findViewById(R.id.title_bar)).getCenterSearchEditText();
        keyword.setText("王府井");
        // The search runs on the IME search action, not on typing.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = ((PtrRecyclerView) places.findViewById(R.id.recycler_view)).getRecyclerView();
        // Results arrive asynchronously; the first row is the place picked.
        MineSession.await(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        // The place picker's result is handed back to the settings screen by hand.
        shadowOf(settings).receiveResult(pickPlace, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        settings.findViewById(R.id.tv_shop_edit_commit).performClick();
        MineSession.await(settings::isFinishing);
        // The settings save updates the same shop object, under vshopName.
        assertEquals("小忘的新店", shop.get("vshopName").getAsString());
        // The stored location ends with the name of the picked search result.
        assertTrue(shop.get("location").getAsString().endsWith("王府井步行街"));
    }
}
