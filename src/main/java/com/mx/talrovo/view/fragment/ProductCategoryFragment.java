/*
 * Fragment that shows one category's product list. newInstance stores the category id in the
 * fragment's arguments. onCreateView reads it back and gets a ProductCategoryViewModel from the
 * product module's view model factory under a key built from that id. It binds that view model to
 * the inflated layout and registers it with the fragment's view model manager.
 */
package com.mx.talrovo.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyroza.meixin.R;

import com.mx.framework2.view.DataBindingFactory;
import com.mx.framework2.view.ui.BaseFragment;
import com.mx.framework2.viewmodel.ViewModelFactory;
import com.mx.talrovo.ProductModule;
import com.mx.talrovo.viewmodel.ProductCategoryViewModel;
import com.mx.tmp.common.view.ui.GBaseFragment;

import app.databinding.FragmentProductCategoryBinding;

public class ProductCategoryFragment extends GBaseFragment {

    /**
     * Argument key shared by newInstance and onCreateView; both must use the same string.
     */
    private static final String EXTRA_CATEGORY_ID = "category_id";

    public static BaseFragment newInstance(long categoryId)
    {
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_CATEGORY_ID, categoryId);
        BaseFragment fragment = new ProductCategoryFragment();
        // Keeping the id in the arguments bundle rather than a field lets it be read again when
        // Android recreates the fragment.
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        ViewModelFactory factory = ProductModule.getInstence().getViewModelFactory();
        // Requires arguments, as set by newInstance; if the key is absent getLong returns 0.
        long categoryId = getArguments().getLong(EXTRA_CATEGORY_ID);
        // The key ends with the id, e.g. id 42 gives "product_category_view_model42", so each
        // category asks for its own view model.
        ProductCategoryViewModel viewModel = factory.createViewModel("product_category_view_model" + categoryId, ProductCategoryViewModel.class, this);
        // The id is set after creation, so the view model gets it only once created.
        viewModel.setCategoryId(categoryId);

        FragmentProductCategoryBinding binding = DataBindingFactory.inflate(getContext(), R.layout.fragment_product_category);
        binding.setViewModel(viewModel);

        // Registration with the manager ties the view model to this fragment's lifecycle handling.
        getViewModelManager().addViewModel(viewModel);

        return binding.getRoot();
    }
}
