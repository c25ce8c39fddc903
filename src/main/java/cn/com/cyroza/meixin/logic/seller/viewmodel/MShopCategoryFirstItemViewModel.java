/*
 * Binds one first-level category row and fills the grid of second-level categories nested inside
 * it. onUpdateView puts this view model and the bean on the binding, then gives the inner
 * RecyclerView a new four-column grid and adapter built from the bean's second list. Tapping the
 * row opens the search result screen with the category's id as a string and its name.
 */
package cn.com.cyroza.meixin.logic.seller.viewmodel;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.seller.view.activity.MShopSearchResultActivity;
import cn.com.cyroza.meixin.logic.seller.view.adapter.MShopSecondCategoryRecyclerAdapter;
import cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean.MShopFirstCategoryViewBean;
import cn.com.cyroza.meixin.utils.Constant;

import com.cyroza.common.utils.ListUtils;
import com.mx.framework.viewmodel.RecyclerItemViewModel;

import app.databinding.MShopFirstCategoryItemBinding;

/**
 * 一级分类列表的ViewModel
 */

public class MShopCategoryFirstItemViewModel extends RecyclerItemViewModel<MShopFirstCategoryItemBinding, MShopFirstCategoryViewBean> {


    @Override
    public MShopFirstCategoryItemBinding createViewDataBinding() {
        // Inflated with no parent and attachToRoot false, so the root view is not attached
        // anywhere here.
        return DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.item_mshop_first_category, null, false);
    }

    @Override
    protected void onUpdateView(MShopFirstCategoryItemBinding dataBinding, MShopFirstCategoryViewBean data) {
        dataBinding.setViewModel(this);
        dataBinding.setViewBean(data);
        //设置第二分类列表的布局管理器和适配器
        final MShopSecondCategoryRecyclerAdapter adapter = new MShopSecondCategoryRecyclerAdapter(this);
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        dataBinding.rvSecondCategory.setLayoutManager(layoutManager);
        dataBinding.rvSecondCategory.setAdapter(adapter);
        // When the second list is empty the new adapter stays empty and the grid shows nothing.
        if (!ListUtils.isEmpty(data.getSecondList())){
            adapter.putItems(data.getSecondList());
            adapter.notifyDataSetChanged();
        }

    }
    /**
     * 一级分类点击
     * 跳转到搜索结果列表页面
     */
    public void onFirstItemClick(View view) {
        // Goes from the tapped view to the row's binding, then to the bean bound to that row's
        // root.
        MShopFirstCategoryItemBinding dataBinding = findDataBindingByView(view);
        MShopFirstCategoryViewBean viewBean = getItemByView(dataBinding.getRoot());
        //跳转到搜索结果列表页面
        Intent intent = new Intent(getContext(), MShopSearchResultActivity.class);
        // The id is joined with "" so the extra is a String, for example id 12 is sent as "12";
        // the name goes under the literal key "categoryName".
        intent.putExtra(Constant.MSHOP_SEARCH_CATEGORYID,viewBean.getId()+"");
        intent.putExtra("categoryName",viewBean.getName());
        getContext().startActivity(intent);

    }

}
