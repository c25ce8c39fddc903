/*
 * Shows a flat list of CarefulChoiceGoods as a two-column list in which row n binds items 2n and
 * 2n+1. Callers set the public onItemClickListener before rows are bound. When it is set, a cell
 * click first logs a product statistic and then reaches that listener. Favorite-button clicks go
 * to the same listener directly. Each cell and favorite button carries its goods object as the
 * view tag, so the one shared listener can tell which item was hit.
 */
package cn.com.cyroza.meixin.ui.lifestyle.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.shopping.CarefulChoiceGoods;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.utils.AppDebug;
import com.cyroza.common.utils.ScreenUtils;
import com.cyroza.fxbim.ui.adapter.UIBaseAdapter;

import cn.com.cyroza.meixin.utils.NumberFormatUtil;

import java.util.List;

public final class CarefulChoiceGoodsAdapter extends UIBaseAdapter {

    public CarefulChoiceGoodsAdapter(Context context, List tList) {
        super(context, tList);

        // 计算出每个item的宽度
        cellWidth = ScreenUtils.getScreenPixelSize(context)[0] / 4;
    }

    /**
     * 每个Item的宽度
     */
    private int cellWidth = 0;

    /**
     * Counts rows, not items, by rounding the list size up to pairs: 5 goods give 5/2 + 1 = 3
     * rows, 4 goods give 2, and an empty list gives 0.
     */
    @Override
    public final int getCount() {
        int size = tList.size();
        return size % 2 == 0 ? size / 2 : size / 2 + 1;
    }

    @Override
    public final int setViewResource() {
        return R.layout.item_home_best;
    }

    /**
     * Fills both halves of a row from tList by position. The second half is hidden when the list
     * size is odd and this is the last row.
     */
    @Override
    public final View bindConvertView(int position, View convertView, Object source) {
        CarefulChoiceGoods source1 = (CarefulChoiceGoods) source;
        CarefulChoiceGoods entityBean1 = (CarefulChoiceGoods) tList.get(position * 2);//获取精选商品数组中的0位置商品
        // With 5 goods, row 2 reads index 4 for the first cell. Index 5 is not below 5, so the
        // second goods is null.
        CarefulChoiceGoods entityBean2 = position * 2 + 1 < tList.size() ? (CarefulChoiceGoods) tList.get(position * 2 + 1) : null;//获取精选商品数组中的1位置商品

        LinearLayout cell1 = (LinearLayout) ViewHolder.get(convertView, R.id.cell_1);
        SimpleDraweeView imageView = (SimpleDraweeView) cell1.findViewById(R.id.iv_thumbnail);
        TextView tvName = (TextView) cell1.findViewById(R.id.tv_name);
        TextView tvPrice = (TextView) cell1.findViewById(R.id.tv_price);
        TextView ivFavorite = (TextView) cell1.findViewById(R.id.tv_favorite);

        LinearLayout cell2 = (LinearLayout) ViewHolder.get(convertView, R.id.cell_2);
        SimpleDraweeView imageView2 = (SimpleDraweeView) cell2.findViewById(R.id.iv_thumbnail);
        TextView tvName2 = (TextView) cell2.findViewById(R.id.tv_name);
        TextView tvPrice2 = (TextView) cell2.findViewById(R.id.tv_price);
        TextView ivFavorite2 = (TextView) cell2.findViewById(R.id.tv_favorite);

        // Click listeners are attached only when one is set. The statistic wrapper keeps the
        // listener that was current at bind time, so a later change reaches a row only after it is
        // bound again. The second cell's favorite listener is set further down, and only when that
        // cell has goods.
        if (onItemClickListener != null) {
            cell1.setOnClickListener(statisticClickListener(entityBean1, position * 2));//0位置item加监听
            cell2.setOnClickListener(statisticClickListener(entityBean2, position * 2 + 1));//1位置item加监听
            ivFavorite.setTag(entityBean1);//0位置商品信息
            ivFavorite.setOnClickListener(onItemClickListener);//0位置商品收藏监听
        }

        cell1.setTag(entityBean1);//0位置Item的商品信息
        GImageLoader.displayResizeUrl(context, imageView, entityBean1.image, 360);
        tvName.setText(entityBean1.title);
        tvPrice.setText("¥ " + NumberFormatUtil.format(Double.valueOf(entityBean1.price), "0.00"));
        ivFavorite.setSelected(entityBean1.collect);

        if (entityBean2 != null) {
            AppDebug.d(TAG,"精选商品Item--Goods2:"+entityBean2.toString());
            cell2.setTag(entityBean2);//1位置Item的商品信息
            GImageLoader.displayResizeUrl(context, imageView2, entityBean2.image, 360);
            tvName2.setText(entityBean2.title);
            tvPrice2.setText("¥ " + NumberFormatUtil.format(Double.valueOf(entityBean2.price), "0.00"));
            ivFavorite2.setSelected(entityBean2.collect);
            ivFavorite2.setTag(entityBean2);//1位置商品信息
            ivFavorite2.setOnClickListener(onItemClickListener);//1位置商品收藏监听
            cell2.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the empty half's space in the row layout.
            cell2.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public View.OnClickListener onItemClickListener;

    /**
     * Wraps onItemClickListener so the product click statistic is logged when the cell is clicked.
     */
    private View.OnClickListener statisticClickListener(final CarefulChoiceGoods goods, final int index) {
        // The listener is captured here, so the returned wrapper keeps it even if the field is
        // replaced later. The goods check skips logging for an empty second cell but still
        // forwards the click.
        final View.OnClickListener listener = onItemClickListener;
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goods != null) {
                    StatisticsUtil.statisticSelectProduct(context,"便宜好货精选商品点击事件",goods.vshopId,"M000A003",goods.productId,index);
                }
                listener.onClick(v);
            }
        };
    }
}
