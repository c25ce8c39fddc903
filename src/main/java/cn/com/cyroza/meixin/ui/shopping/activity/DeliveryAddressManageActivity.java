/*
 * Shows the user's delivery addresses, loaded from DeliveryAddressService into addressList and
 * displayed through a GBaseAdapter with DeliveryAddressViewHolder rows. Adding (limited to 20) and
 * editing open AddDeliveryAddressActivity for a result, and any RESULT_OK clears the list and
 * reloads it from the server. Row buttons set the default, edit, or delete after a confirm dialog;
 * deleting the default entry promotes the first one left. When the device is offline at start or
 * the list is empty, defaultView replaces the list; its retry button adds an address and its
 * refresh reloads.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import app.databinding.ActivityManagerDeliveryAddressBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.response.MResponse;
import cn.com.cyroza.meixin.api.service.DeliveryAddressService;
import cn.com.cyroza.meixin.bean.mine.DefaultDeliveryAddressRequest;
import cn.com.cyroza.meixin.bean.mine.DeliveryAddressInfo;
import cn.com.cyroza.meixin.bean.mine.DeliveryAdressListResponse;
import cn.com.cyroza.meixin.ui.mine.adapter.DeliveryAddressViewHolder;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.AdapterClickListener;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;
import com.mx.widget.GCommonDefaultView;
import com.mx.widget.GCommonDialog;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 收货地址管理界面
 */
public class DeliveryAddressManageActivity extends GBaseActivity implements AdapterClickListener,GCommonTitleBar.OnTitleBarListener{

