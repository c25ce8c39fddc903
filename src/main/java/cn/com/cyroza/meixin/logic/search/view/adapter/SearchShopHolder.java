/*
 * Binds one shop search result into a list row. initView looks up the row's widgets once from the
 * layout that getLayoutId names, and bindData then fills them from a SearchShopResult for each
 * position. Every item reports view type 0, so all rows share one layout. The holder registers
 * itself as the row container's click listener.
 */
package cn.com.cyroza.meixin.logic.search.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchShopResult;
import cn.com.cyroza.meixin.logic.search.view.widget.SearchShopGradeView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;

public class SearchShopHolder extends GBaseViewHolder<SearchShopResult> {

    private SimpleDraweeView ivShopLogo;
    private TextView tvShopTitle;
    private TextView tvShopVolume;
    private TextView tvScCount;
    private SearchShopGradeView shopGradeView;
    private LinearLayout llSearchShopItem;


    public SearchShopHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(SearchShopResult object) {
        return 0;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.frag_search_shop_item;
    }

    @Override
    public void initView(int layoutId) {
        ivShopLogo = (SimpleDraweeView) findViewById(R.id.comm_search_shop_logo);
        tvShopTitle = ((TextView) findViewById(R.id.tv_search_shop_title));
        tvShopVolume = ((TextView) findViewById(R.id.tv_search_shop_volume));
        llSearchShopItem = ((LinearLayout) findViewById(R.id.ll_search_shop_item));
        tvScCount = (TextView) findViewById(R.id.tv_search_shop_scCount);
        // initView must run before bindData, because bindData dereferences every one of these
        // fields.
        shopGradeView = (SearchShopGradeView) findViewById(R.id.sg_ranking_shop_detail);
    }

    @Override
    protected void bindData(SearchShopResult bean, int position) {
        // bindData expects the shop, collection-quantity and shop-level objects of the bean to be
        // non-null, since each is dereferenced without a check.
        GImageLoader.displayResizeUrl(context, ivShopLogo, bean.getShop().getIcon(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
        tvShopTitle.setText(bean.getShop().getName());
        // The labels read "total sales" and "favorites", each followed by a space and the raw
        // number.
        tvShopVolume.setText("总销量 " + bean.getVolume());
        tvScCount.setText("收藏 " + bean.getShopCollectionQuantity().getQuantity());
        llSearchShopItem.setOnClickListener(this);
        // A level of 0 or below makes the grade view INVISIBLE, which keeps its space in the row:
        // level 3 shows three grades, level 0 hides the view. setGrade still runs in both cases.
        shopGradeView.setVisibility(bean.getShopLevel().getLevel()>0?View.VISIBLE:View.INVISIBLE);
        shopGradeView.setGrade(bean.getShopLevel().getLevel());
    }
}
