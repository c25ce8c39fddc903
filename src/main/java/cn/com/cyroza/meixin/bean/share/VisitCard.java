/*
 * Holds a business card for a person or a group with four string fields. It is built empty and set
 * field by field, or built in one four-argument call.
 */
package cn.com.cyroza.meixin.bean.share;

import java.io.Serializable;

/**
 * 名片：个人或群
 */
public class VisitCard implements Serializable {

    /**
     * Fixed version id; changing it makes previously serialized cards fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String id;// 用户或群编号
    private String icon;// 头像
    private String name;// 名称
    private String introduction;// 群介绍

    public VisitCard() {
    }

    /**
     * Order is id, icon, name, introduction; all are Strings, so the compiler cannot catch a swap.
     */
    public VisitCard(String id, String icon, String name, String introduction) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.introduction = introduction;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
