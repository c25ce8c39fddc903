/*
 * Shows the classify product list through data binding: the layout is inflated as
 * ClassifyProductListBinding, and SellerModule's factory builds a SellerProductDeleteViewModel and
 * a SellerProductDeleteItemModel for it.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import app.databinding.ClassifyProductListBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.SellerModule;
import cn.com.cyroza.meixin.logic.seller.view.adapter.SellerProductDeleteItemModel;
import cn.com.cyroza.meixin.logic.seller.viewmodel.SellerProductDeleteViewModel;

import com.cyroza.common.base.GBaseActivity;
import com.mx.framework.viewmodel.ViewModelFactory;

public class ClassifyProductListActivity
  extends GBaseActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    ClassifyProductListBinding classifyProductListBinding = (ClassifyProductListBinding) DataBindingUtil.setContentView(this, R.layout.classifyproduct_list_activity_layout);
    
    ViewModelFactory viewModelFactory = SellerModule.getInstance().getViewModelFactory();
    
    SellerProductDeleteViewModel sellerProductDeleteViewModel = viewModelFactory.createViewModel(SellerProductDeleteViewModel.class, this);
    // Only the delete view model is given the binding; the item model is created alongside it, and
    // both are then registered with the activity's view model manager.
    sellerProductDeleteViewModel.setDataBinding(classifyProductListBinding);
    
    SellerProductDeleteItemModel sellerProductDeleteItemModel = viewModelFactory.createViewModel(SellerProductDeleteItemModel.class, this);

    getViewModelManager().addViewModel(sellerProductDeleteViewModel);
    getViewModelManager().addViewModel(sellerProductDeleteItemModel);
  }
}
