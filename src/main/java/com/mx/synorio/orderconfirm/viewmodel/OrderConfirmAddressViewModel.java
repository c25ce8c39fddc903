/*
 * Backs the order-confirmation screen's delivery-address and identity-card section. getAddressInfo
 * loads the saved address list through AddressUseCase and picks one into the shared address field.
 * The click command routes taps to the add-address page, the address picker, clearing the card
 * text or confirming the card. The text watcher copies each edit into idCardStr, which
 * showIdCardDelete, getIdCardConfrimBtnColor and confirmIdentitiyCard all read. onCreate must run
 * first, since every request goes through the use case it obtains.
 */
package com.mx.synorio.orderconfirm.viewmodel;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.bean.mine.DeliveryAddressInfo;
import cn.com.cyroza.meixin.bean.shopping.AddressInfo;
import cn.com.cyroza.meixin.ui.shopping.activity.AddDeliveryAddressActivity;
import cn.com.cyroza.meixin.ui.shopping.activity.DeliveryAddressSelectActivity;
import cn.com.cyroza.meixin.utils.IdcardUtils;

import com.cyroza.common.view.GCommonToast;
import com.mx.engine.utils.SubscriberResult;
import com.mx.framework2.viewmodel.command.OnClickCommand;
import com.mx.synorio.orderconfirm.model.AddressUseCase;
import com.mx.synorio.orderconfirm.view.ui.OrderConfirmActivity;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;

import retrofit.Response;

import java.util.List;

public class OrderConfirmAddressViewModel extends GBaseLifecycleViewModel {

    private AddressUseCase addressUseCase;

    /**
     * Picked delivery address. getAddressInfo sets it, confirmIdentitiyCard stamps the card number
     * and authenticated flag on it, and the address picker reads its id.
     */
    public AddressInfo address;

    public StringBuilder addressDetail;

    /**
     * Latest identity-card text from the watcher. It is null until the first edit and empty after
     * a clear.
     */
    public String idCardStr;

    /**
     * 地址输入或选择
     */
    private static final int CODE_ADDRESS = 0x01;

