/*
 * Plain holder with public fields and no observability. Display values are already strings, while
 * status and isAllowfanli stay ints.
 */
package cn.com.cyroza.meixin.logic.seller.viewmodel.viewbean;

/**
 * 分类下商品列表中的一行，已按显示格式转成文字；status 1 为上架，-1 为下架
 */
public class SellerShopProductViewBean {
    public String productId;
    public String productName;
    public String productImage;
    public String productUrl;
    public String productPrice;
    public String productSaleCount;
    public String stockQuantity;
    public String onShelfTime;
    public String offShelfTime;
    public int status;
    public int isAllowfanli;
}
