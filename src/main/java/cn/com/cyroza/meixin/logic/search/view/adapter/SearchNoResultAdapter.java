/*
 * Shows products in a two-column grid where each list row holds two product cells, used on the
 * search screen and on the recommendation page. getCount turns the product count into a row count.
 * bindConvertView fills the left cell from index 2*position and the right cell from 2*position+1,
 * hiding the right cell when no product is there. A tapped cell opens the product detail page,
 * then sends one statistics event. fromClassName picks the event: 1 means search, and any other
 * value means recommendation. The search event also carries the stored search source, entrance,
 * type, sort and keyword.
 */
package cn.com.cyroza.meixin.logic.search.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.SearchUtils;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductItem;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.GBaseAdapter;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchNoResultAdapter extends GBaseAdapter<SearchProductItem> implements View.OnClickListener {

    /**
     * The same list handed to the base class, kept here so bind can read products by pair index
     * rather than by the single item it is given.
     */
    private List<SearchProductItem> modelList;
    //商品点击来源：1 搜索界面，其他为你推荐页（2 显示分割线）
    private int fromClassName = 1;
    /**
     * Default source label, used when the short constructor does not set one.
     */
    private String sTypeSource = "直接输入";
    private String sTypeEntrance = "";
    private boolean bSale;//当前页面是否显示月销量
    //统计商品特有信息
    private int sortType = 0;//排序类型
    private String searchStr = "";//搜索词
    /**
     * Stays 0 when the short constructor is used, so s_type then reports the shop label.
     */
    private int searchType;//商品或店铺

    /**
     * Leaves source, entrance, sort, keyword and search type at their field defaults.
     */
    public SearchNoResultAdapter(Context context, List<SearchProductItem> modelList, boolean bSale, int fromClassName) {
        super(context, modelList);
        this.modelList = modelList;
        this.bSale = bSale;
        this.fromClassName = fromClassName;
    }

    public SearchNoResultAdapter(Context context, List<SearchProductItem> modelList, boolean bSale,int fromClassName,
                                 String sTypeSource,String sTypeEntrance,int searchType,int sortType,String searchStr) {
        super(context, modelList);
        this.modelList = modelList;
        this.bSale = bSale;
        this.fromClassName = fromClassName;
        this.sTypeSource = sTypeSource;
        this.sTypeEntrance = sTypeEntrance;
        this.searchType = searchType;
        this.sortType = sortType;
        this.searchStr = searchStr;
    }

    /**
     * Only stores the flag; rows already shown keep their month-sales visibility until they are
     * bound again.
     */
    public void setBSale(boolean bSale) {
        this.bSale = bSale;
    }

    @Override
    public int setViewResource() {
        return R.layout.adapter_search_no_result_item;
    }

    @Override
    public int getCount() {
        // Rounds half the product count up: 6 products give 3 rows, and 5 give 3 rows whose last
        // row has only a left product.
        int count = super.getCount();
        if (count % 2 == 0) {
            return count / 2;
        } else {
            return (count / 2) + 1;
        }
    }

    @Override
    public View bindConvertView(int position, View convertView, SearchProductItem item) {

        //为你推荐页判断是否有分割线
        ViewHolder.get(convertView, R.id.view_recommend_line).setVisibility(fromClassName == 2 ? View.VISIBLE : View.GONE);

        //商品1
        RelativeLayout layout_search_product_one = (RelativeLayout) ViewHolder.get(convertView, R.id.layout_search_product_one);
        // Each lookup searches inside the cell layout, so the same ids find separate views for the
        // left and right product.
        TextView tv1_shop_product_item_price = (TextView) layout_search_product_one.findViewById(R.id.tv_shop_product_item_price);
        TextView tv1_shop_product_item_title = (TextView) layout_search_product_one.findViewById(R.id.tv_shop_product_item_title);
        SimpleDraweeView iv1_shop_product_item_logo = (SimpleDraweeView) layout_search_product_one.findViewById(R.id.comm_shop_product_item_logo);
        TextView tv1_shop_product_item_old_price = (TextView) layout_search_product_one.findViewById(R.id.tv_shop_product_item_old_price);
        TextView tv1_saleCount = (TextView) layout_search_product_one.findViewById(R.id.tv_search_product_saleCount);
        //商品2
        RelativeLayout layout_search_product_two = (RelativeLayout) ViewHolder.get(convertView, R.id.layout_search_product_two);
        // The right cell has the same child ids as the left one, so its lookups must also stay
        // inside its own layout.
        TextView tv2_shop_product_item_price = (TextView) layout_search_product_two.findViewById(R.id.tv_shop_product_item_price);
        TextView tv2_shop_product_item_title = (TextView) layout_search_product_two.findViewById(R.id.tv_shop_product_item_title);
        SimpleDraweeView iv2_shop_product_item_logo = (SimpleDraweeView) layout_search_product_two.findViewById(R.id.comm_shop_product_item_logo);
        TextView tv2_shop_product_item_old_price = (TextView) layout_search_product_two.findViewById(R.id.tv_shop_product_item_old_price);
        TextView tv2_saleCount = (TextView) layout_search_product_two.findViewById(R.id.tv_search_product_saleCount);

        // This index is always in range because the row count is rounded up; with 5 products, row
        // 2 reads index 4.
        SearchProductItem pooductOne = modelList.get(position * 2);
        SearchProductItem pooductTwo = null;
        // The right index can fall past the end; with 5 products, row 2 would need index 5, so the
        // right product stays null.
        if (position * 2 + 1 < modelList.size()) {
            pooductTwo = modelList.get(position * 2 + 1);
        }

        if (pooductOne != null) {
            // The rebate icon is added only when promotion marks exist and the prospective rebate
            // amount is above zero; otherwise the plain name is shown.
            if(pooductOne.getPromotionMarks() != null && pooductOne.getPromotionMarks().getItemProspectiveRebateAmount() > 0) {
                SearchUtils.addRebateIcon(context, tv1_shop_product_item_title, pooductOne.getName());
            }else{
                tv1_shop_product_item_title.setText(pooductOne.getName());
            }
            tv1_shop_product_item_price.setText(pooductOne.getSalePriceString());//设置价格
            // Matching list and sale price strings hide the old price; otherwise it is shown with
            // a currency sign and struck through.
            if (pooductOne.getPriceString().equals(pooductOne.getSalePriceString())) {
                tv1_shop_product_item_old_price.setVisibility(View.GONE);
            } else {
                tv1_shop_product_item_old_price.setVisibility(View.VISIBLE);
                tv1_shop_product_item_old_price.setText("¥" + pooductOne.getPriceString());
                tv1_shop_product_item_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中划线  并加清晰
                tv1_shop_product_item_old_price.getPaint().setAntiAlias(true);
            }
            GImageLoader.displayResizeUrl(context, iv1_shop_product_item_logo, pooductOne.getMainImage(), ImageWidth.IMAGE_WIDTH_1_2, AspectRatio.RATIO_1_1);
            // The click listener and the tag go together, because onClick reads the product back
            // from the tag.
            layout_search_product_one.setOnClickListener(this);
            layout_search_product_one.setTag(pooductOne);

            // The month-sales text is always filled in, but bSale decides whether it can be seen.
            tv1_saleCount.setVisibility(bSale ? View.VISIBLE : View.GONE);
            tv1_saleCount.setText("月销" + SearchUtils.formatThirtyDaysVolume(pooductOne.getThirtyDaysVolume()));
        }

        // The right cell repeats the left cell's steps for the second product of the pair.
        if (pooductTwo != null) {
            if(pooductTwo.getPromotionMarks() != null && pooductTwo.getPromotionMarks().getItemProspectiveRebateAmount() > 0) {
                SearchUtils.addRebateIcon(context, tv2_shop_product_item_title, pooductTwo.getName());
            }else{
                tv2_shop_product_item_title.setText(pooductTwo.getName());
            }
            tv2_shop_product_item_price.setText(pooductTwo.getSalePriceString());
            if (pooductTwo.getPriceString().equals(pooductTwo.getSalePriceString())) {
                tv2_shop_product_item_old_price.setVisibility(View.GONE);
            } else {
                tv2_shop_product_item_old_price.setVisibility(View.VISIBLE);
                tv2_shop_product_item_old_price.setText("¥" + pooductTwo.getPriceString());
                tv2_shop_product_item_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中划线  并加清晰
                tv2_shop_product_item_old_price.getPaint().setAntiAlias(true);
            }
            GImageLoader.displayResizeUrl(context, iv2_shop_product_item_logo, pooductTwo.getMainImage(), ImageWidth.IMAGE_WIDTH_1_2, AspectRatio.RATIO_1_1);
            layout_search_product_two.setOnClickListener(this);
            layout_search_product_two.setTag(pooductTwo);

            tv2_saleCount.setVisibility(bSale ? View.VISIBLE : View.GONE);
            tv2_saleCount.setText("月销" + SearchUtils.formatThirtyDaysVolume(pooductTwo.getThirtyDaysVolume()));

            // Set back to visible each time, because a recycled row may have had its right cell
            // hidden.
            layout_search_product_two.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the cell's space in the layout, so a lone left product keeps its
            // place in the grid.
            layout_search_product_two.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag is the product stored when the cell was bound.
        SearchProductItem product = (SearchProductItem) v.getTag();
        ProductDetailActivity.start(context, product.getShopId(), product.getId(), product.getMainImage(), "");
        // Only the value 1 counts as the search screen; 2 or any other value sends the
        // recommendation event.
        if (fromClassName == 1) {
            statisticsGoods(product);
        } else {
            statisticsRecommend(product);
        }
    }

    //搜索商品时商品点击统计
    public void statisticsGoods(SearchProductItem product) {
        // Each event is sent as a list with one map of string parameters.
        ArrayList<HashMap<String, String>> valList = new ArrayList<>();
        HashMap<String, String> param = new HashMap<>();
        param.put("page_name", "搜索详情页点击商品");
        param.put("shop_id", product.getShopId() + "");
        param.put("product_id", product.getId() + "");
        param.put("s_source", sTypeSource);
        // A search type of 1 reports the product label; any other value, including the default 0,
        // reports the shop label.
        param.put("s_type", searchType == 1 ? "商品":"店铺");
        param.put("s_entrance", sTypeEntrance);
        // Sort codes map as 0 to overall, 1 to sales, 2 to price, and any other value to new
        // items; for example 3 and 7 both report new items.
        param.put("s_sort", sortType == 0 ? "综合" : sortType == 1 ? "销量" : sortType == 2 ? "价格" : "新品");
        param.put("show_grid",  "网格模式");
        param.put("rank_sort", "销量");
        param.put("s_word", searchStr);
        valList.add(param);
        StatisticsUtil.onEvent(context, "B000A026", valList);
    }

    //为你推荐时商品点击统计
    public void statisticsRecommend(SearchProductItem product) {
        // The recommendation event carries only the page name, the ids and the search type, none
        // of the search context.
        ArrayList<HashMap<String, String>> valList = new ArrayList<>();
        HashMap<String, String> param = new HashMap<>();
        param.put("page_name","为你推荐页点击商品");
        param.put("shop_id",product.getShopId()+"");
        param.put("product_id",product.getId()+"");
        param.put("s_type", searchType == 1 ? "商品":"店铺");
        valList.add(param);
        StatisticsUtil.onEvent(context,"B000A032",valList);
    }


}
