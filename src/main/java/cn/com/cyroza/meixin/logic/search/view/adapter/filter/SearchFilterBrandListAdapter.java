/*
 * Renders rows of a plain brand list, where the select flag decides the title color and whether
 * the check icon shows. The click listener is fixed at construction, and each row's view tag holds
 * its bean.
 */
package cn.com.cyroza.meixin.logic.search.view.adapter.filter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchFilterBrandBean;

import com.cyroza.common.base.GBaseAdapter;

import app.databinding.SearchFilterBrandListBinding2;

import java.util.List;

/**
 * 描述：品牌列表
 */
public class SearchFilterBrandListAdapter extends GBaseAdapter<SearchFilterBrandBean> {

    private View.OnClickListener listener;

    /**
     * The list is a raw List, so its elements are only assumed to be SearchFilterBrandBean when
     * rows are bound.
     */
    public SearchFilterBrandListAdapter(Context context, List list,View.OnClickListener listener) {
        super(context, list);
        this.listener=listener;
    }

    @Override
    public int setViewResource() {
        return R.layout.list_search_filter_brand_list;
    }


    @Override
    public View bindConvertView(int position, View convertView, SearchFilterBrandBean viewHold) {
        SearchFilterBrandListBinding2 binding = DataBindingUtil.bind(convertView);

        binding.titleText.setText(viewHold.getName());
        // Selected rows use red #ED5B5D and others gray #666666; these are literal colors rather
        // than color resources.
        binding.titleText.setTextColor(viewHold.isSelect()?Color.parseColor("#ED5B5D"):Color.parseColor("#666666"));
        // INVISIBLE rather than GONE keeps the icon's space, so a title stays in the same place
        // whether its row is selected or not.
        binding.selectIcon.setVisibility(viewHold.isSelect()?View.VISIBLE:View.INVISIBLE);
        binding.rootView.setTag(viewHold);
        binding.rootView.setOnClickListener(listener);

        return binding.getRoot();
    }
}
