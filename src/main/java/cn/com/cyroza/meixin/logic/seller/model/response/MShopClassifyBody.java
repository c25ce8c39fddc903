/*
 * Request body with a shop id and a category name; it has setters but no getters.
 */
package cn.com.cyroza.meixin.logic.seller.model.response;

import java.io.Serializable;

/**
 * 请求体：新建或改名的店铺分类
 */
public class MShopClassifyBody implements Serializable {
    /**
     * Boxed Long, so the shop id can be left null.
     */
    private Long shopId;
    private String name;

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