    /**
     * 新增地址
     */
    private static final int CODE_ADDRESS_ADD = 0x05;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Every request method uses this use case, so none of them can run before onCreate.
        addressUseCase = obtainUseCase(AddressUseCase.class);
    }

    private void showLoadingDig() {
        // The proxy can be absent; both dialog helpers then do nothing instead of failing.
        if (getActivityProxy() != null) {
            getActivityProxy().showLoadingDialog();
        }
    }

    private void dismissLoadingDig() {
        if (getActivityProxy() != null) {
            getActivityProxy().dismissLoadingDialog();
        }
    }

    /**
     * 获取地址
     */
    public AddressInfo getAddressInfo() {
        // The dialog is dismissed in every callback branch: success with any list size, error, or
        // failure.
        showLoadingDig();
        addressUseCase.loadDeliveryAddressList(new SubscriberResult<List<DeliveryAddressInfo>>() {

            @Override public void onSuccess(List<DeliveryAddressInfo> data) {
                // No entries opens the add-address prompt, and one entry is used as is. With
                // several entries, the first one flagged isDefault wins, else the first entry if
                // address is still null. Example: with three entries where only the second is
                // default, the second is picked.
                int size = data.size();
                if (0 == size) {
                    dismissLoadingDig();
                    showAddDeliveryAddressDialog();
                } else if (1 == size) {
                    dismissLoadingDig();
                    address = new AddressInfo(data.get(0));
                } else {
                    dismissLoadingDig();
                    for (int i = 0; i < size; i++) {
                        DeliveryAddressInfo finfo = data.get(i);
                        if (finfo.isDefault) {
                            address = new AddressInfo(finfo);
                            break;
                        }
                    }
                    if (null == address) {
                        address = new AddressInfo(data.get(0));
                    }
                }
            }

            @Override public void onError(int code, String message) {
                dismissLoadingDig();
                // Server-reported errors and transport failures get different toasts.
                GCommonToast.show(getContext(), R.string.order_get_delivery_address_failed);
            }

            @Override public void onFailure(Throwable e) {
                dismissLoadingDig();
                GCommonToast.show(getContext(), R.string.comm_request_network_unavaliable);
            }
        });
        // Returns the field as it is when this line runs; address is set by the callback, not
        // here.
        return address;
    }

    /**
     * 显示添加地址对话框
     */
    private void showAddDeliveryAddressDialog() {
    }
    /**
     * 切换到添加地址页面
     */
    public void switchToDeliveryAddressAddPage() {
        Intent intent = new Intent(getContext(), AddDeliveryAddressActivity.class);
        // The flag extra is always true here, and the page's result comes back under
        // CODE_ADDRESS_ADD.
        intent.putExtra("is_address_empty", true);
        startActivityForResult(intent, CODE_ADDRESS_ADD);
    }

    /**
     * Wraps the same navigation as a click command for binding to a view.
     */
    public OnClickCommand getSwitchToDeliveryAddressAddPage() {
        return new OnClickCommand() {
            @Override public void execute(int viewId) {
                switchToDeliveryAddressAddPage();
            }
        };
    }

    /**
     * 切换到地址选择页面
     */
    public void switchToDeliveryAddressChoicePage() {
        Intent intent = new Intent(getContext(), DeliveryAddressSelectActivity.class);
        // Needs address to be set, since its id is read directly. The choice comes back under
        // CODE_ADDRESS.
        intent.putExtra("address_info", address.getId());
        startActivityForResult(intent, CODE_ADDRESS );
    }

    /**
     * 确认身份证信息
     */
    private void confirmIdentitiyCard() {
        // Checks only the length before the full check: anything under 18 characters returns
        // without a request or a toast. Nothing typed yet (null) or an empty string is covered too.
        if (idCardStr==null || idCardStr.length()==0 || idCardStr.length()<18){
            return;
        }
        // Full 18-digit check by IdcardUtils. Only a passing number is stored on address and sent.
        if (IdcardUtils.validateIdCard18(idCardStr)){
            address.setIdCard(idCardStr);
            showLoadingDig();
            addressUseCase.confirmIdentitiyCard(address, new SubscriberResult<Response<MResponse>>() {
                @Override
                public void onSuccess(Response<MResponse> data) {
                    dismissLoadingDig();
                    // Marks the same address object the screen holds, so later reads see it as
                    // authenticated.
                    OrderConfirmAddressViewModel.this.address.setAuthenticated(true);
                    GCommonToast.show(getContext(), R.string.confirm_order_identity_card_verify_ok);
                }

                @Override
                public void onError(int code, String message) {
                    dismissLoadingDig();
                    GCommonToast.show(getContext(), message);
                    // A 403 shows the server message and then closes the screen. The cast needs
                    // the context to be an OrderConfirmActivity.
                    if (code == 403) {
                        ((OrderConfirmActivity)getContext()).finish();
                    }
                }

                @Override
                public void onFailure(Throwable e) {
                    dismissLoadingDig();
                    GCommonToast.show(getContext(), R.string.confirm_order_identity_card_verify_fail);
                }
            });
        }else {
            // An 18-or-more-character string that fails the check gets the failure toast and sends
            // no request.
            GCommonToast.show(getContext(), R.string.confirm_order_identity_card_verify_fail);
        }
    }

    /**
     * 删除输入框中内容
     */
    private void deleteEditText() {
        // Only clears the stored string. Afterwards showIdCardDelete is false and the button color
        // is the c6c6c6 one.
        idCardStr = "";
    }

    public OnClickCommand getOnClickCommand() {
        return new OnClickCommand() {
            @Override
            public void execute(int viewId) {
                // Any other view id is ignored.
                switch (viewId) {
                    case R.id.ll_address_none :
                        switchToDeliveryAddressAddPage();
                        break;
                    case R.id.ll_address_info :
                        switchToDeliveryAddressChoicePage();
                        break;
                    case R.id.iv_delete :
                        deleteEditText();
                        break;
                    case R.id.btn_confirm_indentity_card :
                        confirmIdentitiyCard();
                        break;
                }
            }
        };
    }

    public TextWatcher getTextWatcher() {
        return new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override public void afterTextChanged(Editable s) {
                // Only the final text matters, so the other two callbacks stay empty.
                idCardStr = s.toString();
            }
        };
    }

    public boolean showIdCardDelete(){
        // True for any non-empty text, so the delete icon shows from the first character.
        return idCardStr!=null && idCardStr.length()>0;
    }

    public int getIdCardConfrimBtnColor() {
        // Exactly 18 characters gives the ff5c5c color; anything else, for example 17 or 19
        // characters, gives the c6c6c6 one.
        return idCardStr!=null && idCardStr.length()==18?
                getContext().getResources().getColor(R.color.confirm_order_color_ff5c5c):
                getContext().getResources().getColor(R.color.confirm_order_color_c6c6c6);
    }
}
