/*
 * Form for creating or editing one delivery address, kept in the shared `address` field. If the
 * intent carries a "delivery_address" extra, the form is filled from it and saved as an update;
 * otherwise a new record is built and saved as an add. Text changes and area picks call
 * updateSubmitButton, which runs the silent validators to enable or disable submit. Losing focus
 * runs the same validators with toasts. On submit, readInputs copies the trimmed text into
 * `address`, the add or update request is sent, and on success an AddressInfo is returned with
 * RESULT_OK before the screen finishes.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import app.databinding.ActivityAddDeliveryAddressBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.service.DeliveryAddressService;
import cn.com.cyroza.meixin.bean.mine.DeliveryAddressInfo;
import cn.com.cyroza.meixin.bean.shopping.AddressInfo;
import cn.com.cyroza.meixin.entity.response.mine.entity.AddressNotesResponse;
import cn.com.cyroza.meixin.ui.shopping.dialog.AddressSelectDialog;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.List;

import org.cyroza.widget.DeleteEditText;
import org.cyroza.widget.GCommonTitleBar;

public class AddDeliveryAddressActivity extends GBaseActivity implements View.OnClickListener, View.OnFocusChangeListener, DeleteEditText.OnViewFocusChangeListener, GCommonTitleBar.OnTitleBarListener {
    /**
     * The record being built or edited, non-null once onCreate has run. The area listener,
     * readInputs and the add response all write into it. An id of 0 means it has not been saved
     * yet, which makes onClick choose the add request.
     */
    DeliveryAddressInfo address;
    private ActivityAddDeliveryAddressBinding binding;
    /**
     * True only while updateSubmitButton is running, so a call made from inside that run returns
     * at once instead of re-validating.
     */
    private boolean updatingButton;

    /* 省市区选择对话框 */
    private AddressSelectDialog.AddressChangeListener areaSelectListener = list -> {
            StringBuilder builder = new StringBuilder();
            for (AddressNotesResponse.AddressNotes notes : list) {
                builder.append(notes.name).append(" ");
            }
            binding.tvArea.setText(builder.toString());
            // All four levels are cleared first, so a shorter new pick cannot keep a deeper level
            // from an earlier pick.
            address.area = null;
            address.province = null;
            address.city = null;
            address.borough = null;

            address.provinceId = 0;
            address.cityId = 0;
            address.boroughId = 0;
            address.areaId = null;
            for (int j = 0, size = list.size(); j < size; j++) {
                switch (j) {
                    case 0:
                        address.provinceId = list.get(0).id;
                        address.province = list.get(0);
                        break;
                    case 1:
                        address.cityId = list.get(1).id;
                        address.city = list.get(1);
                        break;
                    case 2:
                        address.boroughId = list.get(2).id;
                        address.borough = list.get(2);
                        break;
                    case 3:
                        address.areaId = list.get(3).id;
                        address.area = list.get(3);
                        break;
                }
            }
            // provinceId is part of validateAll, so the submit state must be recomputed after
            // every pick.
            updateSubmitButton();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_delivery_address);
        binding.btnSubmit.setOnClickListener(this);
        // Submit starts unclickable; from here only updateSubmitButton changes its state.
        binding.btnSubmit.setClickable(false);
        binding.titleBar.setListener(this);

        binding.edtName.setOnFocusChangeListener(this);
        binding.edtDetailAddress.setOnFocusChangeListener(this);
        // The contact field reports focus through its own DeleteEditText listener interface rather
        // than the plain View one.
        binding.edtContactWay.setOnViewFocusChangeListener(this);

        /* 监听输入框输入文本改变事件 */
        binding.edtName.addTextChangedListener(textWatcher);
        binding.edtDetailAddress.addTextChangedListener(textWatcher);
        binding.edtContactWay.addTextChangedListener(textWatcher);

        // A non-null extra means edit mode; its id is later sent to the update request.
        address = (DeliveryAddressInfo) getIntent().getSerializableExtra("delivery_address");
        if (address != null) {
            binding.titleBar.getCenterTextView().setText("编辑地址");
            binding.edtName.setText(address.name);
            binding.edtContactWay.setText(address.mobile);
            binding.edtDetailAddress.setText(address.detail);
            binding.tvArea.setText(address.getAddressAreaInfo());
        } else {
            address = new DeliveryAddressInfo();
            // The caller sets this flag when the user has no addresses yet, so the first new
            // address is created as the default.
            if (getIntent().getBooleanExtra("is_address_empty", false)) {
                address.isDefault = true;
            }
            binding.titleBar.getCenterTextView().setText("新增地址");
        }

    }

    /**
     * 选择省市区 - 点击事件回调
     */
    public void onSelectArea(View view) {
        hideSoftInputKeyboard();
        AddressSelectDialog dialog = new AddressSelectDialog(AddDeliveryAddressActivity.this);
        // The current record is passed to the dialog only once a province has been chosen; a new
        // address has provinceId 0, so the dialog gets nothing to preselect.
        if (address.provinceId != 0) {
            dialog.selectedAddress = address;
        }
        dialog.callback = areaSelectListener;
        dialog.show();
    }

    //读取页面的输入
    private void readInputs() {
        // Called right before each request, so the sent object holds the same trimmed text that
        // the validators checked.
        address.name = binding.edtName.getText().toString().trim();
        address.mobile = binding.edtContactWay.getText().toString().trim();
        address.detail = binding.edtDetailAddress.getText().toString().trim();
    }

    //验证所有字段的合法性(不提示)
    private boolean validateAll() {
        // Checks run left to right and stop at the first failure, with no toasts. A non-zero
        // provinceId stands for "an area has been picked".
        return validateName(false) && validateContact(false) && address.provinceId != 0 && validateDetail(false);
    }

    @Override
    public void onClick(View v) {
        // If validation fails, the click does nothing; the button is normally disabled in that
        // state anyway.
        if (validateAll()) {
            if (!TelephoneUtil.isNetworkAvailable(this)) {
                GCommonToast.show(AddDeliveryAddressActivity.this, getResources().getString(R.string.comm_request_network_unavaliable));
            } else if (address.id == 0) {
                //新增收货地址接口
                if (!TelephoneUtil.isNetworkAvailable(this)) {
                    GCommonToast.show(AddDeliveryAddressActivity.this, getResources().getString(R.string.comm_request_network_unavaliable));
                } else {
                    readInputs();
                    showLoadingDialog();
                    ServiceFactory.getInstance().createService(DeliveryAddressService.class).addDeliveryAddressV2(address).enqueue(new ApiCallback<MResponse>() {
                        @Override
                        protected void onSuccess(Response<MResponse> apiResponse, Retrofit requestInfo) {
                            dismissLoadingDialog();
                            GCommonToast.show(AddDeliveryAddressActivity.this, "新增地址设置成功");
                            hideSoftInputKeyboard();
                            // The server may return the new id in the response content. It is
                            // copied into `address` so the returned AddressInfo carries it; if it
                            // is absent, the id stays 0.
                            String id = apiResponse.body().getContent("id");
                            if (id != null) address.id = Long.parseLong(id);
                            // The result uses the same "delivery_address" extra key that this
                            // screen reads on entry.
                            AddressInfo info = new AddressInfo(address);
                            Intent intent = new Intent();
                            intent.putExtra("delivery_address", info);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            dismissLoadingDialog();
                            GCommonToast.show(AddDeliveryAddressActivity.this, R.string.comm_request_network_unavaliable);
                        }

                        @Override
                        protected void onError(int status, String message, Retrofit requestInfo) {
                            dismissLoadingDialog();
                            GCommonToast.show(AddDeliveryAddressActivity.this, message);
                        }
                    });
                }
            } else {
                //修改收货地址接口
                if (!TelephoneUtil.isNetworkAvailable(this)) {
                    GCommonToast.show(AddDeliveryAddressActivity.this, getResources().getString(R.string.comm_request_network_unavaliable));
                } else {
                    readInputs();
                    showLoadingDialog();
                    // The update request is addressed by the record's existing id, and the full
                    // record is sent as the body.
                    ServiceFactory.getInstance().createService(DeliveryAddressService.class).updateDeliveryAddressV2(address.id, address).enqueue(new ApiCallback<MResponse>() {

                        @Override
                        public void onFailure(Throwable t) {
                            GCommonToast.show(AddDeliveryAddressActivity.this, R.string.comm_request_network_unavaliable);
                            dismissLoadingDialog();
                        }

                        @Override
                        protected void onSuccess(Response<MResponse> apiResponse, Retrofit requestInfo) {
                            dismissLoadingDialog();
                            GCommonToast.show(AddDeliveryAddressActivity.this, "地址编辑成功");
                            hideSoftInputKeyboard();
                            AddressInfo info = new AddressInfo(address);
                            Intent intent = new Intent();
                            intent.putExtra("delivery_address", info);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        protected void onError(int status, String message, Retrofit requestInfo) {
                            GCommonToast.show(AddDeliveryAddressActivity.this, message);
                            dismissLoadingDialog();
                        }
                    });
                }
            }
        }
    }


    @Override
    public void onClicked(View view, int action, String titleContent) {
        onBackPressed();
    }

    /**
     * 验证收货人姓名
     *
     * @param showToast 是否显示Toast提示
     * @return 输入文本有效 - true
     */
    private boolean validateName(boolean showToast) {
        String name = binding.edtName.getText().toString().trim();
        // Trimmed length must be between 2 and 20 inclusive. For example, "Li" (2) passes, while a
        // single character or 21 characters fails.
        if (name.length() < 2 || name.length() > 20) {
            if (showToast) {
                GCommonToast.show(AddDeliveryAddressActivity.this, R.string.delivery_address_tip_name);
            }
            return false;
        }
        return true;
    }

    /**
     * 验证联系方式(手机号/固定电话)
     *
     * @param showToast 是否显示Toast提示
     * @return 输入文本有效 - true
     */
    private boolean validateContact(boolean showToast) {
        String contact = binding.edtContactWay.getText().toString().trim();
        if (TextUtils.isEmpty(contact)) {        //手机或固定电话都为空
            if (showToast) {
                GCommonToast.show(AddDeliveryAddressActivity.this, R.string.delivery_address_tip_contact_null);
            }
            return false;
        } else {                                //手机
            // Any entry starting with "1" is treated as a mobile number: "1", then a digit from 3
            // to 9, then nine more digits, 11 in total. "13812345678" passes; "12812345678" fails
            // on its second digit.
            if (contact.startsWith("1")) {
                if (!contact.matches("1[3-9]\\d{9}")) {
                    if (showToast) {
                        GCommonToast.show(AddDeliveryAddressActivity.this, R.string.delivery_address_tip_contact_mobile);
                    }
                    return false;
                }
            } else if (contact.startsWith("0")) {
                // Any entry starting with "0" is treated as a landline, and only its length is
                // checked: 11 or 12 characters pass. For example, "01012345678" has 11 characters
                // and passes.
                int length = contact.length();
                if (length != 11 && length != 12) {
                    if (showToast) {
                        GCommonToast.show(AddDeliveryAddressActivity.this, R.string.delivery_address_tip_contact_phone);
                    }
                    return false;
                }
            } else {
                // Anything starting with a character other than "1" or "0" is rejected.
                if (showToast) {
                    GCommonToast.show(AddDeliveryAddressActivity.this, R.string.delivery_address_tip_contact);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 验证输入的详细地址
     *
     * @param showToast 是否显示Toast提示
     * @return 输入文本有效 - true
     */
    private boolean validateDetail(boolean showToast) {
        String detail = binding.edtDetailAddress.getText().toString().trim();
        // The trimmed detail address must have at least 5 characters.
        if (detail.length() < 5) {
            if (showToast) {
                GCommonToast.show(AddDeliveryAddressActivity.this, R.string.delivery_address_tip_contact_detail);
            }
            return false;
        }
        return true;
    }

    /**
     * 输入框获得焦点改变回调
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Validation with a toast runs only when a field loses focus, not when it gains focus.
        if (!hasFocus) {
            switch (v.getId()) {
                case R.id.edt_name:
                    //焦点失去后，自动验证收货人输入
                    validateName(true);
                    break;
                case R.id.edt_contact_way:
                    //焦点失去后，自动验证联系方式
                    validateContact(true);
                    break;
                case R.id.edt_detail_address:
                    //焦点失去后，自动验证详细地址
                    validateDetail(true);
                    break;
            }
        }
    }

    /**
     * Shared by all three input fields; only afterTextChanged does any work, re-evaluating the
     * submit button after every edit.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitButton();
        }
    };

    /**
     * 更新底部确定按钮状态
     * <p>
     * 当输入框内容改变或选择区域后，判断当前所有的输入内容是否合法,
     * 如果合法，确定按钮变为可点击状态，否则变为不可点击状态。
     * </p>
     */
    public void updateSubmitButton() {
        if (!updatingButton) {
            updatingButton = true;
            if (validateAll()) {
                // Clickable and enabled are always set together, so the button looks and behaves
                // consistently.
                binding.btnSubmit.setClickable(true);
                binding.btnSubmit.setEnabled(true);
            } else {
                binding.btnSubmit.setClickable(false);
                binding.btnSubmit.setEnabled(false);
            }
            updatingButton = false;
        }
    }
}
