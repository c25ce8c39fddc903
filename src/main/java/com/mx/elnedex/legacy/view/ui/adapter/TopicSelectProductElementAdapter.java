/*
 * Product row adapter for the topic element picker: creatView inflates one row binding, and
 * updateView fills it from a TopicProductBean. It uses the activity and topicElementChangeListener
 * fields from the TopicSelectElementAdapter base.
 */
package com.mx.elnedex.legacy.view.ui.adapter;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.cyroza.meixin.R;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.mx.elnedex.legacy.model.bean1.TopicProductBean;

import app.databinding.ItemSelectMyFavProductBinding;

/**
 * 选商品的列表：图片、名称、价格和返利；已选的打勾
 */
public class TopicSelectProductElementAdapter extends TopicSelectElementAdapter<TopicProductBean, ItemSelectMyFavProductBinding> {

    public TopicSelectProductElementAdapter(GBaseActivity activity, boolean isSingleShop) {
        super(activity, isSingleShop);
    }

    @Override
    public ItemSelectMyFavProductBinding creatView(int position, TopicProductBean content) {
        // Inflated with a null parent and not attached; the row is not added to any view here.
        return DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.item_select_my_fav_product, null, false);
    }

    @Override
    public void updateView(int position, TopicProductBean content, ItemSelectMyFavProductBinding binding) {
        GImageLoader.displayResizeUrl(activity, binding.productImage, content.getProductUrl(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
        binding.productName.setText(content.getProductName());
        binding.productPrice.setText(content.getProductPrice());
        // The rebate view is hidden when the rebate text is null or empty; for example, "" gives
        // GONE.
        binding.productRebate.setVisibility(TextUtils.isEmpty(content.getProductRebate()) ? View.GONE : View.VISIBLE);
        binding.productRebate.setText(content.getProductRebate());
        // Ticked only when a listener exists and reports this bean as already chosen; with no
        // listener every row is unticked, and the state is set both ways on every update.
        binding.checkBox.setChecked(topicElementChangeListener != null && topicElementChangeListener.isContainTopicElement(content));
    }
}
