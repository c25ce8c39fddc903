/*
 * Collects a seller's company name, contact name, phone, e-mail, business category and optional
 * invite code, checks them, and sends them to the seller-enter service. When the EDITSTATUS extra
 * is 1 it first loads the saved record, fills the form with it and later updates that record by
 * its id; for any other value it creates a new record. Text watchers enable the confirm button
 * only while the five required fields are non-empty, and they show inline hints from the static
 * validators. The full ordered check runs again when confirm is pressed. The category comes back
 * from SelectShopLabelActivity under request code 1; a successful submit opens PopVerifying under
 * request code 21, and an OK result from it closes this screen with OK as well.
 */
package cn.com.cyroza.meixin.ui.seller.shoplocated.apply;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.service.SellerEnterService;
import cn.com.cyroza.meixin.app.GomeUser;
import cn.com.cyroza.meixin.bean.shopping.SellerEnterInformationNoId;
import cn.com.cyroza.meixin.bean.shopping.VSellerEnterInformation;

import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cyroza.widget.ContainsEmojiEditText;
import org.cyroza.widget.CustomDialogSeller;

/**
 * POP商家入驻 信息一
 */
public class SetUpPopShopOneActivity extends SetUpShopBaseActivity {

    ContainsEmojiEditText companyNameInput;
    ContainsEmojiEditText contactsNameInput;
    ContainsEmojiEditText contactsPhoneInput;
    ContainsEmojiEditText contactsEmailInput;
    private LinearLayout goodsKindLayout;
    TextView goodsKindText;
    private Button confirmButton;
    private LinearLayout helpLayout;
    EditText inviteCodeInput;
    TextView companyHint;
    TextView contactsNameHint;
    TextView contactsPhoneHint;
    TextView contactsEmailHint;

