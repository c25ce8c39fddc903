/*
 * Binds a row of the user's shareable purchased products: image, name, and an evaluate label. The
 * label is visible only when isNormalComment is true. initView sends taps on the share button and
 * on the whole row to the holder itself, and bindData only sets content, so rebinding never adds
 * more listeners.
 */
package cn.com.cyroza.meixin.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.mine.MineShareProductBean;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.GImageLoader;

public class ShareProductHolder extends GBaseViewHolder<MineShareProductBean.ShareOrderItemBean> {

    private RelativeLayout rlMineShareProductContain;
    private SimpleDraweeView ivMineShareProductImg;
    private TextView tvMineShareProductName;
    private TextView tvMineShareProductEvaluate;
    private LinearLayout llShareProductShare;

    public ShareProductHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(MineShareProductBean.ShareOrderItemBean model) {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.listitem_mine_share_product;
    }

    @Override
    public void initView(int viewType) {
        ivMineShareProductImg = (SimpleDraweeView) findViewById(R.id.iv_mine_share_product_img);
        tvMineShareProductName = (TextView) findViewById(R.id.tv_mine_share_product_name);
        tvMineShareProductEvaluate = (TextView) findViewById(R.id.tv_mine_share_product_evaluate);

        llShareProductShare = (LinearLayout) findViewById(R.id.ll_share_product_share);
        // Both tap targets get the holder as their listener, so each tap is handled by the
        // holder's own click handling.
        llShareProductShare.setOnClickListener(this);

        rlMineShareProductContain = (RelativeLayout) findViewById(R.id.rl_mine_share_product_contain);
        rlMineShareProductContain.setOnClickListener(this);
    }

    @Override
    protected void bindData(MineShareProductBean.ShareOrderItemBean model, int position) {
        // This uses the loader overload that takes a single width value instead of the width and
        // aspect-ratio constants used elsewhere.
        GImageLoader.displayResizeUrl(context, ivMineShareProductImg, model.getItemImage(), 260);
        tvMineShareProductName.setText(model.getItemName());
        // The label is set visible or gone on every bind, so recycled rows never keep the previous
        // product's state.
        if (model.isNormalComment()) {
            tvMineShareProductEvaluate.setVisibility(View.VISIBLE);
        } else {
            tvMineShareProductEvaluate.setVisibility(View.GONE);
        }

    }

}
