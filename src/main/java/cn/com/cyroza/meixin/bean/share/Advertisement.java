/*
 * Holds an advertisement card shared into chat with five string fields. Each field can be set one
 * by one, or all at once through the five-argument constructor.
 */
package cn.com.cyroza.meixin.bean.share;

import java.io.Serializable;

/**
 * 分享到聊天的广告卡片
 */
public class Advertisement implements Serializable {

    /**
     * Fixed version id; changing it makes previously serialized cards fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String type;// 类型
    private String title;// 标题
    private String pic;// 图片
    private String target;// 广告链接
    private String subTitle;// 副标题

    public Advertisement() {
    }

    /**
     * Follows field order type, title, pic, target, subTitle; every parameter is a String, so a
     * swap compiles without error.
     */
    public Advertisement(String type, String title, String pic, String target, String subTitle) {
        this.type = type;
        this.title = title;
        this.pic = pic;
        this.target = target;
        this.subTitle = subTitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
