/*
 * Shows discounted products in a pager, five cells per page. Each cell displays an image, a title,
 * the original price struck through and the discounted price. getCount sets the number of pages
 * from the list size. fillPage fills one page's cells by list index, storing each product as its
 * cell's tag and attaching the public onCellClickListener.
 */
package cn.com.cyroza.meixin.ui.lifestyle.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.bean.shopping.CommonProductInforBean;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.image.GImageLoader;

import java.util.List;

import org.cyroza.core.base.UIBasePagerAdapter;

public class CheapGoodProductBestPrefrentialAdapter extends UIBasePagerAdapter<CommonProductInforBean> {

    public CheapGoodProductBestPrefrentialAdapter(Context context, List<CommonProductInforBean> dataList) {
        super(context, dataList);
        // This resource format string is used with String.format for both prices, so it must
        // accept one double argument.
        priceFormat = context.getString(R.string.str_symbol_price);
    }

    private String priceFormat;

    /**
     * 商品列表分页时，每页显示的大小
     */
    private final int pageSize = 5;
    /**
     * 商品列表分页时，每个pager里面可以显示的最多的页码
     */
    private final int maxVisiblePages = 3;

    /**
     * No list or fewer than 5 products gives 0 pages, 5 to 14 give 1 page, and 15 or more give 3
     * pages. For example, 20 products show only indices 0 to 14.
     */
    @Override
    public int getCount() {
        if (mDataList != null && mDataList.size() >= pageSize) {
            // 总的商品个数小于15个，则只显示一页
            if (mDataList.size() < maxVisiblePages * pageSize) {
                return 1;
            } else {
                // 不少于15个，则显示三页
            	return maxVisiblePages;
            }
        }
        return 0;
    }

    @Override
    protected final View fillPage(View view, int position) {
        String pkgName = mContext.getPackageName();
        int size = mDataList.size();//得到精选商品总个数
        int rest = size % pageSize;
        // Pages are rounded up: 12 products give rest 2 and totalPage 3.
        int totalPage = size / pageSize + (rest == 0 ? 0 : 1);

        // 如果总的商品数量不少于15个，则需要分页，否则不需要分页
        boolean needToPaging = size >= maxVisiblePages*pageSize;

        // 不分页时，超出总页数的页只显示剩余的cell
        int cellNum = needToPaging ? pageSize : (position < totalPage) ? pageSize : rest;

        // 最多只显示三个页码
        int availPages = Math.min(maxVisiblePages, totalPage);
        
        // With 12 products getCount is 1, so only position 0 is filled, with indices 0 to 4, all
        // within the list.
        if (position < availPages) {
            for (int j = 0; j < cellNum; j++) {
                int index = position * pageSize + j;
                CommonProductInforBean entityBean = mDataList.get(index);
                // Cells are looked up by the resource names cell_1 to cell_5, so the page layout
                // must define one such id for each of the pageSize slots.
                LinearLayout cell = (LinearLayout) view.findViewById(mContext.getResources().getIdentifier("cell_" + (j + 1), "id", pkgName));
                cell.setTag(entityBean);
                cell.setOnClickListener(onCellClickListener);
                SimpleDraweeView imageView = (SimpleDraweeView) cell.findViewById(R.id.iv_preferential_logo);
                TextView tvName = (TextView) cell.findViewById(R.id.tv_preferential_name);
                TextView tvPrice = (TextView) cell.findViewById(R.id.tv_preferential_price);
                TextView tvPreferentialPrice = (TextView) cell.findViewById(R.id.tv_preferential_discount_price);
                GImageLoader.displayResizeUrl(mContext, imageView, entityBean.getImage(), 260);
                tvName.setText(entityBean.getTitle());
                tvPrice.setText(String.format(priceFormat, Double.valueOf(entityBean.getPrice())));
                tvPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);//加删除线
                tvPreferentialPrice.setText(String.format(priceFormat, Double.valueOf(entityBean.getPreferentialPrice())));
            }
        }
        return view;
    }

    public View.OnClickListener onCellClickListener;
}
