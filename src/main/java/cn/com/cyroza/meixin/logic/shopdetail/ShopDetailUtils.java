package cn.com.cyroza.meixin.logic.shopdetail;

import java.util.ArrayList;
import java.util.List;

import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductItem;

import com.mx.draterix.xpop.model.bean.ShopDetailSearchDoubleBean;

/**
 * Helpers of the shop lists: products paired two to a row, and the "page/pages" hint.
 */
public class ShopDetailUtils {

    /**
     * Rows of a page: the lists load 20 products a page, two to a row.
     */
    private static final int ROWS_PER_PAGE = 10;

    /**
     * The page a row is on, over the page count, e.g. row 25 of 4 pages gives "3/4". The page is
     * kept between 1 and the page count.
     */
    public static String returnPageNum(int rowPosition, int pageCount) {
        int page = rowPosition < 0 ? 1 : rowPosition / ROWS_PER_PAGE + 1;
        if (pageCount > 0 && page > pageCount) {
            page = pageCount;
        }
        return page + "/" + pageCount;
    }

    /**
     * Pairs products two to a row in order; an odd last product gets a row of its own.
     */
    public static List<ShopDetailDoubleBean> formatShopItemToDouble(List<SearchProductItem> items) {
        List<ShopDetailDoubleBean> rows = new ArrayList<>();
        for (int i = 0; i < items.size(); i += 2) {
            ShopDetailDoubleBean row = new ShopDetailDoubleBean();
            row.setProductInfo1(items.get(i));
            if (i + 1 < items.size()) {
                row.setProductInfo2(items.get(i + 1));
            }
            rows.add(row);
        }
        return rows;
    }

    /**
     * Pairs searched products two to a row in order; an odd last product gets a row of its own.
     */
    public static List<ShopDetailSearchDoubleBean> formatShopSearchItemToDouble(List<SearchProductItem> items) {
        List<ShopDetailSearchDoubleBean> rows = new ArrayList<>();
        for (int i = 0; i < items.size(); i += 2) {
            ShopDetailSearchDoubleBean row = new ShopDetailSearchDoubleBean();
            row.setProductInfo1(items.get(i));
            if (i + 1 < items.size()) {
                row.setProductInfo2(items.get(i + 1));
            }
            rows.add(row);
        }
        return rows;
    }
}
