/*
 * Brand list tab of the brand picker. It clones the beans from its arguments, shows them through
 * SearchFilterBrandListAdapter and toggles a bean's selection on each click. It then reports the
 * changed bean to the listener so the parent can copy the flag into its own list.
 */
package cn.com.cyroza.meixin.logic.search.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchFilterBrandBean;
import cn.com.cyroza.meixin.logic.search.view.adapter.filter.SearchFilterBrandListAdapter;
import cn.com.cyroza.meixin.logic.search.view.searchinterface.SearchFilterBrandChangeListener;

import com.cyroza.common.base.GBaseFragment;

import app.databinding.SearchFilterBrandListBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌-列表
 */

public class SearchFilterBrandListFragment extends GBaseFragment implements View.OnClickListener {
    private SearchFilterBrandListBinding mBinding;
    private List<SearchFilterBrandBean> brandBeanList = new ArrayList<>();
    private SearchFilterBrandChangeListener changeListener;
    private SearchFilterBrandListAdapter adapter;

    public static SearchFilterBrandListFragment newInstance(ArrayList<SearchFilterBrandBean> array) {
        Bundle args = new Bundle();
        args.putSerializable("brandBeanList", array);
        SearchFilterBrandListFragment fragment = new SearchFilterBrandListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_search_filter_brand_list;
    }

    @Override
    protected void initViews(View view) {
        mBinding = DataBindingUtil.bind(view);
    }

    @Override
    protected void initData() {
        // Beans that fail to clone are left out. Working on clones keeps toggles off the parent's
        // beans until brandChange copies them.
        List<SearchFilterBrandBean> array = (List<SearchFilterBrandBean>) getArguments().getSerializable("brandBeanList");
        for (SearchFilterBrandBean brandBean : array) {
            try {
                brandBeanList.add(brandBean.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        adapter = new SearchFilterBrandListAdapter(mContext, brandBeanList, this);
        mBinding.brandListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must hold its bean. The adapter is refreshed before the listener
        // is told of the change.
        SearchFilterBrandBean bean = (SearchFilterBrandBean) v.getTag();
        bean.setSelect(!bean.isSelect());
        adapter.refresh(brandBeanList);
        if (changeListener != null) {
            changeListener.brandChange(bean);
        }
    }

    public void setChangeListener(SearchFilterBrandChangeListener changeListener) {
        this.changeListener = changeListener;
    }
}
