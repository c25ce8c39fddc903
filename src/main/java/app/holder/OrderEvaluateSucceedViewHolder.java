/*
 * Binds one already-reviewed product of an order into a list row: the product image and name, the
 * review text or an empty field with a hint, and a grid of the uploaded review images. initView
 * looks up the views once and registers this holder as the click listener on the share area and
 * the product area. bindData fills them for each item.
 */
package app.holder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.mine.OrderEvaluateProductList;
import cn.com.cyroza.meixin.ui.mine.adapter.OrderEvaluateImageAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;

import org.cyroza.widget.GridViewInScrollView;

/**
 * 订单评价已评论的商品ViewHolder
 */
public class OrderEvaluateSucceedViewHolder extends GBaseViewHolder<OrderEvaluateProductList> {

    SimpleDraweeView ivOrderEvaluateSucceedGoodsPic;
    TextView tvOrderEvaluateSucceedGoodsName;
    TextView tvOrderEvaluateSucceedDescribe;
    LinearLayout llOrderEvaluateSucceedShareGoods;
    //上传图片
    GridViewInScrollView gvOrderEvaluateSucceed;
    //商品view
    LinearLayout llOrderEvaluateSucceedGood;

    public OrderEvaluateSucceedViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getViewItemType(OrderEvaluateProductList entity) {
        return 0;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.listitem_order_goods_evaluate_succeed;
    }

    @Override
    public void initView(int position) {
        ivOrderEvaluateSucceedGoodsPic = (SimpleDraweeView) findViewById(R.id.iv_order_evaluate_succeed_goods_pic);
        tvOrderEvaluateSucceedGoodsName = (TextView) findViewById(R.id.tv_order_evaluate_succeed_goods_name);
        tvOrderEvaluateSucceedDescribe = (TextView) findViewById(R.id.tv_order_evaluate_succeed_describe);
        llOrderEvaluateSucceedShareGoods = (LinearLayout) findViewById(R.id.ll_order_evaluate_succeed_share_goods);
        llOrderEvaluateSucceedShareGoods.setOnClickListener(this);
        // Grid of the review's uploaded images, filled by a new adapter on each bind.
        gvOrderEvaluateSucceed = (GridViewInScrollView) findViewById(R.id.gv_order_evaluate_succeed);

        llOrderEvaluateSucceedGood = (LinearLayout) findViewById(R.id.ll_order_evaluate_succeed_good);
        llOrderEvaluateSucceedGood.setOnClickListener(this);
    }


    @Override
    protected void bindData(OrderEvaluateProductList entity, int position) {
        // Loads the product picture as a square at a quarter-width request size.
        GImageLoader.displayResizeUrl(context, ivOrderEvaluateSucceedGoodsPic, entity.getProductImage(), ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);

        tvOrderEvaluateSucceedGoodsName.setText(entity.getProductName());
        //评价的文字
        if (!TextUtils.isEmpty(entity.getEvaluatEoodsDescribe())) {
            // Both branches set the text, so a recycled row never keeps the previous item's
            // review.
            tvOrderEvaluateSucceedDescribe.setText(entity.getEvaluatEoodsDescribe());
        } else {
            tvOrderEvaluateSucceedDescribe.setText("");
            // When there is no review text, the field is cleared so the fixed hint string shows
            // instead.
            tvOrderEvaluateSucceedDescribe.setHint("没有填写评价");
        }

        // A fresh adapter is created per bind from the item's image url array, so the grid never
        // holds another row's images.
        OrderEvaluateImageAdapter adapter = new OrderEvaluateImageAdapter(context, entity.getImageUrlArray());
        gvOrderEvaluateSucceed.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


}
