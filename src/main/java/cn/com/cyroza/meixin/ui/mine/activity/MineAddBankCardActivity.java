/*
 * Collects a card number and bank, then hands both to the holder step. Tapping the bank text opens
 * the card-type picker, whose result fills bankName and bankId. Tapping next checks the input and
 * starts MineBankCardEditPersonActivity; its OK result is passed back to this screen's caller.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.view.GCommonToast;

/**
 * Adds a bank card: the card number (16 or 19 digits) and the bank, picked from the supported
 * card types, go on to the holder's details (MineBankCardEditPersonActivity), which binds the
 * card. "from" (for example "cash") is handed on to that step.
 */
public class MineAddBankCardActivity extends GBaseActivity implements View.OnClickListener {

    /**
     * The two request codes tell the picker's result apart from the holder step's result in
     * onActivityResult.
     */
    private static final int REQUEST_CARD_TYPE = 1;
    private static final int REQUEST_PERSON = 2;

    private EditText cardNumberEdit;
    private TextView bankText;
    private String bankName;
    private int bankId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_add_bank_card);
        cardNumberEdit = (EditText) findViewById(R.id.et_add_bank_card_number);
        bankText = (TextView) findViewById(R.id.tv_add_bank_card_bank);
        bankText.setOnClickListener(this);
        findViewById(R.id.btn_add_bank_card_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add_bank_card_bank) {
            startActivityForResult(new Intent(this, MineChoiceBankCardTypeActivity.class), REQUEST_CARD_TYPE);
            return;
        }
        // Spaces are stripped before counting, so "6222 0000 0000 0000" counts as 16 characters;
        // only the length is checked.
        String cardNum = cardNumberEdit.getText().toString().replace(" ", "");
        // The length is checked before the bank, so with both missing only the card-number toast
        // shows.
        if (cardNum.length() != 16 && cardNum.length() != 19) {
            GCommonToast.show(this, "请输入正确的银行卡号");
        } else if (TextUtils.isEmpty(bankName)) {
            GCommonToast.show(this, "请选择银行");
        } else {
            Intent intent = new Intent(this, MineBankCardEditPersonActivity.class);
            intent.putExtra("cardNum", cardNum);
            intent.putExtra("bankName", bankName);
            intent.putExtra("banKId", bankId);
            intent.putExtra("from", getIntent().getStringExtra("from"));
            startActivityForResult(intent, REQUEST_PERSON);
            // from cash withdrawal the holder's step goes on to the withdraw screen, not back here
            if ("cash".equals(getIntent().getStringExtra("from"))) {
                // Once finished, this screen does not receive the REQUEST_PERSON result.
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or holder step leaves the earlier choice unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CARD_TYPE && data != null) {
            bankName = data.getStringExtra("bank");
            // bankId falls back to 0 when the picker sends no id.
            bankId = data.getIntExtra("bankId", 0);
            bankText.setText(bankName);
        } else if (requestCode == REQUEST_PERSON) {
            // The holder step's data is forwarded unchanged, so the caller gets its result.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
