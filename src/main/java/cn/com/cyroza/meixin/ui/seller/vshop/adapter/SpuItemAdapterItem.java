/*
 * Binds one row of an SPU list: it shows the item's name and marks the row's parent view selected
 * when the row's position matches selectPosition.
 */
package cn.com.cyroza.meixin.ui.seller.vshop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VshopSpuEntity;

import com.cyroza.common.base.adapter.GBaseViewHolder;

public class SpuItemAdapterItem extends GBaseViewHolder<VshopSpuEntity> {

    TextView tv;
    /**
     * Static, so every instance shares one value; the selection mark only changes when rows are
     * bound again after it is set.
     */
    public static int selectPosition;

    public SpuItemAdapterItem(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(VshopSpuEntity item) {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.category_item_layout;
    }

    @Override
    public void initView(int viewItemType) {
        tv = (TextView) findViewById(R.id.text);
    }

    @Override
    protected void bindData(VshopSpuEntity item, int itemPosition) {
        tv.setText(item.getName());
        // position is the holder's field, not the itemPosition argument; selected is set on the
        // parent so the whole row is marked.
        if (position == selectPosition) {
            ((View) tv.getParent()).setSelected(true);
        } else {
            ((View) tv.getParent()).setSelected(false);
        }


    }



}