    /**
     * Id of the record loaded in edit mode, kept as a String because it is the path id for the
     * update call; it stays null until the load succeeds.
     */
    String enterInformationId;
    private String shopLabel;
    /**
     * Category ids sent with the submit. They are set either from the loaded record or from the
     * picker result under request code 1, where a missing extra gives 0.
     */
    long topCategoryId;
    long secondaryCategoryId;
    /**
     * 1 means edit an existing record (load, then update by id); any other value means create a
     * new one. Read from the intent in onCreate.
     */
    private int editStatus = 0;
    /**
     * Invite code passed in under the "recommendID" extra; when non-empty it prefills the invite
     * field.
     */
    private String recommendId;
    /**
     * Read from the intent only after a successful submit. The value "PopVerifying" means this
     * screen was opened from the verifying page, so it just closes instead of opening that page
     * again.
     */
    String fromClassName = "";
    /**
     * Chooses which fromClassName is passed to PopVerifying after a submit: 1, 2 and 0 each map to
     * a fixed name, and for any other value no page is opened.
     */
    int fromClass = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view is already in place when
        // the base class's onCreate runs.
        setContentView(R.layout.activity_set_up_pop_shop_one);
        super.onCreate(savedInstanceState);
        fromClass = getIntent().getIntExtra("from_class", 0);
        editStatus = getIntent().getIntExtra("EDITSTATUS", 0);
        companyNameInput = (ContainsEmojiEditText) findViewById(R.id.et_shop_pop_company_name);
        contactsNameInput = (ContainsEmojiEditText) findViewById(R.id.et_shop_pop_legal_person);
        contactsPhoneInput = (ContainsEmojiEditText) findViewById(R.id.et_shop_pop_phone);
        contactsEmailInput = (ContainsEmojiEditText) findViewById(R.id.et_shop_pop_email);
        goodsKindLayout = (LinearLayout) findViewById(R.id.ll_shop_pop_goods_kind);
        goodsKindText = (TextView) findViewById(R.id.tv_shop_pop_goods_kind);
        confirmButton = (Button) findViewById(R.id.btn_shop_pop_conform);
        helpLayout = (LinearLayout) findViewById(R.id.ll_help);
        inviteCodeInput = (EditText)findViewById(R.id.et_recommend);
        companyHint = (TextView)findViewById(R.id.tv_company_hint);
        contactsNameHint = (TextView)findViewById(R.id.tv_name_hint);
        contactsPhoneHint = (TextView)findViewById(R.id.tv_phone_hint);
        contactsEmailHint = (TextView)findViewById(R.id.tv_email_hint);
        // These three views share this activity as their click listener, so every tap is routed
        // through the single onClick switch below.
        goodsKindLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // Edit mode loads the saved record asynchronously; the listeners below are attached right
        // away, so the setText calls in onSuccess also fire the text watchers.
        if (editStatus == 1) {
            showLoadingDialog();
            ServiceFactory.getInstance().createService(SellerEnterService.class).getEnterInformation(GomeUser.user().getUserId()).enqueue(new ApiCallback<VSellerEnterInformation>() {

                @Override
                protected void onSuccess(Response<VSellerEnterInformation> apiResponse, Retrofit requestInfo) {
                    dismissLoadingDialog();

                    // The id is turned into a String by concatenation and kept for the update call
                    // made on confirm.
                    enterInformationId = apiResponse.body().getData().getId() + "";
                    companyNameInput.setText(apiResponse.body().getData().getComponyName());
                    contactsNameInput.setText(apiResponse.body().getData().getContactsName());
                    contactsPhoneInput.setText(apiResponse.body().getData().getContactsMobile());
                    contactsEmailInput.setText(apiResponse.body().getData().getContactsEmail());
                    // An empty invite code from the server does not overwrite a code already
                    // prefilled from the "recommendID" extra.
                    if (!TextUtils.isEmpty(apiResponse.body().getData().getInviteCode())){
                        inviteCodeInput.setText(apiResponse.body().getData().getInviteCode());
                    }
                    // Filling the category text matters: a non-empty category label is one of the
                    // five conditions for enabling submit and one of the checks on confirm.
                    goodsKindText.setText(apiResponse.body().getData().getSecondaryCategory().getName());
                    topCategoryId = apiResponse.body().getData().getTopCategoryId();
                    secondaryCategoryId = apiResponse.body().getData().getSecondaryCategoryId();

                    // Enabled explicitly because the watchers only react to the text fields, not
                    // to the category label that was just set.
                    setSubmitEnabled(true);
                }

                @Override
                protected void onError(int errorCode, String errorMessage, Retrofit requestInfo) {
                    dismissLoadingDialog();
                    // A 404 from the load is reported with a user-not-found message; any other
                    // error code shows the server's message as it is.
                    if (errorCode == 404) {
                        GCommonToast.show(SetUpPopShopOneActivity.this, "用户不存在！");
                    } else {
                        GCommonToast.show(SetUpPopShopOneActivity.this, errorMessage);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    dismissLoadingDialog();
                    throwable.printStackTrace();
                    // A failure only produces a toast when the device has no network; otherwise it
                    // is only printed to the log.
                    if (!TelephoneUtil.isNetworkAvailable(SetUpPopShopOneActivity.this)) {
                        GCommonToast.show(SetUpPopShopOneActivity.this, getResources().getString(R.string.im_please_check_net_config));
                    }
                }
            });
        }

        // Runs before the load answers, so in edit mode the button is enabled at once, and in
        // create mode it starts disabled until the watchers see all fields filled.
        setSubmitEnabled(editStatus == 1 ? true : false);

        companyNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same five-field check is repeated in each of the four watchers, so editing
                // any field re-evaluates the button. The invite code is optional and is not part
                // of it.
                if (TextUtils.isEmpty(companyNameInput.getText().toString().trim())
                        || TextUtils.isEmpty(goodsKindText.getText().toString().trim())
                        || TextUtils.isEmpty(contactsNameInput.getText().toString().trim())
                        || TextUtils.isEmpty(contactsPhoneInput.getText().toString().trim())
                        || TextUtils.isEmpty(contactsEmailInput.getText().toString().trim())) {
                    setSubmitEnabled(false);
                } else {
                    setSubmitEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The live hint only covers special characters; an empty company name is reported
                // only when the category row or confirm is tapped.
                if (containsSpecialChars(companyNameInput.getText().toString().trim())){
                    companyHint.setVisibility(View.VISIBLE);
                    companyHint.setText("公司名称不能包含特殊字符！");
                }else {
                    companyHint.setVisibility(View.GONE);
                }
            }
        });

        // Clears the company hint when the field gains focus, so a stale error disappears while
        // the user corrects it.
        companyNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    companyHint.setVisibility(View.GONE);
                }
            }
        });

        contactsNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(companyNameInput.getText().toString().trim())
                        || TextUtils.isEmpty(goodsKindText.getText().toString().trim())
                        || TextUtils.isEmpty(contactsNameInput.getText().toString().trim())
                        || TextUtils.isEmpty(contactsPhoneInput.getText().toString().trim())
                        || TextUtils.isEmpty(contactsEmailInput.getText().toString().trim())) {
                    setSubmitEnabled(false);
                } else {
                    setSubmitEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The contact name uses the same special-character set as the company name, for
                // example "Li & Co" is flagged because of '&'.
                if (containsSpecialChars(contactsNameInput.getText().toString().trim())){
                    contactsNameHint.setVisibility(View.VISIBLE);
                    contactsNameHint.setText("联系人姓名不能包含特殊字符！");
                }else {
                    contactsNameHint.setVisibility(View.GONE);
                }
            }
        });

        contactsNameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    contactsNameHint.setVisibility(View.GONE);
            }
        });

        contactsPhoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(companyNameInput.getText().toString().trim())
                        || TextUtils.isEmpty(goodsKindText.getText().toString().trim())
                        || TextUtils.isEmpty(contactsNameInput.getText().toString().trim())
                        || TextUtils.isEmpty(contactsPhoneInput.getText().toString().trim())
                        || TextUtils.isEmpty(contactsEmailInput.getText().toString().trim())) {
                    setSubmitEnabled(false);
                } else {
                    setSubmitEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked on every edit, so the hint shows while a number is still partly typed,
                // for example after "138" and until all 11 digits match.
                if (!isValidPhone(contactsPhoneInput.getText().toString().trim())) {
                    contactsPhoneHint.setVisibility(View.VISIBLE);
                    contactsPhoneHint.setText("请输入正确的手机号！");
                } else {
                    contactsPhoneHint.setVisibility(View.GONE);
                }
            }
        });

        contactsPhoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus the e-mail hint is cleared and the phone field is checked
                // again, showing the empty or invalid message if it applies.
                if (hasFocus) {
                    contactsEmailHint.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(contactsPhoneInput.getText().toString().trim())) {
                        contactsPhoneHint.setVisibility(View.VISIBLE);
                        contactsPhoneHint.setText("手机号不能为空！");
                    } else if (!isValidPhone(contactsPhoneInput.getText().toString().trim())) {
                        contactsPhoneHint.setVisibility(View.VISIBLE);
                        contactsPhoneHint.setText("请输入正确手机号！");
                    }
                }
            }
        });

        contactsEmailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(companyNameInput.getText().toString().trim())
                        || TextUtils.isEmpty(goodsKindText.getText().toString().trim())
                        || TextUtils.isEmpty(contactsNameInput.getText().toString().trim())
                        || TextUtils.isEmpty(contactsPhoneInput.getText().toString().trim())
                        || TextUtils.isEmpty(contactsEmailInput.getText().toString().trim())) {
                    setSubmitEnabled(false);
                } else {
                    setSubmitEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked after every edit, so the hint stays visible until the whole address
                // matches the pattern in isValidEmail.
                if (!isValidEmail(contactsEmailInput.getText().toString().trim())) {
                    contactsEmailHint.setVisibility(View.VISIBLE);
                    contactsEmailHint.setText("请输入正确的邮箱！");
                } else {
                    contactsEmailHint.setVisibility(View.GONE);
                }
            }
        });

        // on focusing the e-mail field, the phone number entered before is checked
        contactsEmailInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    contactsEmailHint.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(contactsPhoneInput.getText().toString().trim())) {
                        contactsPhoneHint.setVisibility(View.VISIBLE);
                        contactsPhoneHint.setText("手机号不能为空！");
                    } else if (!isValidPhone(contactsPhoneInput.getText().toString().trim())) {
                        contactsPhoneHint.setVisibility(View.VISIBLE);
                        contactsPhoneHint.setText("请输入正确手机号！");
                    }
                }
            }
        });

        // Reading the bundle is guarded because the intent or its extras may be null; recommendId
        // then stays null and the invite field is left as it is.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                recommendId = extras.getString("recommendID");
            }
        }

        if (!TextUtils.isEmpty(recommendId)){
            inviteCodeInput.setText(recommendId);
        }
    }

    /**
     * The single place where the confirm button's enabled state changes; the load callback, the
     * initial state and every watcher go through it.
     */
    public final void setSubmitEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back behaviour, so no result is set here.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_shop_pop_goods_kind:
                //跳转到店铺标签页

                if (TextUtils.isEmpty(companyNameInput.getText().toString().trim())) {
                    companyHint.setVisibility(View.VISIBLE);
                    companyHint.setText("请输入公司名称！");
                } else if (containsSpecialChars(companyNameInput.getText().toString().trim())) {
                    companyHint.setVisibility(View.VISIBLE);
                    companyHint.setText("公司名称不能包含特殊字符！");
                } else {
                    // Request code 1 is matched in onActivityResult, which reads the chosen label
                    // and the two category ids.
                    activitySwitchForResult(SelectShopLabelActivity.class, 1);
                }

                break;
            case R.id.ll_help:
                //页面点击提示
                CustomDialogSeller.Builder builder = new CustomDialogSeller.Builder(this);
                builder.setMessage("当A用户邀请B商家入驻星河商城时，B商家输入A用户提供的邀请码后，并且入驻成功，则A用户可以获得星河商城提供的返利金额");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                CustomDialogSeller customDialogSeller = builder.create();
                // The dialog's title view is hidden, so only the message and the confirm button
                // show.
                customDialogSeller.findViewById(R.id.title).setVisibility(View.GONE);
                customDialogSeller.setCancelable(true);
                customDialogSeller.show();
                break;
            case R.id.btn_shop_pop_conform:
                //确认按钮点击事件

                if (!TelephoneUtil.isNetworkAvailable(SetUpPopShopOneActivity.this)) {
                    GCommonToast.show(SetUpPopShopOneActivity.this, getResources().getString(R.string.im_please_check_net_config));
                } else {
                    // The checks run in form order and stop at the first failure: company,
                    // category, contact name, phone, then e-mail. Only one hint or toast appears
                    // per tap.
                    if (TextUtils.isEmpty(companyNameInput.getText().toString().trim())) {
                        companyHint.setVisibility(View.VISIBLE);
                        companyHint.setText("请输入公司名称！");
                    } else if (containsSpecialChars(companyNameInput.getText().toString().trim())) {
                        companyHint.setVisibility(View.VISIBLE);
                        companyHint.setText("公司名称不能包含特殊字符！");
                    } else if (TextUtils.isEmpty(goodsKindText.getText().toString().trim())) {
                        GCommonToast.show(SetUpPopShopOneActivity.this,"请选择经营品类");
                    } else if (TextUtils.isEmpty(contactsNameInput.getText().toString().trim())) {
                        contactsNameHint.setVisibility(View.VISIBLE);
                        contactsNameHint.setText("联系人姓名不能为空！");
                    } else if (containsSpecialChars(contactsNameInput.getText().toString().trim())) {
                        contactsNameHint.setVisibility(View.VISIBLE);
                        contactsNameHint.setText("联系人姓名不能包含特殊字符！");
                    } else if (TextUtils.isEmpty(contactsPhoneInput.getText().toString().trim())) {
                        contactsPhoneHint.setVisibility(View.VISIBLE);
                        contactsPhoneHint.setText("手机号不能为空！");
                    } else if (!isValidPhone(contactsPhoneInput.getText().toString().trim())) {
                        contactsPhoneHint.setVisibility(View.VISIBLE);
                        contactsPhoneHint.setText("请输入正确的手机号！");
                    } else if (TextUtils.isEmpty(contactsEmailInput.getText().toString().trim())) {
                        contactsEmailHint.setVisibility(View.VISIBLE);
                        contactsEmailHint.setText("邮箱不能为空！");
                    } else if (!isValidEmail(contactsEmailInput.getText().toString().trim())) {
                        contactsEmailHint.setVisibility(View.VISIBLE);
                        contactsEmailHint.setText("请输入正确邮箱！");
                    } else {
                        if (editStatus == 1) {
                            // Holds the id loaded in onCreate; it is only set when that load
                            // succeeded.
                            String s = enterInformationId;
                            showLoadingDialog();
                            // The body carries trimmed values; the invite code is added only when
                            // non-empty, so a blank field leaves it unset rather than sending an
                            // empty string.
                            SellerEnterInformationNoId sellerEnterInformation = new SellerEnterInformationNoId();
                            sellerEnterInformation.setComponyName(companyNameInput.getText().toString().trim());
                            sellerEnterInformation.setContactsName(contactsNameInput.getText().toString().trim());
                            sellerEnterInformation.setContactsMobile(contactsPhoneInput.getText().toString().trim());
                            sellerEnterInformation.setContactsEmail(contactsEmailInput.getText().toString().trim());
                            if (!TextUtils.isEmpty(inviteCodeInput.getText().toString().trim())){
                                sellerEnterInformation.setInviteCode(inviteCodeInput.getText().toString().trim());
                            }
                            if (!TextUtils.isEmpty(goodsKindText.getText().toString().trim())) {
                                sellerEnterInformation.setTopCategoryId(topCategoryId);
                                sellerEnterInformation.setSecondaryCategoryId(secondaryCategoryId);
                            }
                            // Updates the existing record by its id, while the create branch below
                            // calls putEnterInformation without one.
                            ServiceFactory.getInstance().createService(SellerEnterService.class).putEnterInformationById(s, sellerEnterInformation).enqueue(new ApiCallback<MResponse>() {
                                @Override
                                protected void onSuccess(Response<MResponse> apiResponse, Retrofit requestInfo) {
                                    dismissLoadingDialog();
                                    // Only a successful HTTP response continues; any other
                                    // response only closes the loading dialog.
                                    if (apiResponse.isSuccess()) {
                                        //进入待审核页面
                                        fromClassName = getIntent().getStringExtra("fromClassName");
                                        // Returning to an open verifying page just finishes this
                                        // screen and, unlike the create branch, sets no result.
                                        if ("PopVerifying".equals(fromClassName))
                                            finish();
                                        else {
                                            // The verifying page is opened under request code 21
                                            // with a name derived from fromClass. A value other
                                            // than 0, 1 or 2 opens nothing, but the success toast
                                            // still shows.
                                            if (fromClass == 1){
                                                startActivityForResult(new Intent(mContext, PopVerifying.class).putExtra("fromClassName", "TopicProductElementActivity"),21);
                                            }else if (fromClass == 2){
                                                startActivityForResult(new Intent(mContext, PopVerifying.class).putExtra("fromClassName", "SelectProductElementActivity"),21);
                                            }else if (fromClass == 0){
                                                startActivityForResult(new Intent(mContext, PopVerifying.class).putExtra("fromClassName", "SetUpPopShopOneActivity"), 21);
                                            }
                                        }
                                        GCommonToast.show(SetUpPopShopOneActivity.this, "修改成功！");
                                    }
                                }

                                @Override
                                protected void onError(int errorCode, String errorMessage, Retrofit requestInfo) {
                                    dismissLoadingDialog();
                                    GCommonToast.show(SetUpPopShopOneActivity.this, errorMessage);
                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    dismissLoadingDialog();
                                    throwable.printStackTrace();
                                    if (!TelephoneUtil.isNetworkAvailable(SetUpPopShopOneActivity.this)) {
                                        GCommonToast.show(SetUpPopShopOneActivity.this, getResources().getString(R.string.im_please_check_net_config));
                                    }
                                }
                            });
                        } else {
                            showLoadingDialog();
                            SellerEnterInformationNoId sellerEnterInformation = new SellerEnterInformationNoId();
                            sellerEnterInformation.setComponyName(companyNameInput.getText().toString().trim());
                            sellerEnterInformation.setContactsName(contactsNameInput.getText().toString().trim());
                            sellerEnterInformation.setContactsMobile(contactsPhoneInput.getText().toString().trim());
                            sellerEnterInformation.setContactsEmail(contactsEmailInput.getText().toString().trim());
                            if (!TextUtils.isEmpty(inviteCodeInput.getText().toString().trim())){
                                sellerEnterInformation.setInviteCode(inviteCodeInput.getText().toString().trim());
                            }
                            if (!TextUtils.isEmpty(goodsKindText.getText().toString().trim())) {
                                sellerEnterInformation.setTopCategoryId(topCategoryId);
                                sellerEnterInformation.setSecondaryCategoryId(secondaryCategoryId);
                            }
                            ServiceFactory.getInstance().createService(SellerEnterService.class).putEnterInformation(sellerEnterInformation).enqueue(new ApiCallback<MResponse>() {
                                @Override
                                protected void onSuccess(Response<MResponse> apiResponse, Retrofit requestInfo) {
                                    dismissLoadingDialog();
                                    if (apiResponse.isSuccess()) {
                                        //进入待审核页面
                                        fromClassName = getIntent().getStringExtra("fromClassName");
                                        // Opened from the verifying page, a new submission reports
                                        // RESULT_OK before finishing so that page can react.
                                        if ("PopVerifying".equals(fromClassName)) {
                                            setResult(RESULT_OK);
                                            finish();
                                        } else {
                                            if (fromClass == 1){
                                                startActivityForResult(new Intent(mContext, PopVerifying.class).putExtra("fromClassName", "TopicProductElementActivity"),21);
                                            }else if (fromClass == 2){
                                                startActivityForResult(new Intent(mContext, PopVerifying.class).putExtra("fromClassName", "SelectProductElementActivity"),21);
                                            }else if (fromClass == 0){
                                                startActivityForResult(new Intent(mContext, PopVerifying.class).putExtra("fromClassName", "SetUpPopShopOneActivity"), 21);
                                            }
                                        }
                                        GCommonToast.show(SetUpPopShopOneActivity.this, "提交成功！");
                                    }
                                }

                                @Override
                                protected void onError(int errorCode, String errorMessage, Retrofit requestInfo) {
                                    dismissLoadingDialog();
                                    GCommonToast.show(SetUpPopShopOneActivity.this, errorMessage);
                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    dismissLoadingDialog();
                                    throwable.printStackTrace();
                                    if (!TelephoneUtil.isNetworkAvailable(SetUpPopShopOneActivity.this)) {
                                        GCommonToast.show(SetUpPopShopOneActivity.this, getResources().getString(R.string.im_please_check_net_config));
                                    }
                                }
                            });
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An OK result from the verifying page (code 21) passes OK up and closes this screen, so
        // the whole flow unwinds together.
        if (resultCode == RESULT_OK && requestCode == 21){
            setResult(RESULT_OK);
            finish();
        }

        // The picker returns the label text and two category ids; a missing id extra falls back to
        // 0. The label is shown in the category row.
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (data.getExtras() != null) {
                shopLabel = data.getStringExtra("shop_label");
                topCategoryId = data.getLongExtra("shop_label_first_id",0L);
                secondaryCategoryId = data.getLongExtra("shop_label_second_id",0L);
                goodsKindText.setText(shopLabel);
            }

        }
    }

    /**
     * Uses find(), so a single character from the set anywhere in the string is enough. For
     * example "A&B" returns true, while "A-B Co" returns false because hyphen, underscore and
     * space are not in the set.
     */
    static boolean containsSpecialChars(String string) {
        return Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]").matcher(string).find();
    }

    /**
     * Numbers starting with "1" must match 13x, 15x, 17x or 18x followed by 8 digits. For example
     * "13812345678" passes and "16012345678" fails. Numbers starting with "0" are only
     * length-checked: "01012345678" (11) passes, "0101234567" (10) fails. Anything else, including
     * an empty string, returns false.
     */
    public static boolean isValidPhone(String cellnum) {
        boolean isValid = false;
        //手机号码非空判断
        if (TextUtils.isEmpty(cellnum)) {
            isValid = false;
        }

        if (cellnum.startsWith("1")) {
            String expression = "^((13[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$";
            if (cellnum == null || "".equals(cellnum)) {

            } else {
                Pattern pattern = Pattern.compile(expression);
                Matcher matcher = pattern.matcher(cellnum);
                isValid = matcher.matches();
            }
        } else if (cellnum.startsWith("0")) {
            int phoneLength = cellnum.length();
            if (phoneLength == 11 || phoneLength == 12) {
                isValid = true;
            } else {
                isValid = false;
            }
        }

        return isValid;
    }

    public static boolean isValidEmail(String cellnum) {
        boolean isValid = false;
        String expression = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        if (cellnum == null || "".equals(cellnum)) {

        } else {
            Pattern pattern = Pattern.compile(expression);
            Matcher matcher = pattern.matcher(cellnum);
            isValid = matcher.matches();
        }

        return isValid;
    }
}
