/*
 * Screen where the user enters their name, ID number and phone number to bind a bank card that an
 * earlier screen has already chosen. The card number, bank name, bank id and origin arrive as
 * intent extras. A request on create may prefill the name and ID and lock those fields. Watchers
 * on the three inputs call updateSubmitButton, which turns submit on only when all three fields
 * have valid lengths. Submit sends the bind request. On success the screen either opens the
 * withdrawal screen or returns the card and its logo to its caller.
 */
package cn.com.cyroza.meixin.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.service.MineService;
import cn.com.cyroza.meixin.bean.mine.MineCardList;
import cn.com.cyroza.meixin.entity.response.mine.response.MineCardGetPersonInfo;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.view.GCommonToast;
import com.mx.widget.GCommonDialog;

import org.cyroza.widget.GCommonTitleBar;

import app.databinding.ActivityMineEditpersonLayoutBinding;

import api.client.ServiceFactory;

import retrofit.Call;
import retrofit.Response;
import retrofit.Retrofit;
import retrofit.Callback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MineBankCardEditPersonActivity extends GBaseActivity implements TextWatcher {
    /**
     * Binding for the layout; it is set in onCreate before any listener is attached, and every
     * callback below reads the inputs through it.
     */
    ActivityMineEditpersonLayoutBinding binding;
    Context context;
    /**
     * The card number, bank name and origin come from the starting intent; from decides where a
     * successful bind leads.
     */
    String cardNum, bankName, from;
    int bankId;
    /**
     * Set true once the server supplies a stored certificate, so the ID watcher stops stripping
     * characters from the prefilled value.
     */
    boolean certificateLocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mine_editperson_layout);
        context = this;
        cardNum = getIntent().getStringExtra("cardNum");
        bankName = getIntent().getStringExtra("bankName");
        // The extra key is read exactly as spelled here, and 0 is used when the extra is absent.
        bankId = getIntent().getIntExtra("banKId", 0);
        from = getIntent().getStringExtra("from");
        binding.bankNameText.setText(bankName);
        String bankNum;
        // Shows only the last four digits: a 19-digit number uses substring(15), for example
        // "6222000011112222333" gives "2333", and a 16-digit number uses substring(12); any other
        // length leaves the tail text as the layout set it.
        if (cardNum.length() == 19) {
            bankNum = cardNum.substring(15);
            binding.cardTailText.setText("**** " + bankNum);
        } else if (cardNum.length() == 16) {
            bankNum = cardNum.substring(12);
            binding.cardTailText.setText("**** " + bankNum);
        }
        // Picks the logo by substring of the bank name; the first match in this order wins, so the
        // broad "中国" test only applies when none of the earlier names matched, and an unmatched
        // name keeps the layout's default image.
        if (bankName.contains("浦发")) {
            binding.bankLogo.setImageResource(R.drawable.pufa_logo);
        } else if (bankName.contains("工商")) {
            binding.bankLogo.setImageResource(R.drawable.icbc_logo);
        } else if (bankName.contains("农业")) {
            binding.bankLogo.setImageResource(R.drawable.nonghang_logo);
        } else if (bankName.contains("建设")) {
            binding.bankLogo.setImageResource(R.drawable.jianhang_logo);
        } else if (bankName.contains("招商")) {
            binding.bankLogo.setImageResource(R.drawable.zhaohang_logo);
        } else if (bankName.contains("兴业")) {
            binding.bankLogo.setImageResource(R.drawable.xingye_logo);
        } else if (bankName.contains("中国")) {
            binding.bankLogo.setImageResource(R.drawable.zhonghang_logo);
        } else if (bankName.contains("光大")) {
            binding.bankLogo.setImageResource(R.drawable.guangda_logo);
        } else if (bankName.contains("全国邮")) {
            binding.bankLogo.setImageResource(R.drawable.youzheng_logo);
        } else if (bankName.contains("广东")) {
            binding.bankLogo.setImageResource(R.drawable.guangfa_logo);
        } else if (bankName.contains("交通")) {
            binding.bankLogo.setImageResource(R.drawable.jiaohang_logo);
        }
        binding.nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button state is refreshed before filtering, and setText below fires this
                // callback again, so the state also catches up with the filtered text.
                updateSubmitButton();
                String input = binding.nameInput.getText().toString();
                String filtered = stringFilter(input.toString());
                // Rewriting only when filtering changed something keeps this from looping: the
                // nested call sees text that already equals its filtered form and returns without
                // setting it again.
                if (!input.equals(filtered)) {
                    binding.nameInput.setText(filtered);
                    //设置新的光标所在位置
                    binding.nameInput.setSelection(filtered.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.nameInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On a tap in the name field the ID and phone fields are checked, and a toast is
                // shown for each one that is non-empty and badly formed; empty fields are not
                // reported.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (binding.idCardInput.getText().toString().length() != 0 && (binding.idCardInput.getText().toString().length() != 18 && binding.idCardInput.getText().toString().length() != 15)) {
                        GCommonToast.show(context, "身份证格式错误,请重新输入");
                    }
                    if ((binding.phoneInput.getText().toString().length() != 0 && binding.phoneInput.getText().length() != 11) || (binding.phoneInput.getText().toString().length() != 0 && !binding.phoneInput.getText().toString().startsWith("1"))) {
                        GCommonToast.show(context, "手机号格式错误,请重新输入");
                    }
                }
                // Returning false lets the touch continue, so the field still gets focus and the
                // cursor as usual.
                return false;
            }
        });
        binding.idCardInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
                // Skipped while locked, so the stored certificate set by the info request is shown
                // unchanged.
                if (!certificateLocked) {
                    String input = binding.idCardInput.getText().toString();
                    String filtered = input.toString();
                    // The whole text must be 15 digits, or 15 digits followed by two digits and a
                    // final digit, x or X; only such a complete number may keep an x or X.
                    String regex = "^\\d{15}(\\d{2}[0-9xX])?$";
                    Pattern pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(filtered);
                    if (matcher.find()) {
                        filtered = input;
                    } else {
                        // Any text that does not match has every x and X removed, for example
                        // "1101X5" becomes "11015"; plain digit input loses nothing, so partial
                        // numbers stay editable.
                        if (filtered.contains("x") && filtered.contains("X")) {
                            filtered = filtered.replace("x", "").trim().replace("X", "").trim();
                        } else if (filtered.contains("X")) {
                            filtered = filtered.replace("X", "").trim();
                        } else {
                            filtered = filtered.replace("x", "").trim();
                        }
                    }
                    if (!input.equals(filtered)) {
                        binding.idCardInput.setText(filtered);
                        //设置新的光标所在位置
                        binding.idCardInput.setSelection(filtered.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.idCardInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // A non-empty name shorter than two characters is reported here, which matches
                    // the two-character minimum that updateSubmitButton needs.
                    if (binding.nameInput.getText().toString().length() != 0 && binding.nameInput.getText().toString().length() < 2) {
                        GCommonToast.show(context, "姓名格式错误,请重新输入");
                    }
                    // When the phone field is empty, or has 11 characters and starts with "1", the
                    // tap goes on with no toast; otherwise the phone toast is shown first.
                    if ((binding.phoneInput.getText().toString().length() == 0 || binding.phoneInput.getText().length() == 11) && (binding.phoneInput.getText().toString().length() == 0 || binding.phoneInput.getText().toString().startsWith("1")))
                        return false;
                    GCommonToast.show(context, "手机号格式错误,请重新输入");
                }
                return false;
            }
        });
        // The phone field uses the activity's own TextWatcher methods, which only refresh the
        // submit button.
        binding.phoneInput.addTextChangedListener(this);
        binding.phoneInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (binding.idCardInput.getText().toString().length() != 0 && (binding.idCardInput.getText().toString().length() != 18 && binding.idCardInput.getText().toString().length() != 15)) {
                        GCommonToast.show(context, "身份证格式错误,请重新输入");
                    }
                    if (binding.nameInput.getText().toString().length() != 0 && binding.nameInput.getText().toString().length() < 2) {
                        GCommonToast.show(context, "姓名格式错误,请重新输入");
                    }
                }
                return false;
            }
        });
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is checked again even though updateSubmitButton controls whether the button
                // is clickable: the request is sent only when the name is non-empty, the ID has 18
                // or 15 characters and the phone has 11; otherwise the tap does nothing.
                if ((binding.nameInput.getText().length() != 0 && binding.idCardInput.getText().toString().length() == 18 && binding.phoneInput.getText().length() == 11) || (binding.nameInput.getText().length() != 0 && binding.idCardInput.getText().toString().length() == 15 && binding.phoneInput.getText().length() == 11)) {
                    // The request carries the entered name, the bank id and card number from the
                    // intent, and the entered ID.
                    Call<MResponse> bindBnakCard = ServiceFactory.getInstance().createService(MineService.class).bindBnakCard(binding.nameInput.getText().toString(), bankId, cardNum, binding.idCardInput.getText().toString());
                    showLoadingDialog();
                    bindBnakCard.enqueue(new Callback<MResponse>() {
                        @Override
                        public void onResponse(Response<MResponse> response, Retrofit requestInfo) {
                            dismissLoadingDialog();
                            // A failed HTTP response or a non-zero code only closes the loading
                            // dialog; no message is shown.
                            if (response.isSuccess() && response.body().getCode() == 0) {
                                // A bind that started from cash withdrawal goes on to the
                                // withdrawal screen and returns no result to the caller.
                                if ("cash".equals(from)) {
                                    startActivity(new Intent(context, MineAccountWithdrawActivity.class));
                                    finish();
                                } else {
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    // Builds the new card as the caller's selected entry (check
                                    // set true), with the same last-four tail rule used in
                                    // onCreate.
                                    MineCardList mineCardList = new MineCardList();
                                    mineCardList.setCardId(bankId);
                                    mineCardList.setCardNo(cardNum);
                                    mineCardList.setBank(bankName);
                                    String bankNum;
                                    if (cardNum.length() == 19) {
                                        bankNum = cardNum.substring(15);
                                        mineCardList.setTailNumber(bankNum);
                                    } else if (cardNum.length() == 16) {
                                        bankNum = cardNum.substring(12);
                                        mineCardList.setTailNumber(bankNum);
                                    }
                                    mineCardList.setCheck(true);
                                    bundle.putSerializable("MineCardList", mineCardList);
                                    intent.putExtras(bundle);
                                    // Uses the same name-to-logo order as onCreate so the caller
                                    // can show the same logo; 0 means no known bank name matched.
                                    int logoId = bankName.contains("浦发") ? R.drawable.pufa_logo :
                                            bankName.contains("工商") ? R.drawable.icbc_logo :
                                                    bankName.contains("农业") ? R.drawable.nonghang_logo :
                                                            bankName.contains("建设") ? R.drawable.jianhang_logo :
                                                                    bankName.contains("招商") ? R.drawable.zhaohang_logo :
                                                                            bankName.contains("兴业") ? R.drawable.xingye_logo :
                                                                                    bankName.contains("中国") ? R.drawable.zhonghang_logo :
                                                                                            bankName.contains("光大") ? R.drawable.guangda_logo :
                                                                                                    bankName.contains("全国邮") ? R.drawable.youzheng_logo :
                                                                                                            bankName.contains("广东") ? R.drawable.guangfa_logo :
                                                                                                                    bankName.contains("交通") ? R.drawable.jiaohang_logo :
                                                                                                                            0;
                                    intent.putExtra("logoId", logoId);
                                    // The result is set before finish so the caller receives
                                    // RESULT_OK together with the card and logoId.
                                    setResult(RESULT_OK, intent);
                                    GCommonToast.show(context, "添加成功");
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable exception) {
                            dismissLoadingDialog();
                        }
                    });
                }
            }
        });
        binding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String title) {
                switch (action) {
                    // Asks for confirmation before leaving.
                    case GCommonTitleBar.ACTION_LEFT_BUTTON:
                        showExitDialog();
                        break;
                }
            }
        });

        // Runs once per onCreate, alongside the listeners above, to see whether the user already
        // has a certificate on record.
        Call<MineCardGetPersonInfo> getInfo = ServiceFactory.getInstance().createService(MineService.class).getPersonInformation();
        showLoadingDialog();
        getInfo.enqueue(new Callback<MineCardGetPersonInfo>() {
            @Override
            public void onResponse(Response<MineCardGetPersonInfo> response, Retrofit requestInfo) {
                dismissLoadingDialog();
                if (response.isSuccess() && response.body().getCode() == 0) {
                    // A prefill happens only when data exists and the certificate is non-empty;
                    // the name comes from the same response.
                    if (response.body().data != null && response.body().data.certificate != null && !"".equals(response.body().data.certificate)) {
                        binding.nameInput.setText(response.body().data.userName);
                        // This must be set before the ID text is set, because that setText fires
                        // the ID watcher, which would otherwise strip an x or X from the stored
                        // value.
                        certificateLocked = true;
                        binding.idCardInput.setText(response.body().data.certificate);
                        // Both fields are made unfocusable and disabled so a prefilled identity
                        // cannot be edited; the phone field stays editable.
                        binding.nameInput.setFocusable(false);
                        binding.nameInput.setEnabled(false);
                        binding.idCardInput.setFocusable(false);
                        binding.idCardInput.setEnabled(false);
                    }
                }
            }

            @Override
            public void onFailure(Throwable exception) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 过滤特殊字符，只保留汉字、字母及字符类 [^((\\u4e00-\\u9fa5)|*|(a-zA-Z))] 中列出的符号
     */
    private String stringFilter(String str) {
        // The character class holds the CJK range U+4E00 to U+9FA5, ASCII letters and the literal
        // symbols listed inside the brackets; every other character, digits and spaces included,
        // is removed, and the result is then trimmed.
        String regEx = "[^((\\u4e00-\\u9fa5)|*|(a-zA-Z))]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * Called from all three text watchers. The button becomes clickable only when the name has at
     * least two characters, the ID has exactly 18 or 15 characters, and the phone has 11
     * characters starting with "1"; for example "13800000000" qualifies and "23800000000" does
     * not.
     */
    final void updateSubmitButton() {

        if ((binding.nameInput.getText().length() >= 2 && binding.idCardInput.getText().toString().length() == 18 && binding.phoneInput.getText().length() == 11 && binding.phoneInput.getText().toString().startsWith("1"))
                || (binding.nameInput.getText().length() >= 2 && binding.idCardInput.getText().toString().length() == 15 && binding.phoneInput.getText().length() == 11 && binding.phoneInput.getText().toString().startsWith("1"))) {
            binding.submitButton.setBackgroundResource(R.drawable.button_selected_bg);
            binding.submitButton.setClickable(true);
        } else {
            // In the disabled state the button shows a flat grey background instead of the
            // selected drawable and stops receiving clicks.
            binding.submitButton.setBackgroundColor(Color.parseColor("#999999"));
            binding.submitButton.setClickable(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSubmitButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit confirmation instead of closing the screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
        }
        // Returns true for every key code, so the activity reports each key press as handled, not
        // only back.
        return true;
    }

    final void showExitDialog() {
        // The negative "退出" button closes the screen with RESULT_CANCELED; the positive "继续绑卡"
        // callback is empty, so it only leaves the user on this screen.
        GCommonDialog dialog = new GCommonDialog.Builder(context)
                .setContent("您将退出绑卡流程")
                .setNegativeName("退出")
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        setResult(RESULT_CANCELED);
                    }
                })
                .setPositiveName("继续绑卡")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .build();
        dialog.show();
    }
}
