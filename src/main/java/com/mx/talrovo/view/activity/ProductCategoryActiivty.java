/*
 * Loads the root categories once in onCreate and keeps them in an ordered list that both the
 * indicator and the event handlers read. A tab-change event carries a position into that list,
 * which is turned into a category id for the indicator; both events also close the panel when it
 * shows. The activity listens on the event bus from onCreate to onDestroy.
 */
package com.mx.talrovo.view.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import api.client.ServiceFactory;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VShopProductCategory;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VShopProductCategoryEntity;

import com.mx.engine.event.EventProxy;
import com.mx.framework2.view.DataBindingFactory;
import com.mx.talrovo.event.CategoryPanelTouchEvent;
import com.mx.talrovo.event.CategoryTabChangeEvent;
import com.mx.talrovo.view.proxy.ProductCategoryIndicatorProxy;
import com.mx.talrovo.view.proxy.ProductCategoryPanelProxy;
import com.mx.talrovo.viewmodel.viewbean.CategoryBaseViewBean;
import com.mx.tmp.common.view.ui.GBaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.databinding.ProductCategoryBinding;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * The category browser: a tab per root category (categoryId 0 gives the roots), each tab a
 * ProductCategoryFragment; the panel collapses on a touch of the mask.
 */
public class ProductCategoryActiivty extends GBaseActivity {

    private ProductCategoryBinding binding;
    private ProductCategoryIndicatorProxy indicatorProxy;
    private ProductCategoryPanelProxy panelProxy;
    /**
     * Cleared and refilled in place on each load; positions from tab events index it in the
     * server's order.
     */
    private final List<CategoryBaseViewBean> categories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingFactory.inflate(this, R.layout.activity_product_category);
        setContentView(binding.getRoot());
        indicatorProxy = new ProductCategoryIndicatorProxy(binding);
        panelProxy = new ProductCategoryPanelProxy(binding);
        EventProxy.getDefault().register(this);
        loadCategories();
    }

    private void loadCategories() {
        // Category id 0 asks the server for the root categories.
        ServiceFactory.getInstance().getVShopService().getCatagory(0).enqueue(new Callback<VShopProductCategory>() {
            @Override
            public void onResponse(Response<VShopProductCategory> response, Retrofit retrofit) {
                // An unsuccessful response or one without data leaves the previous list and tabs
                // as they were, with no message.
                if (response.isSuccess() && response.body() != null && response.body().getData() != null) {
                    categories.clear();
                    for (VShopProductCategoryEntity entity : response.body().getData()) {
                        CategoryBaseViewBean bean = new CategoryBaseViewBean();
                        // Only each category's id and name are kept.
                        bean.setId(entity.getCatalogId());
                        bean.setName(entity.getCatalogName());
                        categories.add(bean);
                    }
                    // The indicator is refreshed only after the whole list is rebuilt.
                    indicatorProxy.updateItems(categories);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Only a failed request shows the no-network toast.
                showToast(getString(R.string.login_no_network));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryTabChange(CategoryTabChangeEvent event) {
        // Guards the position against the current list, e.g. an event for position 3 while only 2
        // categories are loaded moves no tab but still closes the panel.
        if (event.getPosition() >= 0 && event.getPosition() < categories.size()) {
            // The indicator is addressed by category id, not by position.
            indicatorProxy.setCuttentItem(categories.get(event.getPosition()).getId());
        }
        if (panelProxy.isShowing()) {
            panelProxy.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryPanelTouch(CategoryPanelTouchEvent event) {
        // A touch closes the panel; when it is already hidden the event does nothing.
        if (panelProxy.isShowing()) {
            panelProxy.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Paired with the register in onCreate, so bus events stop reaching the activity once it
        // is destroyed.
        EventProxy.getDefault().unregister(this);
        super.onDestroy();
    }
}
