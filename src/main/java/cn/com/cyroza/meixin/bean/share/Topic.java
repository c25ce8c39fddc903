/*
 * Holds a topic card shared into chat, covering the topic itself, an attached product with price
 * and rebate, a shop name and picture, and two flags. Prices are kept as strings, so no formatting
 * happens here. The full constructor sets every field except backTopicName, which only its setter
 * fills. A second constructor builds a minimal card from a collected-topic entry.
 */
package cn.com.cyroza.meixin.bean.share;

import cn.com.cyroza.meixin.entity.response.mine.response.MineCollectTopicResponse;

import java.io.Serializable;

/**
 * 分享到聊天的话题卡片
 */
public class Topic implements Serializable {

    /**
     * Fixed version id; changing it makes previously serialized cards fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String topicId;// 话题编号
    private String title;// 话题名称
    private String content;// 话题内容
    /**
     * Plain int with no range check; it stays 0 when no constructor or setter assigns it.
     */
    private int topicType;// 话题类型
    private String topicPic;// 话题图片
    private String itemPic;// 商品图片
    private String itemName;// 商品名称
    private String itemPrice;// 商品价格
    private String rebatePrice;// 返利价格
    private String shopPic;// 店铺图片
    private String shopName;// 店铺名称
    /**
     * Not a constructor parameter; only setBackTopicName assigns it.
     */
    private String backTopicName;// 原话题名称
    private boolean straightDown;// 是否直降
    private boolean hasRedPackage;// 是否有红包

    public Topic() {
    }

    /**
     * Thirteen arguments in field order with backTopicName skipped; ten of them are Strings placed
     * side by side, so a misordered call still compiles.
     */
    public Topic(String topicId, String title, String content, int topicType, String topicPic, String itemPic,
                 String itemName, String itemPrice, String rebatePrice, String shopPic, String shopName,
                 boolean straightDown, boolean hasRedPackage) {
        this.topicId = topicId;
        this.title = title;
        this.content = content;
        this.topicType = topicType;
        this.topicPic = topicPic;
        this.itemPic = itemPic;
        this.itemName = itemName;
        this.itemPrice = itemPrice;
        this.rebatePrice = rebatePrice;
        this.shopPic = shopPic;
        this.shopName = shopName;
        this.straightDown = straightDown;
        this.hasRedPackage = hasRedPackage;
    }

    /**
     * 收藏的话题
     */
    public Topic(MineCollectTopicResponse.CollectionTopicEntity entity) {
        // With no nested topic the card stays entirely empty: null strings, topicType 0 and both
        // flags false.
        if (entity.topic != null) {
            // Only id and name are copied; String.valueOf turns a numeric id such as 42 into "42",
            // and every other field keeps its default.
            this.topicId = String.valueOf(entity.topic.getId());
            this.title = entity.topic.getName();
        }
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public String getTopicPic() {
        return topicPic;
    }

    public void setTopicPic(String topicPic) {
        this.topicPic = topicPic;
    }

    public String getItemPic() {
        return itemPic;
    }

    public void setItemPic(String itemPic) {
        this.itemPic = itemPic;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getRebatePrice() {
        return rebatePrice;
    }

    public void setRebatePrice(String rebatePrice) {
        this.rebatePrice = rebatePrice;
    }

    public String getShopPic() {
        return shopPic;
    }

    public void setShopPic(String shopPic) {
        this.shopPic = shopPic;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getBackTopicName() {
        return backTopicName;
    }

    public void setBackTopicName(String backTopicName) {
        this.backTopicName = backTopicName;
    }

    public boolean isStraightDown() {
        return straightDown;
    }

    public void setStraightDown(boolean straightDown) {
        this.straightDown = straightDown;
    }

    public boolean isHasRedPackage() {
        return hasRedPackage;
    }

    public void setHasRedPackage(boolean hasRedPackage) {
        this.hasRedPackage = hasRedPackage;
    }
}
