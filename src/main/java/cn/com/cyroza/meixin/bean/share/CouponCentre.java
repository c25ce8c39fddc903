/*
 * Holds a coupon-centre card shared into chat with five string fields. It is built empty and
 * filled by setters, or built in one call.
 */
package cn.com.cyroza.meixin.bean.share;

import java.io.Serializable;

/**
 * 分享到聊天的领券中心卡片
 */
public class CouponCentre implements Serializable {

    /**
     * Fixed version id; changing it makes previously serialized cards fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String title;// 标题
    private String description;// 描述
    private String pic;// 图片
    private String target;// 跳转链接
    private String shopId;// 店铺编号

    public CouponCentre() {
    }

    /**
     * Order is title, description, pic, target, shopId, matching the field order; all are Strings,
     * so the compiler cannot catch a swap.
     */
    public CouponCentre(String title, String description, String pic, String target, String shopId) {
        this.title = title;
        this.description = description;
        this.pic = pic;
        this.target = target;
        this.shopId = shopId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
