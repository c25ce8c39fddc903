/*
 * Renders brand filter chips. Each row's background, check icon and text color follow the bean's
 * select flag. One shared click listener receives the clicked bean through the view tag.
 */
package cn.com.cyroza.meixin.logic.search.view.adapter.filter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchFilterBrandBean;

import com.cyroza.common.base.GBaseAdapter;

import app.databinding.SearchFilterItemClickBinding;

import java.util.List;

/**
 * 描述：品牌列表适配器
 */
public class SearchFilterBrandAdapter extends GBaseAdapter<SearchFilterBrandBean> {

    /**
     * This is null until setBrandListener is called, and rows bound before that keep a null
     * listener until they are bound again.
     */
    private View.OnClickListener brandListener;

    public SearchFilterBrandAdapter(Context context, List<SearchFilterBrandBean> list) {
        super(context, list);
    }

    @Override
    public int setViewResource() {
        return R.layout.layout_search_filter_item_click;
    }

    @Override
    public View bindConvertView(int position, View convertView, SearchFilterBrandBean bean) {
        // The recycled convertView is inflated from setViewResource's layout, so binding it yields
        // that layout's binding.
        SearchFilterItemClickBinding binding = DataBindingUtil.bind(convertView);

        binding.rootView.setBackgroundResource(bean.isSelect() ? R.drawable.shape_search_filter_item_nuclick : R.drawable.shape_search_filter_item_click);
        binding.titleText.setText(bean.getName());

        // Selection also drives the icon and the text color: a selected row shows the icon with
        // red text, and an unselected row hides the icon with GONE and uses dark gray text.
        if (bean.isSelect()) {
            binding.selectIcon.setVisibility(View.VISIBLE);
            binding.titleText.setTextColor(ContextCompat.getColor(this.context, R.color.mshop_red_color));
        } else {
            binding.selectIcon.setVisibility(View.GONE);
            binding.titleText.setTextColor(ContextCompat.getColor(this.context, R.color.nearby_text_dark_gray));
        }

        // The tag carries the bean, so the single shared listener can tell which brand was tapped
        // and toggle its select flag.
        binding.rootView.setTag(bean);
        binding.rootView.setOnClickListener(this.brandListener);

        return binding.getRoot();
    }

    public void setBrandListener(View.OnClickListener brandListener) {
        this.brandListener = brandListener;
    }
}
