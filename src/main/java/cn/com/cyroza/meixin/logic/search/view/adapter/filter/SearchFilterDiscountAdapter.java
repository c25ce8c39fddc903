/*
 * Renders discount filter chips, reusing SearchFilterBrandBean and the same clickable-chip layout
 * as the brand and category adapters. Each bean's select flag sets the background, icon and text
 * color. reset clears all selections and redraws.
 */
package cn.com.cyroza.meixin.logic.search.view.adapter.filter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchFilterBrandBean;

import com.cyroza.common.base.GBaseAdapter;
import com.cyroza.common.utils.ListUtils;

import app.databinding.SearchFilterItemClickBinding;

import java.util.List;

public class SearchFilterDiscountAdapter extends GBaseAdapter<SearchFilterBrandBean> {

    /**
     * This is null until setDiscountListener is called, and it is applied to each row when that
     * row binds.
     */
    private View.OnClickListener discountListener;


    public SearchFilterDiscountAdapter(Context context, List<SearchFilterBrandBean> list) {
        super(context, list);
    }

    @Override
    public int setViewResource() {
        return R.layout.layout_search_filter_item_click;
    }

    @Override
    public View bindConvertView(int position, View convertView, SearchFilterBrandBean bean) {
        SearchFilterItemClickBinding binding = DataBindingUtil.bind(convertView);

        // A selected chip takes the "nuclick" drawable and an unselected one takes the "click"
        // drawable, the same mapping the category and brand adapters use.
        binding.rootView.setBackgroundResource(bean.isSelect()?R.drawable.shape_search_filter_item_nuclick:R.drawable.shape_search_filter_item_click);
        binding.titleText.setText(bean.getName());

        if(bean.isSelect()){
            binding.selectIcon.setVisibility(View.VISIBLE);
            binding.titleText.setTextColor(ContextCompat.getColor(this.context,R.color.mshop_red_color));
        }else{
            binding.selectIcon.setVisibility(View.GONE);
            binding.titleText.setTextColor(ContextCompat.getColor(this.context,R.color.nearby_text_dark_gray));
        }

        // The tag holds the bean, so the shared listener can identify and toggle the tapped
        // discount option.
        binding.rootView.setTag(bean);
        binding.rootView.setOnClickListener(discountListener);

        return binding.getRoot();
    }

    public void setDiscountListener(View.OnClickListener discountListener) {
        this.discountListener = discountListener;
    }

    /**
     * Clears the select flag on every held bean and then redraws. Nothing happens when the list is
     * null or empty.
     */
    public void reset() {
        if(!ListUtils.isEmpty(gettList())){
            for (SearchFilterBrandBean bean : gettList()) {
                bean.setSelect(false);
            }
            notifyDataSetChanged();
        }
    }

}
