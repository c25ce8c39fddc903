/*
 * Fills one super-rebate grid cell from a BradeNoSuperRebate. initView looks up the picture and
 * two text views and makes this holder the listener of the whole cell, once per holder. bindData
 * only refreshes the text and picture. onClick opens product details from the inherited currentT,
 * and presses on other views go to the base class.
 */
package bradeno;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.entity.response.bradeno.entity.BradeNoSuperRebate;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;

import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.GImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * @Description:返利首页 超级返利格子ViewHolder
 */
public class SuperRebateViewHolder extends GBaseViewHolder<BradeNoSuperRebate> {
    private SimpleDraweeView image;
    private TextView title;
    private TextView desc;

    public SuperRebateViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.listitem_bradeno_super_rebate;
    }

    @Override
    public void initView(int viewType) {
        image = (SimpleDraweeView) findViewById(R.id.img_super_rebate);
        title = (TextView) findViewById(R.id.tv_super_rebate_title);
        desc = (TextView) findViewById(R.id.tv_super_rebate_desc);
        // Set once at creation; onClick compares against this same convertView.
        convertView.setOnClickListener(this);
    }

    /**
     * A cell shows its picture, title and rebate words; pressing it opens its product.
     */
    @Override
    protected void bindData(BradeNoSuperRebate superRebate, int viewType) {
        title.setText(superRebate.getTitle());
        desc.setText(superRebate.getDesc());
        GImageLoader.displayResizeUrl(context, image, superRebate.getImage(), 260);
    }

    @Override
    public void onClick(View v) {
        // Requires a non-null currentT; passes its shop id, product id and image, with an empty
        // last argument.
        if (v == convertView && currentT != null) {
            ProductDetailActivity.start(context, currentT.getShopId(), currentT.getProductId(), currentT.getImage(), "");
            return;
        }
        super.onClick(v);
    }
}
