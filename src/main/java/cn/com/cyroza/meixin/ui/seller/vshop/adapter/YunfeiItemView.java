/*
 * Shows one freight template in the freight list. The layout comes from yunfei_item_layout,
 * initView looks up the name view, and bindData writes the template's name into it.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.YunfeiEntity;

import com.cyroza.common.base.adapter.GBaseViewHolder;

/**
 * One freight template in the freight dialog: its name.
 */
public class YunfeiItemView extends GBaseViewHolder<YunfeiEntity> {
    TextView nameTv;

    public YunfeiItemView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.yunfei_item_layout;
    }

    @Override
    public void initView(int viewType) {
        // nameTv is assigned only here, so bindData relies on initView having run first.
        nameTv = (TextView) findViewById(R.id.yunfei_name);
    }

    @Override
    protected void bindData(YunfeiEntity item, int viewType) {
        nameTv.setText(item.getFreightName());
    }
}
