/*
 * Holds a product card shared into chat with ids, name, price, image, rebate amount and rebate
 * marker. Besides the empty and all-field constructors, one constructor copies a collected-goods
 * entry, choosing the id and scaling the rebate, so a favourites item can be shared directly.
 */
package cn.com.cyroza.meixin.bean.share;

import cn.com.cyroza.meixin.entity.response.mine.response.MineCollectionGoodsResponse.CollectionGoodItemEntity;

import java.io.Serializable;

/**
 * 分享到聊天的商品卡片
 */
public class Product implements Serializable {

    private static final long serialVersionUID = 1L;

    private long proId;// 商品编号
    private long shopId;// 店铺编号
    private String prodName;// 商品名称
    private double prodPirce;// 商品价格
    private String productLogo;// 商品图片
    private double rebatePrice;// 返利金额
    private String kid;// 返利标识

    public Product() {
    }

    /**
     * Parameter order differs from field order: name comes first, then shopId before proId; both
     * ids are long, so swapping them compiles.
     */
    public Product(String prodName, long shopId, long proId, double prodPirce, String productLogo, double rebatePrice,
                   String kid) {
        this.prodName = prodName;
        this.shopId = shopId;
        this.proId = proId;
        this.prodPirce = prodPirce;
        this.productLogo = productLogo;
        this.rebatePrice = rebatePrice;
        this.kid = kid;
    }

    /**
     * 收藏的商品
     */
    public Product(CollectionGoodItemEntity entity) {
        // Prefers the nested item's id; without an item it falls back to the entry's own id, and
        // to 0 when that is null too.
        this.proId = entity.item != null ? entity.item.id : (entity.id == null ? 0 : entity.id);
        // shopId is copied as is; this constructor never fills the price field, which stays 0.0.
        this.shopId = entity.shopId;
        // Name and image come only from the nested item and stay null when it is missing.
        this.prodName = entity.item == null ? null : entity.item.name;
        this.productLogo = entity.item == null ? null : entity.item.mainImage;
        // The raw amount is divided by 100 as a double, so 1250 becomes 12.5; with no promotion
        // marks the rebate is 0.
        this.rebatePrice = entity.promotionMarks == null ? 0 : entity.promotionMarks.itemProspectiveRebateAmount / 100d;
        this.kid = entity.kid;
    }

    public long getProId() {
        return proId;
    }

    public void setProId(long proId) {
        this.proId = proId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public double getProdPirce() {
        return prodPirce;
    }

    public void setProdPirce(double prodPirce) {
        this.prodPirce = prodPirce;
    }

    public String getProductLogo() {
        return productLogo;
    }

    public void setProductLogo(String productLogo) {
        this.productLogo = productLogo;
    }

    public double getRebatePrice() {
        return rebatePrice;
    }

    public void setRebatePrice(double rebatePrice) {
        this.rebatePrice = rebatePrice;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }
}
