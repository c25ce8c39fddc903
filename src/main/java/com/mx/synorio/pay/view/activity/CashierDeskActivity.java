/*
 * Opens the cashier desk for a StartPayInfo and wires it to CashierDeskViewModel. to() puts the
 * pay info into the launching Intent as a Serializable extra. onCreate reads it back, gives it to
 * the view model, then binds the view model to the layout.
 */
package com.mx.synorio.pay.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.databinding.ActivityCashierDeskBinding;
import cn.com.cyroza.meixin.R;

import com.mx.framework2.view.DataBindingFactory;
import com.mx.synorio.pay.PayModule;
import com.mx.synorio.pay.viewmodel.CashierDeskViewModel;
import com.mx.synorio.pay.viewmodel.viewbean.StartPayInfo;
import com.mx.tmp.common.view.ui.GBaseActivity;

/**
 * Cashier desk of a submitted order (see CashierDeskViewModel).
 */
public class CashierDeskActivity extends GBaseActivity {

    public static final String EXTRA_PAY_INFO = "start_pay_info";

    /**
     * Callers need no Intent of their own; the StartPayInfo travels as the extra because it is
     * Serializable.
     */
    public static void to(Context context, StartPayInfo payInfo) {
        Intent intent = new Intent(context, CashierDeskActivity.class);
        intent.putExtra(EXTRA_PAY_INFO, payInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCashierDeskBinding binding = (ActivityCashierDeskBinding) DataBindingFactory.setContentView(this, R.layout.activity_cashier_desk);
        CashierDeskViewModel viewModel = PayModule.getInstence().getViewModelFactory()
                .createViewModel("cashier_desk_view_model", CashierDeskViewModel.class, this);
        // Set before binding so the first bind already shows the order number and amount; with no
        // extra the view model gets null, shows empty text and ignores a pay click.
        viewModel.setPayInfo((StartPayInfo) getIntent().getSerializableExtra(EXTRA_PAY_INFO));
        binding.setViewModel(viewModel);
        binding.titleBar.getCenterTextView().setText(R.string.cashier_desk_title);
        getViewModelManager().addViewModel(viewModel);
    }
}
