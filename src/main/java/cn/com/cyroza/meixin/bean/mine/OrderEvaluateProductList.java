/*
 * Holds one product being evaluated. Read-only product fields (image, name, price, fee, ids,
 * comment flag) sit beside writable evaluation fields (description, image URLs, service and
 * express grades, goods score, shop id) that callers fill in.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class OrderEvaluateProductList implements Serializable {
    private String productImage;
    private String productName;
    /**
     * Starts as a non-null String, so getEvaluatEoodsDescribe returns non-null until
     * setEvaluatEoodsDescribe is given null; the other reference fields start as null.
     */
    private String evaluatEoodsDescribe = "";
    private java.util.List<String> imageUrlArray;
    /**
     * The grades and the goods score default to 0 until their setters run, so an untouched entry
     * reads zero for each.
     */
    private int serviceGrade;
    private int expressService;
    private boolean isLastData;
    private boolean isOlnyOneData;
    /**
     * orderItemId is a read-only String, while OrderItems.getId returns a long.
     */
    private String orderItemId;
    private int evaluateGoodsScore;
    /**
     * Fee and price are Strings, so any arithmetic on them needs parsing first.
     */
    private String productFee;
    private String productPrice;
    private String productId;
    /**
     * An int here, unlike the String shopId in MineOrderDetailsBean.DataBean.ProductBean; an unset
     * value reads 0.
     */
    private int shopId;
    private boolean lastData;
    private boolean hasComment;

    public String getProductImage() {
        return productImage;
    }

    public String getProductName() {
        return productName;
    }

    public String getEvaluatEoodsDescribe() {
        return evaluatEoodsDescribe;
    }

    public void setEvaluatEoodsDescribe(String evaluatEoodsDescribe) {
        this.evaluatEoodsDescribe = evaluatEoodsDescribe;
    }

    public java.util.List<String> getImageUrlArray() {
        return imageUrlArray;
    }

    public void setImageUrlArray(java.util.List<String> imageUrlArray) {
        this.imageUrlArray = imageUrlArray;
    }

    public int getServiceGrade() {
        return serviceGrade;
    }

    public void setServiceGrade(int serviceGrade) {
        this.serviceGrade = serviceGrade;
    }

    public int getExpressService() {
        return expressService;
    }

    public void setExpressService(int expressService) {
        this.expressService = expressService;
    }

    public void setIsLastData(boolean isLastData) {
        this.isLastData = isLastData;
    }

    public void setIsOlnyOneData(boolean isOlnyOneData) {
        this.isOlnyOneData = isOlnyOneData;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public int getEvaluateGoodsScore() {
        return evaluateGoodsScore;
    }

    public void setEvaluateGoodsScore(int evaluateGoodsScore) {
        this.evaluateGoodsScore = evaluateGoodsScore;
    }

    public String getProductFee() {
        return productFee;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getProductId() {
        return productId;
    }

    public int getShopId() {
        return shopId;
    }

    public void setShopId(int shopId) {
        this.shopId = shopId;
    }

    public boolean isLastData() {
        return lastData;
    }

    public boolean getHasComment() {
        return hasComment;
    }
}
