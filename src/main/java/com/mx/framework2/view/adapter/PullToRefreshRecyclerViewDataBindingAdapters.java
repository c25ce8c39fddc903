package com.mx.framework2.view.adapter;

import android.databinding.BindingAdapter;

import com.mx.framework2.view.LayoutManagers;
import com.mx.framework2.view.PullToRefreshRecyclerView;
import com.mx.framework2.viewmodel.proxy.PTRRecyclerViewProxy;

import java.util.List;

/**
 * Binding adapters of PullToRefreshRecyclerView.
 */
public class PullToRefreshRecyclerViewDataBindingAdapters {

    @BindingAdapter({"items", "footerViewClassName", "headerViewClassName", "itemViewFactory", "proxy"})
    public static void bindingPullToRefresh(PullToRefreshRecyclerView view, List<?> items, String footerViewClassName,
                                            String headerViewClassName, String itemViewFactory, PTRRecyclerViewProxy proxy) {
        view.setFooterViewClassName(footerViewClassName);
        view.setHeaderViewClassName(headerViewClassName);
        view.setProxy(proxy);
        view.setItemViewFactory(itemViewFactory);
        view.setItems(items);
    }

    @BindingAdapter("layoutManager")
    public static void setLayoutManager(PullToRefreshRecyclerView view, LayoutManagers.LayoutManagerFactory factory) {
        view.setLayoutManager(factory);
    }
}
