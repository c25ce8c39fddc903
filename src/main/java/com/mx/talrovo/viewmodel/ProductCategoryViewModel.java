/*
 * Loads the sub-categories of one category and turns them into rows for a recycler list.
 * setCategoryId stores the id and starts an asynchronous request. Its callback builds a header row
 * and then one grid row that holds a cell for each returned entity. It hands both rows to
 * setItems, which replaces the contents of the shared items list and notifies bindings.
 */
package com.mx.talrovo.viewmodel;

import java.util.ArrayList;
import java.util.List;

import api.client.ServiceFactory;
import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VShopProductCategory;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VShopProductCategoryEntity;
import com.mx.talrovo.viewmodel.viewbean.CategoryBaseViewBean;
import com.mx.talrovo.viewmodel.viewbean.CategoryGridItemViewBean;
import com.mx.talrovo.viewmodel.viewbean.CategoryGridViewBean;
import com.mx.talrovo.viewmodel.viewbean.CategoryHeaderViewBean;
import com.mx.tmp.common.viewmodel.GBaseLifecycleViewModel;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * One category page of the category browser: the sub-category rows of the category.
 */
public class ProductCategoryViewModel extends GBaseLifecycleViewModel {

    private long categoryId;
    /**
     * Final list returned by getItems; setItems changes its contents in place.
     */
    private final List<CategoryBaseViewBean> items = new ArrayList<>();

    public long getCategoryId() {
        return categoryId;
    }

    /** Sets the page's category and asks for its sub-categories: a header row, then a grid of them. */
    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
        ServiceFactory.getInstance().getVShopService().getCatagory(categoryId).enqueue(new Callback<VShopProductCategory>() {
            @Override
            public void onResponse(Response<VShopProductCategory> response, Retrofit retrofit) {
                // An unsuccessful response, a null body or null data returns early and leaves the
                // current rows as they are.
                if (!response.isSuccess() || response.body() == null || response.body().getData() == null) {
                    return;
                }
                List<CategoryGridItemViewBean> cells = new ArrayList<>();
                for (VShopProductCategoryEntity entity : response.body().getData()) {
                    // Each cell is given only the catalog id and name.
                    CategoryGridItemViewBean cell = new CategoryGridItemViewBean();
                    cell.setId(entity.getCatalogId());
                    cell.setName(entity.getCatalogName());
                    cells.add(cell);
                }
                CategoryHeaderViewBean header = new CategoryHeaderViewBean();
                // The field is read when the response arrives, so if setCategoryId ran again in
                // the meantime the header carries the newer id.
                header.setId(ProductCategoryViewModel.this.categoryId);
                // Example: three entities give the sub-header string and a grid of three cells;
                // zero entities give an empty name and an empty grid, still as two rows.
                header.setName(cells.isEmpty() ? "" : getContext().getString(R.string.product_category_sub_header));
                CategoryGridViewBean grid = new CategoryGridViewBean();
                grid.setItemList(cells);
                List<CategoryBaseViewBean> rows = new ArrayList<>();
                rows.add(header);
                rows.add(grid);
                setItems(rows);
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    public List<CategoryBaseViewBean> getItems() {
        return items;
    }

    public void setItems(List<CategoryBaseViewBean> list) {
        // A null list leaves the rows empty; notifyChange runs either way.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyChange();
    }
}
