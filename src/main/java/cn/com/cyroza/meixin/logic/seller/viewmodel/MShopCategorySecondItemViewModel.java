/*
 * Binds one second-level category cell inside a first-level row's grid. It puts this view model
 * and the bean on the binding and loads the bean's logo into the icon view. Tapping the cell opens
 * the search result screen with the same two extras that the first-level row sends, so that screen
 * handles both levels the same way.
 */
package cn.com.cyroza.meixin.logic.seller.viewmodel;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.view.activity.MShopSearchResultActivity;
import cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopSecondCategoryViewBean;
import cn.com.cyroza.meixin.utils.Constant;

import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.mx.framework.viewmodel.RecyclerItemViewModel;

import app.databinding.ItemMshopSecondCategoryBinding;

/**
 * 二级分类列表的ViewModel
 */

public class MShopCategorySecondItemViewModel extends RecyclerItemViewModel<ItemMshopSecondCategoryBinding, MShopSecondCategoryViewBean> {
    @Override
    public ItemMshopSecondCategoryBinding createViewDataBinding() {
        return DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_mshop_second_category, null, false);

    }

    @Override
    protected void onUpdateView(ItemMshopSecondCategoryBinding dataBinding, MShopSecondCategoryViewBean data) {
        dataBinding.setViewModel(this);
        dataBinding.setViewBean(data);

        // The logo URL is loaded at the IMAGE_WIDTH_1_4 width with a RATIO_1_1 aspect, in line
        // with the four-column grid the first-level row builds.
        GImageLoader.displayResizeUrl(getContext(), dataBinding.iconView,data.getLogo(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);

    }
    /**
     * 二级分类的点击事件
     * 跳转到搜索结果列表页面
     */
    public void onOnSecondItemClick(View view) {
        ItemMshopSecondCategoryBinding dataBinding = findDataBindingByView(view);
        MShopSecondCategoryViewBean viewBean = getItemByView(dataBinding.getRoot());
        //跳转到搜索结果列表页面
        Intent intent = new Intent(getContext(), MShopSearchResultActivity.class);
        // The id is turned into a String by joining it with "", in the same form as the
        // first-level click.
        intent.putExtra(Constant.MSHOP_SEARCH_CATEGORYID,viewBean.getId()+"");
        intent.putExtra("categoryName",viewBean.getName());
        getContext().startActivity(intent);

    }
}
