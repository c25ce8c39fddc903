/*
 * Edits when an order should be received. onCreate checks one of three buttons according to the
 * receiving time type of the "send_info" OrderDeliveryV2: 1 is workday, 2 is weekend and 3 is any
 * time. Leaving by back or by the title bar's left button always returns a new OrderDeliveryV2
 * with RESULT_OK.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.shopping.OrderDeliveryV2;

import com.cyroza.common.base.GBaseActivity;

import app.databinding.ActivityDeliveryInfoBinding;

import org.cyroza.widget.GCommonTitleBar;

public class DeliveryInfoActivity extends GBaseActivity {
	
	
	private ActivityDeliveryInfoBinding binding;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.binding = DataBindingUtil.setContentView(this,
				R.layout.activity_delivery_info);
		binding.titleBar.setListener(titleBarListener);
		
		Intent intent = getIntent();
		if (intent.hasExtra("send_info")) {
			OrderDeliveryV2 info = (OrderDeliveryV2) intent.getSerializableExtra("send_info");
			int type = info.getReceivingTimeType();
			// Any other type, or a missing extra, leaves all three buttons unchecked.
			if (type == 1) {
				binding.workdayButton.setChecked(true);
			} else if (type == 2) {
				binding.weekendButton.setChecked(true);
			} else if (type == 3) {
				binding.allTimeButton.setChecked(true);
			} 
		}
		
	}
	
	
	@Override
	public void onBackPressed() {
		OrderDeliveryV2 info = new OrderDeliveryV2();
		if (binding.workdayButton.isChecked()) {
			info.setReceivingTimeType(1);
		} else if (binding.weekendButton.isChecked()){
			info.setReceivingTimeType(2);
		} else {
			info.setReceivingTimeType(3);
		}
		// Set on every result, whatever the incoming value was.
		info.setNeedConfirmation(true);
		Intent intent = new Intent();
		intent.putExtra("send_info", info);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	
	GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener() {
		
		@Override
		public void onClicked(View view, int action, String extra) {
			if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
				onBackPressed();
			}
		}
	};
	
}
