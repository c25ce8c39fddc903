package cn.com.cyroza.meixin.ui.seller.vshop.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.shopping.VShopBackCategories;

import com.cyroza.common.base.adapter.GBaseViewHolder;

/**
 * One second-level category of the shop label picker; a tap on it goes to the adapter's click
 * listener.
 */
public class SecondCategoryItem extends GBaseViewHolder<VShopBackCategories> {
    TextView nameTv;

    public SecondCategoryItem(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.shop_label_second_category_item;
    }

    @Override
    public void initView(int viewType) {
        nameTv = (TextView) findViewById(R.id.tv_second_category);
        nameTv.setOnClickListener(this);
    }

    @Override
    protected void bindData(VShopBackCategories item, int viewType) {
        nameTv.setText(item.getName());
    }
}
