/*
 * Display data for one product tile, using the same field names as SearchProductItem except that
 * its two sales counts become one saleQuantity and the rebate amount moves from the nested marks
 * into a plain field. Every member is a plain getter/setter pair with no derived values.
 */
package cn.com.cyroza.meixin.logic.search.viewmodel.bean;

/**
 * 搜索结果网格中一个商品的展示数据；价格以分为单位，bSale 为 true 时显示月销量
 */
public class SearchItemBean {
    private long id;
    private long shopId;
    private String name;
    private String mainImage;
    private long price;
    private long salePrice;
    private String priceString;
    private String salePriceString;
    /**
     * A single sales figure; which of SearchProductItem's two counts fills it is decided where the
     * bean is built, not in this class.
     */
    private int saleQuantity;
    /**
     * Plain copy of the rebate amount, 0 when never set.
     */
    private long itemProspectiveRebateAmount;
    /**
     * bSale is false when never set, and its accessors are named isbSale and setbSale after the
     * field.
     */
    private boolean bSale;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(long salePrice) {
        this.salePrice = salePrice;
    }

    public String getPriceString() {
        return priceString;
    }

    public void setPriceString(String priceString) {
        this.priceString = priceString;
    }

    public String getSalePriceString() {
        return salePriceString;
    }

    public void setSalePriceString(String salePriceString) {
        this.salePriceString = salePriceString;
    }

    public int getSaleQuantity() {
        return saleQuantity;
    }

    public void setSaleQuantity(int saleQuantity) {
        this.saleQuantity = saleQuantity;
    }

    public long getItemProspectiveRebateAmount() {
        return itemProspectiveRebateAmount;
    }

    public void setItemProspectiveRebateAmount(long itemProspectiveRebateAmount) {
        this.itemProspectiveRebateAmount = itemProspectiveRebateAmount;
    }

    public boolean isbSale() {
        return bSale;
    }

    public void setbSale(boolean bSale) {
        this.bSale = bSale;
    }
}
