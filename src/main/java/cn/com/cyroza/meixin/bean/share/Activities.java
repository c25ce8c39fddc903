/*
 * Carries the fields of an activity card shared into chat, all six as strings. It can be built
 * empty and filled through setters, or built in one call with every value.
 */
package cn.com.cyroza.meixin.bean.share;

import java.io.Serializable;

/**
 * 分享到聊天的活动卡片
 */
public class Activities implements Serializable {

    /**
     * Fixed version id, so serialized cards still deserialize after compatible edits to the class;
     * changing it makes older serialized cards unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String title;// 标题
    private String summary;// 摘要
    private String pic;// 图片
    private String shareUrl;// 应用内链接
    private String shopId;// 店铺编号
    private String target;// 网页链接

    public Activities() {
    }

    /**
     * Argument order is title, summary, pic, shareUrl, shopId, target; all are Strings, so a
     * swapped pair compiles without any error.
     */
    public Activities(String title, String summary, String pic, String shareUrl, String shopId, String target) {
        this.title = title;
        this.summary = summary;
        this.pic = pic;
        this.shareUrl = shareUrl;
        this.shopId = shopId;
        this.target = target;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
