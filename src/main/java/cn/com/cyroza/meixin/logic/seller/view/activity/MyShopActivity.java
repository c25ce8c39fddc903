/*
 * Builds the seller store screen. It inflates the store layout with data binding and gets a store
 * view model from the seller module's factory, passing this activity in. It then gives that model
 * the binding and registers it with the activity's view model manager.
 */
package cn.com.cyroza.meixin.logic.seller.view.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import app.databinding.SellerStoreMainBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.SellerModule;
import cn.com.cyroza.meixin.logic.seller.viewmodel.SellerStoreMainViewModel;

import com.cyroza.common.base.GBaseActivity;

public class MyShopActivity extends GBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SellerStoreMainBinding sellerStoreMainBinding = DataBindingUtil.setContentView(this, R.layout.seller_store_main_layout);
        SellerStoreMainViewModel sellerStoreMainViewModel = SellerModule.getInstance().getViewModelFactory().createViewModel(SellerStoreMainViewModel.class, this);
        // The binding is handed over before registration, so the model already holds its views
        // when the manager receives it.
        sellerStoreMainViewModel.setDataBinding(sellerStoreMainBinding);
        getViewModelManager().addViewModel(sellerStoreMainViewModel);
    }
}
