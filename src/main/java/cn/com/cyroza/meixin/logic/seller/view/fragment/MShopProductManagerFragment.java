/*
 * Hosts the product management list page. onCreateView inflates the binding and creates the
 * manager view model, which gets the binding and the fragment arguments. It also creates a product
 * item view model and a classify-to-item view model, all from the seller module's factory, and
 * registers all three with the fragment's view model manager. Each later time the page becomes
 * visible, the manager view model's check box state is reset.
 */
package cn.com.cyroza.meixin.logic.seller.view.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.MshopProductManagerBinding;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.SellerModule;
import cn.com.cyroza.meixin.logic.seller.viewmodel.MShopClassifyToItemViewModel;
import cn.com.cyroza.meixin.logic.seller.viewmodel.MShopProductItemViewModel;
import cn.com.cyroza.meixin.logic.seller.viewmodel.MShopProductManagerViewModel;

import com.mx.framework.view.BaseFragment;
import com.mx.framework.viewmodel.ViewModelFactory;
import com.mx.framework2.view.ui.RunState;

public class MShopProductManagerFragment extends BaseFragment {

    public MShopProductManagerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        MshopProductManagerBinding mshopProductBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_mshop_onsale_list, container, false);
        ViewModelFactory viewModelFactory = SellerModule.getInstance().getViewModelFactory();
        MShopProductManagerViewModel mViewModel = viewModelFactory.createViewModel(MShopProductManagerViewModel.class, this);
        mViewModel.setDataBinding(mshopProductBinding);
        // getArguments returns null when the fragment was created without arguments; the result is
        // passed on as it is.
        mViewModel.setBundle(getArguments());
        getViewModelManager().addViewModel(mViewModel);

        // The two helper view models get neither the binding nor the arguments; they are only
        // created and registered alongside the manager view model.
        MShopProductItemViewModel mShopProductItemViewModel = viewModelFactory.createViewModel(MShopProductItemViewModel.class,this);
        getViewModelManager().addViewModel(mShopProductItemViewModel);

        MShopClassifyToItemViewModel mClassifyToItemViewModel = viewModelFactory.createViewModel(MShopClassifyToItemViewModel.class,this);
        getViewModelManager().addViewModel(mClassifyToItemViewModel);

        return mshopProductBinding.getRoot();
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The reset is skipped until the run state is later than Created, because the manager view
        // model is only registered in onCreateView.
        if (getRunState() != null && getRunState().ordinal() > RunState.Created.ordinal() && isVisibleToUser) {
            MShopProductManagerViewModel mViewModel = getViewModel(MShopProductManagerViewModel.class);
            // Called with false each time the user returns to this page, so a check box state left
            // from an earlier visit is reset.
            mViewModel.resetCheckBoxState(false);
        }
    }
}
