/*
 * Edits an order's invoice choice, carried in an OrderInvoiceV2 under "invoice_info". onCreate
 * restores the radio buttons and title text from that object. One listener shared by both radio
 * groups shows or hides the title inputs. onBackPressed writes the choices back into the same
 * object and returns it with RESULT_OK. Back and the title bar's left button both go through that
 * validation.
 */
package cn.com.cyroza.meixin.ui.shopping.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.shopping.OrderInvoiceV2;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.utils.RegexUtils;
import com.cyroza.common.view.GCommonToast;

import app.databinding.ActivityInvoiceInfoBinding;

import org.cyroza.widget.ComplexRadioGroup;
import org.cyroza.widget.GCommonTitleBar;

public class InvoiceInfoActivity extends GBaseActivity {
	
	private ActivityInvoiceInfoBinding binding;
	/**
	 * Read once in onCreate, then updated and returned by onBackPressed.
	 */
	private OrderInvoiceV2 invoiceInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.binding = DataBindingUtil.setContentView(this,
				R.layout.activity_invoice_info);
		
		binding.titleBar.setListener(titleBarListener);
		binding.invoiceTypeGroup.setOnCheckedChangeListener(checkedChangeListener);
		binding.invoiceTitleGroup.setOnCheckedChangeListener(checkedChangeListener);
		
		Intent intent = getIntent();
		invoiceInfo = (OrderInvoiceV2) intent.getSerializableExtra("invoice_info");
		
		// When the extra is absent or has no invoice, nothing is checked or filled here.
		if (invoiceInfo != null && invoiceInfo.isHasInvoice()) {
			binding.invoiceButton.setChecked(true);
			int titleType = invoiceInfo.getTitleType();
			// Title type 1 fills the personal edit and 2 fills the company edit. onBackPressed
			// writes the same codes back.
			if (titleType == 1) {
				binding.personalTitleButton.setChecked(true);
				binding.personalTitleEdit.setText(invoiceInfo.getTitle());
			} else if (titleType == 2){
				binding.companyTitleButton.setChecked(true);
				binding.companyTitleEdit.setText(invoiceInfo.getTitle());
			}
			// Removes the option to choose no invoice.
			if (invoiceInfo.isMustHasInvocie()) {
				binding.noInvoiceButton.setVisibility(View.GONE);
			} 
		}
	}

	
	@Override
	public void onBackPressed() {
		if (binding.noInvoiceButton.isChecked()) {
			invoiceInfo.setHasInvoice(false);
		} else {
			invoiceInfo.setHasInvoice(true);
			String title = "";
			
			// Anything other than the personal button, including nothing checked, counts as
			// company (type 2).
			if (binding.personalTitleButton.isChecked()) {
				invoiceInfo.setTitleType(1);
				title = binding.personalTitleEdit.getText().toString();
			} else {
				invoiceInfo.setTitleType(2);
				title = binding.companyTitleEdit.getText().toString();
			}
			// An empty or rejected title shows a toast and returns without finishing, so the
			// screen stays open until the title passes both checks.
			if (TextUtils.isEmpty(title)) {
				GCommonToast.show(mContext, R.string.invoice_header_hint);
				return;
			}
			if (!RegexUtils.isLegalInvoice(title)) {
				GCommonToast.show(mContext, R.string.invoice_header_empty);
				return;
			}
			invoiceInfo.setTitle(title);
		}
		
		Intent intent = new Intent();
		intent.putExtra("invoice_info", invoiceInfo);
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
	
	ComplexRadioGroup.OnCheckedChangeListener checkedChangeListener = new ComplexRadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(ComplexRadioGroup group, int checkedId) {
			// Both groups share this listener, so the group is told apart by comparing it with
			// invoiceTypeGroup. Any other group is treated as the title group.
			if (group.equals(binding.invoiceTypeGroup)) {
				if (checkedId == R.id.rb_invoice_type_default) {
					binding.invoiceTitleLayout.setVisibility(View.GONE);
				} else {
					binding.invoiceTitleLayout.setVisibility(View.VISIBLE);
					// Choosing any type other than the default one shows the title inputs and
					// resets the title choice to personal.
					binding.personalTitleButton.setChecked(true);
				}
			} else {
			    if (checkedId == R.id.rb_invoice_title_personal) {
			    	binding.personalTitleEdit.setVisibility(View.VISIBLE);
			    	binding.companyTitleEdit.setVisibility(View.GONE);
			    } else {
			    	binding.personalTitleEdit.setVisibility(View.GONE);
			    	binding.companyTitleEdit.setVisibility(View.VISIBLE);
			    }
			}
		}
		
	};
	
}
