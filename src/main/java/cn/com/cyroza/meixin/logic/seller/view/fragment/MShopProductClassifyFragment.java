/*
 * Builds the product classification page. It inflates the data-bound layout, creates a list view
 * model and an item view model from the seller module's factory, gives the binding to the list
 * view model only, and registers both with the fragment's view model manager. Each later time the
 * page becomes visible, it asks the list view model to fetch the classifications again.
 */
package cn.com.cyroza.meixin.logic.seller.view.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.MShopProductClassifyBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.SellerModule;
import cn.com.cyroza.meixin.logic.seller.viewmodel.MShopClassifyItemViewModel;
import cn.com.cyroza.meixin.logic.seller.viewmodel.MShopProductClassifyViewModel;

import com.mx.framework.view.BaseFragment;
import com.mx.framework.viewmodel.ViewModelFactory;
import com.mx.framework2.view.ui.RunState;

public class MShopProductClassifyFragment  extends BaseFragment {

    public MShopProductClassifyFragment() {
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        MShopProductClassifyBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mshop_product_classify, container, false);
        ViewModelFactory viewModelFactory = SellerModule.getInstance().getViewModelFactory();
        // The view model is created for this fragment, so setUserVisibleHint can later find it by
        // class through getViewModel.
        MShopProductClassifyViewModel mViewModel = viewModelFactory.createViewModel(MShopProductClassifyViewModel.class, this);
        mViewModel.setDataBinding(binding);
        getViewModelManager().addViewModel(mViewModel);

        // The item view model gets no binding here; it is only created and registered under the
        // same manager.
        MShopClassifyItemViewModel mShopClassifyItemViewModel = viewModelFactory.createViewModel(MShopClassifyItemViewModel.class,this);
        getViewModelManager().addViewModel(mShopClassifyItemViewModel);
        return binding.getRoot();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null and ordinal checks skip the reload when the hint arrives before onCreateView
        // has registered the view model, for example on a fragment that has just been created.
        if (getRunState() != null && getRunState().ordinal() > RunState.Created.ordinal() && isVisibleToUser) {
            MShopProductClassifyViewModel mViewModel = getViewModel(MShopProductClassifyViewModel.class);
            mViewModel.getClassifies();
        }
    }
}
