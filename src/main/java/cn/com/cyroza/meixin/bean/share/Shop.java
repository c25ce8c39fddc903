/*
 * Holds a shop card shared into chat with id, name and icon strings plus two flags. It can be
 * built empty, with all five values, or from a collected-shop entry, which fills only the id.
 */
package cn.com.cyroza.meixin.bean.share;

import cn.com.cyroza.meixin.entity.response.mine.response.MineCollectionShopResponse;

import java.io.Serializable;

/**
 * 分享到聊天的店铺卡片
 */
public class Shop implements Serializable {

    /**
     * Fixed version id; changing it makes previously serialized cards fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String id;// 店铺编号
    private String name;// 店铺名称
    private String icon;// 店铺图标
    private boolean straightDown;// 是否直降
    private boolean redPackage;// 是否有红包

    public Shop() {
    }

    /**
     * Name comes before id in the parameters, the reverse of the field order; both are Strings, so
     * a swap compiles.
     */
    public Shop(String name, String id, String icon, boolean straightDown, boolean redPackage) {
        this.name = name;
        this.id = id;
        this.icon = icon;
        this.straightDown = straightDown;
        this.redPackage = redPackage;
    }

    /**
     * 收藏的店铺
     */
    public Shop(MineCollectionShopResponse.CollectionShopEntity entity) {
        // Only the id is taken, via String.valueOf; name and icon stay null and both flags false
        // until callers set them.
        this.id = String.valueOf(entity.shopId);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isStraightDown() {
        return straightDown;
    }

    public void setIsStraightDown(boolean straightDown) {
        this.straightDown = straightDown;
    }

    public boolean isRedPackage() {
        return redPackage;
    }

    public void setIsRedPackage(boolean redPackage) {
        this.redPackage = redPackage;
    }
}
