package cn.com.cyroza.meixin.entity.response.bradeno.entity;

import java.io.Serializable;

/** One cell of the super-rebate grid: its words, its picture and the product it opens. */
public class BradeNoSuperRebate implements Serializable {
    private long id;
    private String title;
    private String desc;
    private String image;
    private long productId;
    private long shopId;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public long getProductId() {
        return productId;
    }

    public long getShopId() {
        return shopId;
    }
}
