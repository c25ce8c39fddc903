package cn.com.cyroza.meixin.ui.seller.vshop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.shopping.VShopBackCategories;

import com.cyroza.common.base.adapter.GBaseViewHolder;

/**
 * One first-level category of the shop label picker; the selected one is highlighted, and a tap
 * on the row goes to the adapter's click listener.
 */
public class FirstCategoryItem extends GBaseViewHolder<VShopBackCategories> {
    View itemLayout;
    TextView nameTv;

    public FirstCategoryItem(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.shop_label_first_category_item;
    }

    @Override
    public void initView(int viewType) {
        itemLayout = findViewById(R.id.ll_first_category);
        nameTv = (TextView) findViewById(R.id.tv_first_category);
        itemLayout.setOnClickListener(this);
    }

    @Override
    protected void bindData(VShopBackCategories item, int viewType) {
        nameTv.setText(item.getName());
        itemLayout.setSelected(item.isSelected());
    }
}
