/*
 * Renders category filter chips, colored and iconed by each bean's select flag. The list collapses
 * to its first six items unless ifOpen is true. refresh swaps both the data and that flag, and
 * reset clears every selection and redraws.
 */
package cn.com.cyroza.meixin.logic.search.view.adapter.filter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchFilterCategoryBean;

import com.cyroza.common.base.GBaseAdapter;
import com.cyroza.common.utils.ListUtils;

import app.databinding.SearchFilterItemClickBinding;

import java.util.List;

/**
 * 描述：分类适配器
 */

public class SearchFilterCategoryAdapter extends GBaseAdapter<SearchFilterCategoryBean> {
    /**
     * When true, every category is shown. When false, at most six are shown.
     */
    private boolean ifOpen;

    private View.OnClickListener categoryListener;

    public SearchFilterCategoryAdapter(Context context, List<SearchFilterCategoryBean> list, boolean ifOpen) {
        super(context, list);

        this.ifOpen=ifOpen;
    }

    @Override
    public int getCount() {

        // With 10 categories and ifOpen false, the count is 6. With 4 categories it stays 4 in
        // either state, and with ifOpen true 10 stay 10.
        return ifOpen || super.getCount()<=6 ? super.getCount():6;
    }

    @Override
    public int setViewResource() {
        return R.layout.layout_search_filter_item_click;
    }


    @Override
    public View bindConvertView(int position, View convertView, SearchFilterCategoryBean bean) {

        SearchFilterItemClickBinding binding = DataBindingUtil.bind(convertView);

        binding.rootView.setBackgroundResource(bean.isSelect()?R.drawable.shape_search_filter_item_nuclick:R.drawable.shape_search_filter_item_click);
        binding.titleText.setText(bean.getName());

        if(bean.isSelect()){
            binding.selectIcon.setVisibility(View.VISIBLE);
            binding.titleText.setTextColor(ContextCompat.getColor(this.context,R.color.mshop_red_color));
        }else{
            binding.selectIcon.setVisibility(View.GONE);
            binding.titleText.setTextColor(ContextCompat.getColor(this.context,R.color.nearby_text_dark_gray));
        }

        binding.rootView.setTag(bean);
        // The listener is read at bind time, so setCategoryListener must be called before rows
        // bind for them to respond.
        binding.rootView.setOnClickListener(categoryListener);

        return binding.getRoot();
    }

    /**
     * The flag is set before delegating, so getCount already uses the new limit when the base
     * refresh runs.
     */
    public void refresh(List<SearchFilterCategoryBean> list,boolean ifOpen) {
        this.ifOpen=ifOpen;
        super.refresh(list);
    }

    public void setCategoryListener(View.OnClickListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    /**
     * Select flags are cleared on the held beans themselves. An empty list skips both the loop and
     * the redraw.
     */
    public void reset(){
        if(!ListUtils.isEmpty(gettList())){
            for (SearchFilterCategoryBean bean : gettList()) {
                bean.setSelect(false);
            }
            notifyDataSetChanged();
        }
    }
}
