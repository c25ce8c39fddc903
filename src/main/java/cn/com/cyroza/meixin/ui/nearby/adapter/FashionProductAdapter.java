/*
 * Shows a product list two per row, each row holding a left and a right cell. getCount halves the
 * item count, rounding up. bindConvertView fills the left cell from item position*2 and the right
 * cell from position*2+1, and hides the right cell when no such item exists. Each cell stores its
 * product as its tag. A caller-set clickListener is shared by both cells. Distances pass through
 * formatDistance and titles through stripSymbols before display.
 */
package cn.com.cyroza.meixin.ui.nearby.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.entity.response.nearby.NearbyProductListResponse;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.GBaseAdapter;
import com.cyroza.common.image.GImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public final class FashionProductAdapter extends GBaseAdapter {
    private List<NearbyProductListResponse.ProductInfo> products;

    /**
     * Set by the caller before rows are bound. It is only attached when non-null, so a null value
     * leaves any listener a recycled cell already had. The listener can find the product through
     * the clicked cell's tag.
     */
    public View.OnClickListener clickListener;
    @Override
    public final int getCount(){
        // Rows, not products: 5 products give 5/2+1 = 3 rows, and 4 products give 2 rows.
        int count=super.getCount();
        return count%2==0?count/2:(count/2+1);
    }
    public FashionProductAdapter(Context cxt, List products) {
        super(cxt, products);
        this.products=products;
    }

    @Override
    public final int setViewResource() {
        return R.layout.item_fragment_fashion_digital;
    }

    @Override
    public final View bindConvertView(int position, View convertView, Object item) {
        RelativeLayout originCell1 = ViewHolder.get(convertView, R.id.cell_1);
        SimpleDraweeView image1 = (SimpleDraweeView) originCell1.findViewById(R.id.iv_goods_thumbnail);
        TextView describe1 = (TextView) originCell1.findViewById(R.id.tv_goods_describe);
        TextView distance1 = (TextView) originCell1.findViewById(R.id.tv_distance);
        TextView price1 = (TextView) originCell1.findViewById(R.id.tv_goods_price);
        TextView comments1 = (TextView) originCell1.findViewById(R.id.tv_comment_amount);

        RelativeLayout originCell2 = ViewHolder.get(convertView, R.id.cell_2);
        SimpleDraweeView image2 = (SimpleDraweeView) originCell2.findViewById(R.id.iv_goods_thumbnail);
        TextView describe2 = (TextView) originCell2.findViewById(R.id.tv_goods_describe);
        TextView distance2 = (TextView) originCell2.findViewById(R.id.tv_distance);
        TextView price2 = (TextView) originCell2.findViewById(R.id.tv_goods_price);
        TextView comments2 = (TextView) originCell2.findViewById(R.id.tv_comment_amount);

        // The item argument is not used; the pair is looked up by index, so row 2 shows products 4
        // and 5. The bound check on the next line reads the size of the base class's tList, while
        // items come from products.
        NearbyProductListResponse.ProductInfo product = products.get(position * 2);
        NearbyProductListResponse.ProductInfo product2 = null;
        if ((position * 2 + 1) < tList.size()) {
            product2 = products.get(position * 2 + 1);
        }
        if(clickListener != null){
            originCell1.setOnClickListener(clickListener);
            originCell2.setOnClickListener(clickListener);
        }
        //Cell1
        GImageLoader.displayResizeUrl(context, image1, product.getImage(), 360);
        describe1.setText(stripSymbols(product.getTitle()));

        // getFromMe is parsed with Double.valueOf, which throws NumberFormatException on a
        // non-numeric string; formatDistance treats the number as metres.
        distance1.setText(formatDistance(Double.valueOf(product.getFromMe()).doubleValue()));
        price1.setText("￥" + product.getPrice());
        comments1.setText(String.valueOf(product.getCommentCount())+"人评价");
        originCell1.setTag(product);

        if (product2 != null) {
            //Cell2
            GImageLoader.displayResizeUrl(context, image2, product2.getImage(), 360);
            describe2.setText(stripSymbols(product2.getTitle()));
            distance2.setText(formatDistance(Double.valueOf(product2.getFromMe()).doubleValue()));
            price2.setText("￥" + product2.getPrice());
            comments2.setText(String.valueOf(product2.getCommentCount())+"人评价");
            originCell2.setTag(product2);
            originCell2.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the cell's space in the layout while hiding it, so the left cell's
            // size does not change on the last odd row.
            originCell2.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Bands: negative gives "", below 100 gives "<100m", 100 to 1000 gives whole floored metres
     * (456.7 gives "456m", 1000 gives "1000m"), above 1000 to 10000 gives km with at most one
     * decimal (2500 gives "2.5km", 10000 gives "10km"), and above 10000 gives ">10km". NaN fails
     * every test and returns "".
     */
    private static String formatDistance(double distance) {
        String distanceString = "";
        if (distance < 0) {
            return distanceString;
        } else if (distance < 100) {
            distanceString = "<100m";
        } else if (distance >=100 && distance <= 1000) {
            distanceString = String.valueOf((int) Math.floor(distance)) + "m";
        } else if (distance  > 1000 && distance <= 10000) {
            DecimalFormat df = new DecimalFormat(".#");
            distanceString = df.format(distance * 0.001) + "km";
        } else if (distance > 10000) {
            distanceString = ">10km";
        }
        return distanceString;
    }
    /**
     * 将特殊符号替换为空格
     */
    private static String stripSymbols(String goodsName) {
        String afterStrip = goodsName;
        // Every character that is neither a letter or digit nor in the range U+4E00 to U+9FA5
        // becomes a space, so "A&B" gives "A B". Length never changes, so the index i stays valid
        // while the string is rebuilt. A null title throws on length().
        for (int i = 0; i < afterStrip.length(); i++) {
            if (!Character.isLetterOrDigit(afterStrip.charAt(i))
                    && !afterStrip.substring(i, i + 1).matches("[\u4E00-\u9FA5]")) {
                afterStrip = afterStrip.substring(0, i) + " "
                        + afterStrip.substring(i + 1, afterStrip.length());
            }
        }
        return afterStrip;
    }
}
