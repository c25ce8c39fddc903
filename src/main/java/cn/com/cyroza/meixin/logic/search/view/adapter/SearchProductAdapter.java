/*
 * Lists search result products in one of two layouts chosen by showType. In mode 0, each row holds
 * a pair of large cards. In mode 1, each row holds one compact card. setViewResource, getCount and
 * bindConvertView all branch on showType, so all three follow the value set at the same moment. A
 * tap opens the product detail page, then sends a statistics event. fromClassName picks that
 * event: 1 gives the search event and any other value gives the recommendation event.
 */
package cn.com.cyroza.meixin.logic.search.view.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.cyroza.meixin.R;
import cn.com.cyroza.meixin.logic.search.SearchUtils;
import cn.com.cyroza.meixin.logic.search.model.bean.SearchProductItem;
import cn.com.cyroza.meixin.ui.shopping.activity.ProductDetailActivity;
import cn.com.cyroza.meixin.utils.StatisticsUtil;

import com.cyroza.common.base.GBaseAdapter;
import com.cyroza.common.image.AspectRatio;
import com.cyroza.common.image.GImageLoader;
import com.cyroza.common.image.ImageWidth;

import app.databinding.SearchProductBigItemBinding;
import app.databinding.SearchProductSmallItemBinding;
import app.databinding.SearchProductBigItemContentBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchProductAdapter extends GBaseAdapter<SearchProductItem> implements View.OnClickListener {

    /**
     * Same list as the base class, read by pair index in big mode and by row index in small mode.
     */
    private List<SearchProductItem> modelList;
    //商品点击来源：1 搜索界面，其他为你推荐页
    private int fromClassName = 1;
    private String sTypeSource = "01";
    private String sTypeEntrance = "";
    /**
     * Only 0 selects the big paired layout; any other value takes the small single-product path.
     */
    private int showType = 0; //0为大图模式,1为小图模式(默认为大图)
    private boolean bSale;//当前页面是否显示月销量
    //统计商品特有信息
    private int sortType = 0;//排序类型
    private String searchStr = "";//搜索词
    private int searchType;//商品或店铺

    /**
     * Sets the display mode, but leaves fromClassName at 1 and the statistics fields at their
     * defaults.
     */
    public SearchProductAdapter(Context context, List<SearchProductItem> modelList, boolean bSale,int showType) {
        super(context, modelList);
        this.modelList = modelList;
        this.bSale = bSale;
        this.showType = showType;
    }

    /**
     * Leaves showType at 0, so adapters built this way start in big mode.
     */
    public SearchProductAdapter(Context context, List<SearchProductItem> modelList, boolean bSale,int fromClassName,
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
     * Only stores the mode; the list changes layout and row count on the next refresh and bind.
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setBSale(boolean bSale) {
        this.bSale = bSale;
    }

    @Override
    public int setViewResource() {
        return showType == 0 ? R.layout.adapter_search_product_big_item : R.layout.adapter_search_product_small_item;
    }

    @Override
    public int getCount() {
        // In big mode the product count is halved and rounded up; in small mode each product is a
        // row. With 7 products, big mode gives 4 rows and small mode gives 7.
        int count = super.getCount();
        if (showType == 0) {
            if (count % 2 == 0) {
                return count / 2;
            } else {
                return (count / 2) + 1;
            }
        } else {
            return count;
        }

    }

    @Override
    public View bindConvertView(int position, View convertView, SearchProductItem item) {
        if (showType == 0) { //大图模式
            // A new binding is inflated on every call and convertView is not used, so no values
            // from an earlier row carry over.
            SearchProductBigItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.adapter_search_product_big_item, null, false);

            SearchProductItem pooductOne = null;
            // The first index is checked too, so an out-of-range row leaves the left product null
            // instead of throwing.
            if (position * 2 < modelList.size()) {
                pooductOne = modelList.get(position * 2);
            }

            SearchProductItem pooductTwo = null;
            // With 7 products, row 3 reads index 6 for the left card and finds no index 7, so the
            // right card is hidden.
            if (position * 2 + 1 < modelList.size()) {
                pooductTwo = modelList.get(position * 2 + 1);
            }

            SearchProductBigItemContentBinding productOneBinding = binding.productOne;
            SearchProductBigItemContentBinding productTwoBinding = binding.productTwo;

            if (pooductOne != null) {
                if(pooductOne.getPromotionMarks() != null && pooductOne.getPromotionMarks().getItemProspectiveRebateAmount() > 0) {
                    SearchUtils.addRebateIcon(context, productOneBinding.title, pooductOne.getName());
                }else{
                    productOneBinding.title.setText(pooductOne.getName());
                }
                // The sale price goes through SearchUtils.setTextPointSize with the values 16 and
                // 14.
                SearchUtils.setTextPointSize(context,productOneBinding.price, pooductOne.getSalePriceString(),16,14);
                // Equal list and sale price strings hide the old price; otherwise
                // SearchUtils.setOldPrice shows the list price.
                if (pooductOne.getPriceString().equals(pooductOne.getSalePriceString())) {
                    productOneBinding.oldPrice.setVisibility(View.GONE);
                } else {
                    SearchUtils.setOldPrice(productOneBinding.oldPrice,pooductOne.getPriceString());
                }

                // The pay count uses the total volume, while the month-sales line below uses the
                // thirty-day volume.
                productOneBinding.payCount.setText(pooductOne.getTotalVolume() + "人付款");
                GImageLoader.displayResizeUrl(context, productOneBinding.productImage, pooductOne.getMainImage(), ImageWidth.IMAGE_WIDTH_1_2, AspectRatio.RATIO_1_1);
                // The card root is both the click target and the tag holder that onClick reads.
                productOneBinding.getRoot().setOnClickListener(this);
                productOneBinding.getRoot().setTag(pooductOne);

                productOneBinding.monthSaleCount.setVisibility(bSale ? View.VISIBLE : View.GONE);
                productOneBinding.monthSaleCount.setText("月销" + SearchUtils.formatThirtyDaysVolume(pooductOne.getThirtyDaysVolume()));
            }

            // The right card repeats the left card's steps for the second product of the pair.
            if (pooductTwo != null) {
                if(pooductTwo.getPromotionMarks() != null && pooductTwo.getPromotionMarks().getItemProspectiveRebateAmount() > 0) {
                    SearchUtils.addRebateIcon(context, productTwoBinding.title, pooductTwo.getName());
                }else{
                    productTwoBinding.title.setText(pooductTwo.getName());
                }
                SearchUtils.setTextPointSize(context,productTwoBinding.price, pooductTwo.getSalePriceString(),16,14);
                if (pooductTwo.getPriceString().equals(pooductTwo.getSalePriceString())) {
                    productTwoBinding.oldPrice.setVisibility(View.GONE);
                } else {
                    SearchUtils.setOldPrice(productTwoBinding.oldPrice,pooductTwo.getPriceString());
                }
                productTwoBinding.payCount.setText(pooductTwo.getTotalVolume() + "人付款");
                GImageLoader.displayResizeUrl(context, productTwoBinding.productImage, pooductTwo.getMainImage(), ImageWidth.IMAGE_WIDTH_1_2, AspectRatio.RATIO_1_1);
                productTwoBinding.getRoot().setOnClickListener(this);
                productTwoBinding.getRoot().setTag(pooductTwo);

                productTwoBinding.monthSaleCount.setVisibility(bSale ? View.VISIBLE : View.GONE);
                productTwoBinding.monthSaleCount.setText("月销" + SearchUtils.formatThirtyDaysVolume(pooductTwo.getThirtyDaysVolume()));
                productTwoBinding.getRoot().setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the empty right card's space, so a lone left card keeps its
                // place in the grid.
                productTwoBinding.getRoot().setVisibility(View.INVISIBLE);
            }
            return binding.getRoot();
        } else {
            SearchProductSmallItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.adapter_search_product_small_item, null, false);
            // In small mode the row position is the product index, matching the unhalved count.
            SearchProductItem product = modelList.get(position);
            GImageLoader.displayResizeUrl(context, binding.productImage, product.getMainImage(), ImageWidth.IMAGE_WIDTH_1_2, AspectRatio.RATIO_1_1);
            if(product.getPromotionMarks() != null && product.getPromotionMarks().getItemProspectiveRebateAmount() > 0) {
                SearchUtils.addRebateIcon(context, binding.title, product.getName());
            }else{
                binding.title.setText(product.getName());
            }

            SearchUtils.setTextPointSize(context,binding.price, product.getSalePriceString(),16,14);

            binding.payCount.setText(product.getTotalVolume()+"人付款");

            // Equal price strings hide the old price here as well; otherwise the list price is
            // shown through SearchUtils.setOldPrice.
            if(product.getPriceString().equals(product.getSalePriceString())) {
                binding.oldPrice.setVisibility(View.GONE);
            }else{
                SearchUtils.setOldPrice(binding.oldPrice,product.getPriceString());
            }

            GImageLoader.displayResizeUrl(context, binding.productImage, product.getMainImage(), ImageWidth.IMAGE_WIDTH_1_2, AspectRatio.RATIO_1_1);

            binding.monthSaleCount.setVisibility(bSale ? View.VISIBLE : View.GONE);
            binding.monthSaleCount.setText("月销" + SearchUtils.formatThirtyDaysVolume(product.getThirtyDaysVolume()));

            // Listener and tag are set on the root so a tap anywhere on the row opens this
            // product.
            binding.getRoot().setOnClickListener(this);
            binding.getRoot().setTag(product);

            return binding.getRoot();
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the product stored during bind, in either mode.
        SearchProductItem product = (SearchProductItem) v.getTag();
        ProductDetailActivity.start(context, product.getShopId(), product.getId(), product.getMainImage(), "");
        // Only the value 1 sends the search event; any other value sends the recommendation event.
        if (fromClassName == 1) {
            statisticsGoods(product);
        } else {
            statisticsRecommend(product);
        }
    }

    //搜索商品时商品点击统计
    public void statisticsGoods(SearchProductItem product) {
        ArrayList<HashMap<String, String>> valList = new ArrayList<>();
        HashMap<String, String> param = new HashMap<>();
        param.put("page_name", "搜索详情页点击商品");
        param.put("shop_id", product.getShopId() + "");
        param.put("product_id", product.getId() + "");
        param.put("s_source", sTypeSource);
        // A search type of 1 reports "product"; any other value, including the default 0, reports
        // "shop".
        param.put("s_type", searchType == 1 ? "product":"shop");
        param.put("s_entrance", sTypeEntrance);
        // Sort codes map as 0 to overall, 1 to sales, 2 to price, and anything else to new items;
        // for example 5 reports new items.
        param.put("s_sort", sortType == 0 ? "综合" : sortType == 1 ? "销量" : sortType == 2 ? "价格" : "新品");
        param.put("show_grid", "网格模式");
        param.put("rank_sort", " rank_sales");
        param.put("s_word", searchStr);
        valList.add(param);
        StatisticsUtil.onEvent(context, "B000A026", valList);
    }

    //为你推荐时商品点击统计
    public void statisticsRecommend(SearchProductItem product) {
        // The recommendation event carries only the page name, the ids and the search type.
        ArrayList<HashMap<String, String>> valList = new ArrayList<>();
        HashMap<String, String> param = new HashMap<>();
        param.put("page_name","为你推荐页点击商品");
        param.put("shop_id",product.getShopId()+"");
        param.put("product_id",product.getId()+"");
        // Uses the same product or shop mapping as the search event.
        param.put("s_type", searchType == 1 ? "product":"shop");
        valList.add(param);
        StatisticsUtil.onEvent(context,"B000A032",valList);
    }
}
