/*
 * Binds one category row: a single view type and the category item layout, with a title TextView
 * looked up once in initView and then written by bindData with the category name.
 */
package cn.com.cyroza.meixin.logic.shopdetail.xpop.view.adpter;

import android.content.Context;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.shopping.ShopCategoryInfo;

import com.cyroza.common.base.adapter.GBaseViewHolder;

public class ShopDetailCategoryHolder extends GBaseViewHolder<ShopCategoryInfo> {
    private TextView tvCategoryTitle;

    public ShopDetailCategoryHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(ShopCategoryInfo item) {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.adapter_shop_detail_category_item;
    }

    @Override
    public void initView(int viewType) {
        // initView must run before bindData, which writes to this field.
        tvCategoryTitle = (TextView) findViewById(R.id.tv_shop_detail_category_item_title);
    }

    @Override
    protected void bindData(ShopCategoryInfo shopCategoryInfo, int position) {
        tvCategoryTitle.setText(shopCategoryInfo.getName());
    }
}
