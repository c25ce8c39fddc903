/*
 * Holds a red-packet card shared into chat with six string fields. It is built empty and filled
 * with setters, or built in one six-argument call.
 */
package cn.com.cyroza.meixin.bean.share;

import java.io.Serializable;

/**
 * 分享到聊天的红包卡片
 */
public class RedPacket implements Serializable {

    /**
     * Fixed version id; changing it makes previously serialized cards fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String title;// 标题
    private String subTitle;// 副标题
    private String pic;// 图标
    private String shopId;// 店铺编号
    private String content;// 右侧文字
    private String target;// 跳转目标

    public RedPacket() {
    }

    /**
     * Argument order is title, subTitle, pic, shopId, content, target, matching the fields; all
     * are Strings, so a swapped pair still compiles.
     */
    public RedPacket(String title, String subTitle, String pic, String shopId, String content, String target) {
        this.title = title;
        this.subTitle = subTitle;
        this.pic = pic;
        this.shopId = shopId;
        this.content = content;
        this.target = target;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
