/*
 * Brand picker of the search filter: it receives the brand list and the ids of chosen brands
 * through its arguments and keeps a cloned snapshot of the list so edits can be undone. A child
 * fragment shows the brands either as a list or in the side layout. Selection changes come back
 * through brandChange and are written into brandBeanList. A title bar click restores the snapshot
 * on the left button or keeps the edits otherwise, then syncs brandClickList with the selected
 * beans and asks the SearchFilterInterface to refresh brands and pop back.
 */
package cn.com.cyroza.meixin.logic.search.view;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchFilterBrandBean;
import cn.com.cyroza.meixin.logic.search.view.searchinterface.SearchFilterBrandChangeListener;
import cn.com.cyroza.meixin.logic.search.view.searchinterface.SearchFilterInterface;

import com.cyroza.common.base.GBaseFragment;

import app.databinding.SearchFilterBrandBinding;

import java.util.ArrayList;

import org.cyroza.widget.GCommonTitleBar;

/**
 * 品牌
 */

public class SearchFilterBrandFragment extends GBaseFragment implements View.OnClickListener, SearchFilterBrandChangeListener, GCommonTitleBar.OnTitleBarListener {
    /**
     * Working list edited through brandChange; each tab switch passes it to a new child, so
     * selections carry over between tabs.
     */
    private ArrayList<SearchFilterBrandBean> brandBeanList = new ArrayList<>();
    /**
     * Ids of selected brands, brought in line with the beans' select flags in onClicked.
     */
    private ArrayList<Integer> brandClickList = new ArrayList<>();
    private SearchFilterBrandBinding mBinding;
    /**
     * Clones taken in initData and put back into brandBeanList when the title bar's left button is
     * pressed.
     */
    private ArrayList<SearchFilterBrandBean> defaultList;
    private SearchFilterInterface anInterface;

    public static SearchFilterBrandFragment newInstance(ArrayList<SearchFilterBrandBean> array, ArrayList<Integer> listBrand) {
        Bundle args = new Bundle();
        args.putSerializable("brandBeanList", array);
        args.putSerializable("brandClickList", listBrand);
        SearchFilterBrandFragment fragment = new SearchFilterBrandFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentLayoutRes() {
        return R.layout.fragment_search_filter_brand;
    }

    @Override
    protected void initViews(View view) {
        mBinding = DataBindingUtil.bind(view);
    }

    @Override
    protected void initData() {
        // Unchecked casts; the arguments must hold the lists given to newInstance.
        brandBeanList = (ArrayList<SearchFilterBrandBean>) getArguments().getSerializable("brandBeanList");
        brandClickList = (ArrayList<Integer>) getArguments().getSerializable("brandClickList");

        // Cloning keeps the snapshot unchanged while brandChange edits the beans in brandBeanList.
        defaultList = new ArrayList<>();
        for (SearchFilterBrandBean brandBean : brandBeanList) {
            try {
                defaultList.add(brandBean.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        mBinding.llFilterBrandList.setOnClickListener(this);
        mBinding.llFilterBrandSide.setOnClickListener(this);
        mBinding.titleBar.setListener(this);
        changeFragment(false);
    }

    /**
     * true shows the side tab and false the list tab. The active label turns red and the other
     * grey, and only the active underline is visible.
     */
    private void changeFragment(boolean status) {
        mBinding.tvFilterBrandSide.setTextColor(status ? Color.parseColor("#ED5B5D") : Color.parseColor("#666666"));
        mBinding.tvFilterBrandList.setTextColor(status ? Color.parseColor("#666666") : Color.parseColor("#ED5B5D"));
        mBinding.vFilterBrandSideLine.setVisibility(status ? View.VISIBLE : View.INVISIBLE);
        mBinding.vFilterBrandListLine.setVisibility(status ? View.INVISIBLE : View.VISIBLE);

        // A new child is built on every switch instead of being reused.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (status) {
            SearchFilterBrandSideFragment sideFragment = SearchFilterBrandSideFragment.newInstance(brandBeanList);
            sideFragment.setChangeListener(this);
            transaction.replace(R.id.rl_search_brand_group, sideFragment);
        } else {
            SearchFilterBrandListFragment listFragment = SearchFilterBrandListFragment.newInstance(brandBeanList);
            listFragment.setChangeListener(this);
            transaction.replace(R.id.rl_search_brand_group, listFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_filter_brand_list:
                changeFragment(false);
                break;
            case R.id.ll_filter_brand_side:
                changeFragment(true);
                break;
        }
    }

    @Override
    public void onClicked(View view, int action, String extra) {
        // Without an interface set, title bar clicks do nothing.
        if (anInterface != null) {
            // Restores the snapshot; beans that failed to clone are lost from the
            // restored list.
            if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                brandBeanList.clear();
                for (SearchFilterBrandBean bean : defaultList) {
                    brandBeanList.add(bean);
                }
            }
            // A selected bean whose id is missing gets added and an unselected one that is present
            // gets removed. Integer.valueOf makes remove drop that id value, not the element at
            // that index.
            for (SearchFilterBrandBean newBean : brandBeanList) {
                if (newBean.isSelect() == true && !brandClickList.contains(newBean.getId())) {
                    brandClickList.add(newBean.getId());
                } else if (newBean.isSelect() == false && brandClickList.contains(newBean.getId())) {
                    brandClickList.remove(Integer.valueOf(newBean.getId()));
                }
            }
            anInterface.setBrandList();
            anInterface.backFragment();
        }
    }

    @Override
    public void brandChange(SearchFilterBrandBean bean) {
        for (SearchFilterBrandBean _bean : brandBeanList) {
            if (_bean.getId() == bean.getId()) {
                _bean.setSelect(bean.isSelect());
                break;
            }
        }
    }

    public void setAnInterface(SearchFilterInterface anInterface) {
        this.anInterface = anInterface;
    }
}
