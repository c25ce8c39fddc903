package cn.com.cyroza.meixin.ui.seller.vshop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.ui.seller.vshop.entity.VshopSearchProduct;

import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One product found by the in-shop search: image, title with the search word in red, price, and
 * the shelf button (on shelf for a product whose status is "-1", off shelf otherwise), whose tap
 * goes to the adapter's click listener.
 */
public class ProductSearchViewHolder extends GBaseViewHolder<VshopSearchProduct> {
    /** The word being searched for, set by the search screen. */
    public static String searchWord;

    SimpleDraweeView imageView;
    TextView titleTv;
    TextView priceTv;
    View shelvesLayout;
    TextView shelvesTv;

    public ProductSearchViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.vshop_search_product_item;
    }

    @Override
    public void initView(int viewType) {
        imageView = (SimpleDraweeView) findViewById(R.id.product_image);
        titleTv = (TextView) findViewById(R.id.product_title);
        priceTv = (TextView) findViewById(R.id.product_price);
        shelvesLayout = findViewById(R.id.rl_shelves);
        shelvesTv = (TextView) findViewById(R.id.tv_shelves);
        shelvesLayout.setOnClickListener(this);
    }

    @Override
    protected void bindData(VshopSearchProduct item, int viewType) {
        GImageLoader.displayResizeUrl(context, imageView, item.getProductImage(), ImageWidth.IMAGE_WIDTH_1_3, AspectRatio.RATIO_1_1);
        String title = item.getProductName() == null ? "" : item.getProductName();
        SpannableString text = new SpannableString(title);
        int start = TextUtils.isEmpty(searchWord) ? -1 : title.indexOf(searchWord);
        if (start >= 0) {
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#ED5B5D")), start, start + searchWord.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        titleTv.setText(text);
        priceTv.setText("￥" + item.getPrice());
        shelvesTv.setText("-1".equals(item.getStatus()) ? "上架" : "下架");
    }
}
