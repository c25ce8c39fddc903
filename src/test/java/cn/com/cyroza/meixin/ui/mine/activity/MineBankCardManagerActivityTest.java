/*
 * Exercises the bank-card screens against the ApiServer's bankCards state: listing cards and
 * removing them through the title bar menu, binding a card after the list is empty, binding a new
 * card with its bank and holder, the pay-password prompt, and a failed list reload. Each test
 * signs in through MineSession.signIn, either the default user or "10002", and keeps the returned
 * server to check its state. tail() reads the first masked card number shown, and clickText()
 * clicks every TextView in a view tree whose text matches. Deleting a card always takes the trash
 * icon's click followed by the dialog's confirm button.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import static cn.com.cyroza.meixin.ui.mine.MineSession.await;
import static cn.com.cyroza.meixin.ui.mine.MineSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.mine.MineSession;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mx.widget.GCommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.api.ApiServer;

/** Job 11: the bound bank cards are listed and one is removed through the title bar's menu; a new card is
 * bound with its bank and holder; without a pay password the screen asks to set one first. */
@RunWith(RobolectricTestRunner.class)
public class MineBankCardManagerActivityTest {

    @Test
    public void boundCardIsListedAndRemovedFromTheMenu() throws Exception {
        ApiServer server = MineSession.signIn();
        MineBankCardManagerActivity activity = Robolectric.buildActivity(MineBankCardManagerActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Cards are shown by their last four digits after "**** ".
        await(() -> texts(root).contains("**** 1234"));
        assertTrue(texts(root).toString(), texts(root).contains("招商银行"));
        // This user has a pay password, so no GCommonDialog prompt appears; compare the user-10002
        // test below.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof GCommonDialog);
        }

        // the title bar's menu: "删除银行卡" opens the cards to remove; removing one asks first
        clickText(root, "更多");
        // its 提现规则 opens the rules page, which the server answers
        MineSession.press(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_view_lv), "提现规则");
        // The rules row starts a web screen whose URL is passed in
        // MyOrderDetailAndLogisticsWebviewActivity.EXTRA_URL.
        String rules = shadowOf(activity).getNextStartedActivity().getStringExtra(MyOrderDetailAndLogisticsWebviewActivity.EXTRA_URL);
        try (java.io.InputStream in = new java.net.URL(rules).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("提现规则"));
        }
        // The menu is opened again for its second entry.
        clickText(root, "更多");
        MineSession.press(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_view_lv), "删除银行卡");
        MineBankCardDeleteActivity delete = Robolectric.buildActivity(MineBankCardDeleteActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        View page = delete.getWindow().getDecorView();
        await(() -> texts(page).contains("**** 1234"));
        // findViewById returns the first match in the tree, so this deletes the first listed card.
        page.findViewById(R.id.iv_delete_bankcard).performClick();
        // Deleting asks first; the confirm button of the latest dialog carries out the removal.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        await(() -> !texts(page).contains("**** 1234"));
        assertFalse(texts(page).contains("**** 1234"));
        // The trailing comma in the search text keeps card ids such as 10 or 11 from matching card
        // 1.
        assertFalse(server.state.getAsJsonArray("bankCards").toString().contains("\"cardId\":1,"));

        // Deletes the first listed card each round until no masked tail is left.
        for (String left = tail(page); left != null; left = tail(page)) { // and a card the other tests bound
            // An effectively final copy, so the lambda below can use it.
            String gone = left;
            page.findViewById(R.id.iv_delete_bankcard).performClick();
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            await(() -> !texts(page).contains(gone));
        }
        // with no card left, 美信币's 提现 asks for one: bound, it opens the withdraw screen, and the add-card
        // form is gone, so leaving the withdraw screen does not show the form to bind the card again
        MineAccountGomeDollarActivity dollars = Robolectric.buildActivity(MineAccountGomeDollarActivity.class).setup().get();
        await(() -> texts(dollars.getWindow().getDecorView()).contains("123.45"));
        // With no card bound, the withdraw button opens the card manager instead of the withdraw
        // screen.
        dollars.findViewById(R.id.tv_withdraw).performClick();
        await(() -> shadowOf(dollars).peekNextStartedActivity() != null);
        MineBankCardManagerActivity cash = Robolectric.buildActivity(MineBankCardManagerActivity.class, shadowOf(dollars).getNextStartedActivity()).setup().get();
        // add_card_button is waited for because it is shown only after the empty list has loaded.
        await(() -> cash.findViewById(R.id.add_card_button).isShown());
        cash.findViewById(R.id.add_card_button).performClick();
        MineAddBankCardActivity add = Robolectric.buildActivity(MineAddBankCardActivity.class, shadowOf(cash).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.tv_add_bank_card_bank).performClick();
        Intent choose = shadowOf(add).getNextStartedActivity();
        MineChoiceBankCardTypeActivity types = Robolectric.buildActivity(MineChoiceBankCardTypeActivity.class, choose).setup().get();
        await(() -> texts(types.getWindow().getDecorView()).contains("工商银行"));
        MineSession.press(types.findViewById(R.id.card_type_list), "工商银行");
        // The chosen bank type is fed back to the add screen as the result for its choose intent.
        shadowOf(add).receiveResult(choose, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        ((EditText) add.findViewById(R.id.et_add_bank_card_number)).setText("6222020000007654321");
        add.findViewById(R.id.btn_add_bank_card_next).performClick();
        MineBankCardEditPersonActivity person = Robolectric.buildActivity(MineBankCardEditPersonActivity.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        // Waits for the latest dialog to close before typing into the holder form.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) person.findViewById(R.id.name_input)).setText("张小美");
        ((EditText) person.findViewById(R.id.id_card_input)).setText("110101199001011234");
        ((EditText) person.findViewById(R.id.phone_input)).setText("13800000001");
        person.findViewById(R.id.submit_button).performClick();
        // The withdraw screen's intent is queued on the application, not on an activity, so the
        // wait looks there.
        await(() -> person.isFinishing() && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MineAccountWithdrawActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The add-card screen has finished as well, so leaving the withdraw screen does not return
        // to the form.
        assertTrue(add.isFinishing());
    }

    @Test
    public void newCardIsBoundToTheChosenBankForItsHolder() throws Exception {
        ApiServer server = MineSession.signIn();
        MineBankCardManagerActivity activity = Robolectric.buildActivity(MineBankCardManagerActivity.class).setup().get();
        // add_card_bottom_button opens the add form without first deleting any card.
        activity.findViewById(R.id.add_card_bottom_button).performClick();
        MineAddBankCardActivity add = Robolectric.buildActivity(MineAddBankCardActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();

        assertTrue(texts(add.getWindow().getDecorView()).contains("添加银行卡")); // titled
        // the bank, chosen from the supported card types
        add.findViewById(R.id.tv_add_bank_card_bank).performClick();
        Intent choose = shadowOf(add).getNextStartedActivity();
        MineChoiceBankCardTypeActivity types = Robolectric.buildActivity(MineChoiceBankCardTypeActivity.class, choose).setup().get();
        await(() -> texts(types.getWindow().getDecorView()).contains("工商银行"));
        MineSession.press(types.findViewById(R.id.card_type_list), "工商银行");
        shadowOf(add).receiveResult(choose, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        // The chosen bank is now shown on the add form.
        assertTrue(texts(add.getWindow().getDecorView()).contains("工商银行"));

        // the card number, then the holder's name, id number and phone
        ((EditText) add.findViewById(R.id.et_add_bank_card_number)).setText("6222020000001234567");
        add.findViewById(R.id.btn_add_bank_card_next).performClick();
        MineBankCardEditPersonActivity person = Robolectric.buildActivity(MineBankCardEditPersonActivity.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        // Waits for the dialog shown while the holder form loads to close before the fields are
        // filled in.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) person.findViewById(R.id.name_input)).setText("张小美");
        ((EditText) person.findViewById(R.id.id_card_input)).setText("110101199001011234");
        ((EditText) person.findViewById(R.id.phone_input)).setText("13800000001");
        person.findViewById(R.id.submit_button).performClick();
        await(person::isFinishing);
        JsonArray cards = server.state.getAsJsonArray("bankCards");
        // The new card is appended, so it is the last entry of bankCards.
        JsonObject card = cards.get(cards.size() - 1).getAsJsonObject();
        assertEquals("工商银行", card.get("bank").getAsString());
        // The tail is the card number's last four digits: 6222020000001234567 gives "4567".
        assertEquals("4567", card.get("tailNumber").getAsString());
        assertEquals("110101199001011234", card.get("idNumber").getAsString());
        assertEquals("张小美", card.get("holder").getAsString());
    }

    @Test
    public void withoutPayPasswordOffersToSetOneForTheBoundPhone() throws Exception {
        MineSession.signIn("10002");
        MineBankCardManagerActivity activity = Robolectric.buildActivity(MineBankCardManagerActivity.class).setup().get();
        // Waits for the prompt dialog and for the screen's phone field, which the next screen's
        // extra is taken from.
        await(() -> ShadowDialog.getLatestDialog() instanceof GCommonDialog && activity.phone != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View content = dialog.getWindow().getDecorView();
        assertTrue(texts(content).toString(), texts(content).contains("您还没有设置支付密码"));

        clickText(content, "去设置");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MineAlertPayPassWordActivity.class.getName(), next.getComponent().getClassName());
        // BINDPHONE carries user 10002's bound phone.
        assertEquals("13800000002", next.getStringExtra("BINDPHONE"));
    }

    @Test
    public void cardShownAfterAFailedReloadCanBeTappedAgain() throws Exception {
        ApiServer server = MineSession.signIn("10002");
        // The card is added while holding state's monitor, so the change is made under the same
        // lock as any other code that synchronizes on state.
        synchronized (server.state) {
            server.state.getAsJsonArray("bankCards").add(com.google.gson.JsonParser.parseString(
                    "{\"userId\": 10002, \"cardId\": 7, \"bank\": \"招商银行\", \"cardNo\": \"6225880000007777\", \"tailNumber\": \"7777\", \"cardType\": \"储蓄卡\", \"bankCode\": \"CMB\"}"));
        }
        MineBankCardDeleteActivity delete = Robolectric.buildActivity(MineBankCardDeleteActivity.class).setup().get();
        View page = delete.getWindow().getDecorView();
        await(() -> texts(page).contains("**** 7777"));
        // the list reload after the deletion fails once, so the card stays shown; deleting it again is refused
        server.route("api/mine/get_card_list", request -> {
            new standin.api.MineRoutes().register(server);
            return ApiServer.status(500, "{}");
        });
        // The first round deletes card 7 on the server but the failed reload leaves it listed; the
        // second round's delete is refused and the card stays shown.
        for (int i = 0; i < 2; i++) {
            page.findViewById(R.id.iv_delete_bankcard).performClick();
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        assertTrue(texts(page).contains("**** 7777"));
        assertFalse(server.state.getAsJsonArray("bankCards").toString().contains("\"cardId\":7,"));
    }

    /** The tail shown of the first card listed, or null. */
    private static String tail(View page) {
        // Returns the first "**** " text in the order texts() yields it, or null when none is
        // shown.
        return texts(page).stream().filter(t -> t.startsWith("**** ")).findFirst().orElse(null);
    }

    /**
     * Walks the tree depth first and clicks every TextView whose text matches, not only the first;
     * contentEquals also matches styled text.
     */
    private static void clickText(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
