/*
 * Shop row adapter for the topic element picker: creatView inflates one row binding, and
 * updateView fills it from a TopicShopBean. The isFromCollect flag, fixed at construction, decides
 * whether the store count can be shown.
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
import com.mx.elnedex.legacy.model.bean1.TopicShopBean;

import app.databinding.ItemSelectMyFavShopBinding;

/**
 * 选店铺的列表：店标、名称、销量；来自收藏时（isFromCollect）还显示店铺的商品数。已选的打勾
 */
public class TopicSelectShopElementAdapter extends TopicSelectElementAdapter<TopicShopBean, ItemSelectMyFavShopBinding> {

    /**
     * Final and set once in the constructor; while false, the store count stays hidden whatever
     * the bean holds.
     */
    private final boolean isFromCollect;

    public TopicSelectShopElementAdapter(GBaseActivity activity, boolean isSingleShop, boolean isFromCollect) {
        super(activity, isSingleShop);
        this.isFromCollect = isFromCollect;
    }

    @Override
    public ItemSelectMyFavShopBinding creatView(int position, TopicShopBean content) {
        return DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.item_select_my_fav_shop, null, false);
    }

    @Override
    public void updateView(int position, TopicShopBean content, ItemSelectMyFavShopBinding binding) {
        GImageLoader.displayResizeUrl(activity, binding.shopImage, content.getShopUrl(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
        binding.shopName.setText(content.getShopName());
        // Empty sales text leaves the line blank rather than showing a bare prefix; for example,
        // "120" is shown as "销量 120".
        binding.shopSales.setText(TextUtils.isEmpty(content.getShopTotalSales()) ? "" : "销量 " + content.getShopTotalSales());
        // Shown only when both conditions hold: the adapter was built for the collect list, and
        // the bean has a non-empty count.
        binding.shopStoreNums.setVisibility(isFromCollect && !TextUtils.isEmpty(content.getShopStoreNums()) ? View.VISIBLE : View.GONE);
        binding.shopStoreNums.setText(content.getShopStoreNums());
        // Ticked only when a listener exists and reports this shop as already chosen; it is set
        // both ways on every update.
        binding.checkBox.setChecked(topicElementChangeListener != null && topicElementChangeListener.isContainTopicElement(content));
    }
}
