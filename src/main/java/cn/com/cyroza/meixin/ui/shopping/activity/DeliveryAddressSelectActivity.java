/*
 * Lets the user pick a delivery address from the list that DeliveryAddressService fetches, and
 * returns it to the caller as an AddressInfo under "delivery_address". onCreate reads the incoming
 * address ID and starts the first load. That first load also remembers which address the server
 * marks as default. The title bar can open DeliveryAddressManageActivity, and after that each
 * resume reloads the list. Tapping a row returns that row. Going back with a nonzero ID and a
 * loaded list chooses a result by comparing the current default with the remembered one.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import api.client.ApiCallback;
import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.api.service.DeliveryAddressService;
import cn.com.cyroza.meixin.bean.mine.DeliveryAddressInfo;
import cn.com.cyroza.meixin.bean.mine.DeliveryAdressListResponse;
import cn.com.cyroza.meixin.bean.shopping.AddressInfo;
import cn.com.cyroza.meixin.ui.shopping.adapter.DeliveryAddressItem;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.base.adapter.GBaseAdapter;
import com.cyroza.common.utils.TelephoneUtil;
import com.cyroza.common.view.GCommonToast;

import app.databinding.ActivityManagerDeliveryAddressBinding;

import retrofit.Response;
import retrofit.Retrofit;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

public class DeliveryAddressSelectActivity extends GBaseActivity implements AdapterView.OnItemClickListener, GCommonTitleBar.OnTitleBarListener {
	
	private ActivityManagerDeliveryAddressBinding binding;
	
	/**
	 * Shared by the adapter, item clicks and the back logic. Each successful load clears and
	 * refills it in place, so list positions match the rows shown.
	 */
	private List<DeliveryAddressInfo> addressList = new ArrayList<DeliveryAddressInfo>();
	
	private GBaseAdapter<DeliveryAddressInfo> adapter;
	
	/**
	 * Recorded only on the first load. findDefaultAddress compares against it to tell whether the
	 * default changed in the manage screen.
	 */
	private DeliveryAddressInfo defaultAddress;
	
	private long addressId;//收货地址ID
	
	/**
	 * Set when the manage screen is opened and never cleared here, so from then on every onResume
	 * reloads the list.
	 */
	private boolean shouldRefresh = false;
	
	/**
	 * Set once the address list has been loaded successfully at least once.
	 */
	private boolean listLoaded = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.binding = DataBindingUtil.setContentView(this,
				R.layout.activity_manager_delivery_address);
		binding.titleBar.getRightTextView().setText("\u7ba1\u7406");
		binding.titleBar.getCenterTextView().setText(
				"\u9009\u62e9\u6536\u8d27\u5730\u5740");
		binding.titleBar.setListener(this);
		binding.addressListView.setOnItemClickListener(this);
		binding.addAddressLayout.setVisibility(View.GONE);
		binding.addressListView.setDividerHeight(0);
		
		// Read as an int and widened to long. A value of 0 means no ID was passed, and
		// onBackPressed then falls back to the plain back behaviour.
		addressId = getIntent().getIntExtra("address_info", 0); // the callers pass the int id of an AddressInfo
		
		loadAddressList(true);
	}
	
	/**
	 * isCanSet is true only for the load started from onCreate, so only that load records
	 * defaultAddress. Without a network connection it shows a toast and returns before any
	 * request, leaving listLoaded false on the first attempt.
	 */
	private void loadAddressList(boolean isCanSet) {
		
		/*判断网络是否可用*/
		if (!TelephoneUtil.isNetworkAvailable(this)) {
			GCommonToast.show(this, getResources().getString(R.string.comm_request_network_unavaliable));
			return;
		}
		
		// Each of the three callbacks below dismisses this dialog.
		showLoadingDialog();
		DeliveryAddressService addressService = ServiceFactory.getInstance().createService(DeliveryAddressService.class);
		addressService.getAddressListV2().enqueue(new ApiCallback<DeliveryAdressListResponse>() {
			
			@Override
			public final void onFailure(Throwable t) {
				dismissLoadingDialog();
				GCommonToast.show(DeliveryAddressSelectActivity.this, R.string.comm_request_network_unavaliable);
			}
			
			
			@Override
			protected final void onSuccess(Response<DeliveryAdressListResponse> r,
					Retrofit requestInfo) {
				dismissLoadingDialog();
				addressList.clear();
				addressList.addAll(r.body().data.consigneeInfos);
				listLoaded = true;
				adapter = new GBaseAdapter<DeliveryAddressInfo>(DeliveryAddressSelectActivity.this,
						DeliveryAddressItem.class, addressList);
				binding.addressListView.setAdapter(adapter);
				if (isCanSet) {
					// The loop does not stop at the first match, so if several entries are flagged
					// default, the last one is remembered.
					for (DeliveryAddressInfo info : addressList) {
						if (info.isDefault) {
							defaultAddress = info;
						}
					}
				}
			}
			
			
			@Override
			protected final void onError(int resultCode, String message,
					Retrofit requestInfo) {
				dismissLoadingDialog();
				GCommonToast.show(DeliveryAddressSelectActivity.this, message);
			}
		});
	}
	
	
	
	@Override
	public void onClicked(View view, int action, String extra) {
		// The left button goes through onBackPressed, so the same result rules apply to it.
		if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
			onBackPressed();
		} else {
			// Any other action opens the manage screen; the list is reloaded on return.
			startActivity(new Intent(this,DeliveryAddressManageActivity.class));
			shouldRefresh = true;
		}
    }
    
    
    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// position indexes addressList directly, which works because the adapter was built over
    	// that same list.
    	DeliveryAddressInfo info = addressList.get(position);
    	AddressInfo addressInfo = new AddressInfo(info);
    	Intent intent = new Intent();
    	intent.putExtra("delivery_address", addressInfo);
    	setResult(RESULT_OK, intent);
    	finish();
	}
	

    @Override
    public void onBackPressed() {
    	// With a passed-in ID and a loaded list a result is always set, so the caller learns about
    	// addresses deleted or changed in the manage screen.
    	if (addressId != 0L && listLoaded) {
    		// An empty list still finishes with RESULT_OK, but the result carries no
    		// "delivery_address" extra.
    		if (addressList.size() == 0) {
    			setResult(RESULT_OK);
    			finish();
    		} else {
    			// Non-null only when the current default differs from the one remembered at first
    			// load. Example: the default was id 5 and is now 8, so 8 is returned. If it is
    			// still 5, the fallback below runs.
    			DeliveryAddressInfo info = findDefaultAddress();
    			
    			//默认地址未变化时，优先返回传入ID对应的地址
    			if (info == null) {
    				// Fallback: use the entry whose id equals addressId, or the first entry if no
    				// entry has that ID any more.
    				info = addressList.get(0);
    				for (DeliveryAddressInfo item : addressList) {
    					if (addressId == item.id) {
    						info = item;
    						break;
    					}
    				}
    			}
    			AddressInfo addressInfo = new AddressInfo(info);
    	    	Intent intent = new Intent();
    	    	intent.putExtra("delivery_address", addressInfo);
    	    	setResult(RESULT_OK, intent);
    	    	finish();
    		}
    	} else {
    		super.onBackPressed();
    	}

    }
    
    
    
    @Override
		protected void onResume() {
			super.onResume();
			if (shouldRefresh) {
				loadAddressList(false);
			}
		}



	/**
	 * Returns the first entry flagged isDefault. It returns null when no entry is flagged, or when
	 * that entry's id equals the remembered defaultAddress id. With no remembered default, any
	 * current default counts as changed.
	 */
	private DeliveryAddressInfo findDefaultAddress() {
		DeliveryAddressInfo info = null;
		
		for (DeliveryAddressInfo item : addressList) {
			if (item.isDefault) {
				info = item;
				if (defaultAddress != null && info.id == defaultAddress.id) {
					info = null;
				}
				break;
			}
		}
		return info;
	}
		

}
