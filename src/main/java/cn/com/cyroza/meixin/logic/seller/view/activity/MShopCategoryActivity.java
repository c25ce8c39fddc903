package cn.com.cyroza.meixin.logic.seller.view.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import app.databinding.MshopCategoryBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.SellerModule;
import cn.com.cyroza.meixin.logic.seller.viewmodel.MShopCategoryFirstItemViewModel;
import cn.com.cyroza.meixin.logic.seller.viewmodel.MShopCategorySecondItemViewModel;
import cn.com.cyroza.meixin.logic.seller.viewmodel.MShopCategoryViewModel;

import com.cyroza.common.base.GBaseActivity;

/**
 * Front category picker of the shop: first-level categories, each with its second-level grid. The
 * view model is created through SellerModule and follows the activity's lifecycle.
 */
public class MShopCategoryActivity extends GBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MshopCategoryBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_mshop_add_product);
        MShopCategoryViewModel viewModel = SellerModule.getInstance().getViewModelFactory().createViewModel(MShopCategoryViewModel.class, this);
        viewModel.setDataBinding(binding);
        getViewModelManager().addViewModel(viewModel);
        // the rows of both levels are bound through their item view models, found in the manager
        getViewModelManager().addViewModel(SellerModule.getInstance().getViewModelFactory().createViewModel(MShopCategoryFirstItemViewModel.class, this));
        getViewModelManager().addViewModel(SellerModule.getInstance().getViewModelFactory().createViewModel(MShopCategorySecondItemViewModel.class, this));
    }
}