    /**
     * Rebuilt over addressList on every successful load, and used afterwards for row removal and
     * refreshes.
     */
    GBaseAdapter<DeliveryAddressInfo> adapter;
    ActivityManagerDeliveryAddressBinding binding;
    /**
     * Row positions from onClick index into this list. loadAddressList appends to it, so it must
     * be cleared before a reload.
     */
    List<DeliveryAddressInfo> addressList = new ArrayList<>();  //地址列表
    /**
     * Created lazily by getService and reused for every request.
     */
    private DeliveryAddressService service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_manager_delivery_address);
        binding.titleBar.setListener(this);
        binding.defaultView.setCustomCenterTitle(getString(R.string.order_receiver_add_content)); // the empty list's words: its button adds one
        binding.defaultView.setRetryButtonText(getString(R.string.order_receiver_add_address));
        binding.btnAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add is blocked at 20 entries. With 0 entries, "is_address_empty" is passed
                // so the new address is created as the default. Request code 1 is used here;
                // onActivityResult does not check the code.
                if (addressList.size()<20) {
                    Intent intent = new Intent(DeliveryAddressManageActivity.this,AddDeliveryAddressActivity.class);
                    if (addressList.size()==0) {
                        intent.putExtra("is_address_empty",true);
                    }
                    startActivityForResult(intent,1);
                } else {
                    GCommonToast.show(DeliveryAddressManageActivity.this,"最多可添加20条收货地址");
                }
            }
        });
        // The retry button behaves the same as the add button. Refresh reloads only when the
        // network is available.
        binding.defaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int position) {
                if (addressList.size()<20) {
                    Intent intent = new Intent(DeliveryAddressManageActivity.this,AddDeliveryAddressActivity.class);
                    if (addressList.size()==0) {
                        intent.putExtra("is_address_empty",true);
                    }
                    startActivityForResult(intent,1);
                } else {
                    GCommonToast.show(DeliveryAddressManageActivity.this,"最多可添加20条收货地址");
                }
            }

            @Override
            public void onRefresh(int position) {
                if (TelephoneUtil.isNetworkAvailable(DeliveryAddressManageActivity.this)) {
                    binding.defaultView.setMode(GCommonDefaultView.Mode.CUSTOM);
                    loadAddressList();
                }
            }
        });
        // When offline at start, no request is sent: the network-mode empty view is shown and the
        // list is hidden.
        if (!TelephoneUtil.isNetworkAvailable(this)) {
            binding.defaultView.setMode(GCommonDefaultView.Mode.NETWORK);
            binding.defaultView.setVisibility(View.VISIBLE);
            binding.layoutAddressList.setVisibility(View.GONE);
        } else {
            binding.defaultView.setMode(GCommonDefaultView.Mode.CUSTOM);
            loadAddressList();
        }

    }

    //加载收货地址列表
    void loadAddressList(){
        // Entries are appended to addressList, so any caller other than the first load must clear
        // it first, as onActivityResult does.
        showLoadingDialog();
        getService().getAddressListV2().enqueue(new ApiCallback<DeliveryAdressListResponse>() {
            @Override
            protected void onSuccess(Response<DeliveryAdressListResponse> apiResponse, Retrofit requestInfo) {
                dismissLoadingDialog();
                // Null data or an empty consigneeInfos list shows the empty view instead of the
                // list.
                if (apiResponse.body().data==null || apiResponse.body().data.consigneeInfos.size()<=0) {     //判断收货地址是否为空
                    binding.layoutAddressList.setVisibility(View.GONE);
                    binding.defaultView.setVisibility(View.VISIBLE);
                } else {
                    addressList.addAll(apiResponse.body().data.consigneeInfos);
                    binding.layoutAddressList.setVisibility(View.VISIBLE);
                    binding.defaultView.setVisibility(View.GONE);
                }
                // The adapter is built and bound in both branches, so the delete and set-default
                // paths always have one to update after a successful load.
                adapter = new GBaseAdapter<>(DeliveryAddressManageActivity.this,DeliveryAddressViewHolder.class,addressList);//初始化Adatper
                adapter.setClickListener(DeliveryAddressManageActivity.this);
                binding.lvAddress.setAdapter(adapter);
            }

            @Override
            public void onFailure(Throwable t) {
                dismissLoadingDialog();
                GCommonToast.show(DeliveryAddressManageActivity.this,R.string.comm_request_network_unavaliable);
            }

            @Override
            protected void onError(int status, String message, Retrofit requestInfo) {
                dismissLoadingDialog();
                GCommonToast.show(DeliveryAddressManageActivity.this,message);
            }
        });
    }

    @Override
    public void onClicked(View view, int action, String titleContent) {
        onBackPressed();
    }

    @Override
    public void onClick(View view, int position) {
        // The adapter reports a position into addressList, and every action below works on that
        // entry.
        final DeliveryAddressInfo info = addressList.get(position);
        switch (view.getId()) {
            case R.id.tv_set_default_address:   //设为默认地址
                setDefaultAddress(info);
                break;
            case R.id.tv_edit:                  //编辑对应地址信息
                Intent intent = new Intent(DeliveryAddressManageActivity.this, AddDeliveryAddressActivity.class);
                intent.putExtra("delivery_address",info);
                // The entry is handed to the edit screen under "delivery_address" with request
                // code 0. A successful edit then triggers a full reload.
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_delete:                //删除地址信息
                new GCommonDialog.Builder(DeliveryAddressManageActivity.this).setContent(R.string.delivery_address_del_content)
                        .setNegativeName(R.string.delivery_address_del_cancel)
                        .setPositiveBtnColor(getResources().getColor(R.color.comm_dialog_btn_text_selector))
                        .setPositiveName(R.string.delivery_address_del_submit)
                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                            @Override
                            public void onClick(View v) {
                                if (!TelephoneUtil.isNetworkAvailable(DeliveryAddressManageActivity.this)) {
                                    GCommonToast.show(DeliveryAddressManageActivity.this, getResources().getString(R.string.comm_request_network_unavaliable));
                                } else {
                                    showLoadingDialog();
                                    getService().delDeliveryAddressV2(info.id).enqueue(new ApiCallback<MResponse>() {
                                        @Override
                                        protected void onSuccess(Response<MResponse> apiResponse, Retrofit requestInfo) {
                                            dismissLoadingDialog();
                                            // The entry is removed from both the backing list and
                                            // the adapter to keep them in step.
                                            addressList.remove(info);
                                            adapter.removeItem(info);
                                            // If the deleted entry was the default and others
                                            // remain, the first remaining one is made default with
                                            // a separate request; if none remain, the empty view
                                            // is shown. For example, deleting default A from [A,
                                            // B] leaves [B] and calls setDefaultAddress(B).
                                            if (info.isDefault && addressList.size()>0) {
                                                setDefaultAddress(addressList.get(0));
                                            } else if (addressList.size()<=0) {
                                                binding.layoutAddressList.setVisibility(View.GONE);
                                                binding.defaultView.setVisibility(View.VISIBLE);
                                            }
                                            GCommonToast.show(DeliveryAddressManageActivity.this, "删除成功");
                                        }

                                        @Override
                                        public void onFailure(Throwable t) {
                                            dismissLoadingDialog();
                                            GCommonToast.show(DeliveryAddressManageActivity.this, R.string.comm_request_network_unavaliable);
                                        }

                                        @Override
                                        protected void onError(int status, String message, Retrofit requestInfo) {
                                            GCommonToast.show(DeliveryAddressManageActivity.this,message);
                                            dismissLoadingDialog();
                                        }
                                    });
                                }
                            }
                        }).setCancelable(true)
                        .build().show();
                break;
        }
    }

    //设置默认地址
    final void setDefaultAddress(final DeliveryAddressInfo address) {
        // The server is asked to make this entry the default, and the local flags change only
        // after it succeeds.
        if (!TelephoneUtil.isNetworkAvailable(this)) {
            GCommonToast.show(DeliveryAddressManageActivity.this, getResources().getString(R.string.comm_request_network_unavaliable));
        } else {
            showLoadingDialog();
            DefaultDeliveryAddressRequest request = new DefaultDeliveryAddressRequest();
            request.id = address.id;
            getService().setDefaultAddressV2(request).enqueue(new ApiCallback<MResponse>() {
                @Override
                protected void onSuccess(Response<MResponse> apiResponse, Retrofit requestInfo) {
                    dismissLoadingDialog();
                    // Every flag is cleared before the chosen entry is set, so only that entry
                    // shows as default once the adapter redraws.
                    for (DeliveryAddressInfo info : addressList) {
                        info.isDefault = false;
                    }
                    address.isDefault = true;
                    adapter.notifyDataSetChanged();
                    GCommonToast.show(mContext, "设置成功");
                }

                @Override
                public void onFailure(Throwable t) {
                    dismissLoadingDialog();
                    GCommonToast.show(mContext, R.string.comm_request_network_unavaliable);
                }

                @Override
                protected void onError(int status, String message, Retrofit requestInfo) {
                    dismissLoadingDialog();
                    GCommonToast.show(mContext, message);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either request code triggers this. The list is cleared because loadAddressList appends,
        // so a reload without clearing would duplicate every entry.
        if (resultCode == Activity.RESULT_OK) {
            addressList.clear();
            loadAddressList();
        }
    }

    /**
     * The service is built on first use and then cached in `service`.
     */
    final DeliveryAddressService getService() {
        if (service == null) {
            service = ServiceFactory.getInstance().createService(DeliveryAddressService.class);
        }
        return service;
    }

}
