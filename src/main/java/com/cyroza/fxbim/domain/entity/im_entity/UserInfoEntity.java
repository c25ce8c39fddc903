/*
 * Gathers what a profile page shows about one user: the UserEntity itself, expert info, follow
 * state, friendship, counts of owned topics and circles, and the user's shop. Each part is its own
 * nested object, so any one may be null while the rest is present, and a reader must null-check
 * getAttentionStatus, getUserOwnedTopicQuantity or getUserOwnedGroupQuantity before reading a
 * count from it. Expert info appears both here and inside UserEntity as two separate fields, and
 * nothing keeps them in step.
 */
package com.cyroza.fxbim.domain.entity.im_entity;

/**
 * A user with the follow, friendship and ownership facts the home page shows.
 */
public class UserInfoEntity {
    private UserEntity user;
    private ExpertInfoEntity expertInfo;
    private AttentionStatusBean attentionStatus;
    private FriendshipBean friendship;
    private UserOwnedTopicQuantityBean userOwnedTopicQuantity;
    private UserOwnedGroupQuantityBean userOwnedGroupQuantity;
    private ShopEntity shop;

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public ExpertInfoEntity getExpertInfo() {
        return expertInfo;
    }

    public void setExpertInfo(ExpertInfoEntity expertInfo) {
        this.expertInfo = expertInfo;
    }

    public AttentionStatusBean getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(AttentionStatusBean attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public FriendshipBean getFriendship() {
        return friendship;
    }

    public void setFriendship(FriendshipBean friendship) {
        this.friendship = friendship;
    }

    public UserOwnedTopicQuantityBean getUserOwnedTopicQuantity() {
        return userOwnedTopicQuantity;
    }

    public void setUserOwnedTopicQuantity(UserOwnedTopicQuantityBean userOwnedTopicQuantity) {
        this.userOwnedTopicQuantity = userOwnedTopicQuantity;
    }

    public UserOwnedGroupQuantityBean getUserOwnedGroupQuantity() {
        return userOwnedGroupQuantity;
    }

    public void setUserOwnedGroupQuantity(UserOwnedGroupQuantityBean userOwnedGroupQuantity) {
        this.userOwnedGroupQuantity = userOwnedGroupQuantity;
    }

    public ShopEntity getShop() {
        return shop;
    }

    public void setShop(ShopEntity shop) {
        this.shop = shop;
    }

    /**
     * Two follow flags plus the following and follower counts. The getters are named isIsAttention
     * and isIsFans because the fields already start with "is" and the boolean getter adds another.
     * The counts have getters but no setters, so nothing in this class can change them from 0.
     */
    public static class AttentionStatusBean {
        private boolean isAttention;
        private boolean isFans;
        /** How many people the user follows, and how many follow the user. */
        private int attentionQuantity;
        private int fansQuantity;

        public int getAttentionQuantity() {
            return attentionQuantity;
        }

        public int getFansQuantity() {
            return fansQuantity;
        }

        public boolean isIsAttention() {
            return isAttention;
        }

        public void setIsAttention(boolean isAttention) {
            this.isAttention = isAttention;
        }

        public boolean isIsFans() {
            return isFans;
        }

        public void setIsFans(boolean isFans) {
            this.isFans = isFans;
        }
    }

    /**
     * A friend flag and an int status whose values are not defined here. Unlike the other nested
     * beans it is Serializable.
     */
    public static class FriendshipBean implements java.io.Serializable {
        private boolean isFriend;
        private int status;

        public boolean isIsFriend() {
            return isFriend;
        }

        public void setIsFriend(boolean isFriend) {
            this.isFriend = isFriend;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * One owned-topic count with a getter and no setter; without a setter, nothing in this class
     * can change it from 0.
     */
    public static class UserOwnedTopicQuantityBean {
        private int ownedTopicQuantity;

        public int getOwnedTopicQuantity() {
            return ownedTopicQuantity;
        }
    }

    /**
     * Same shape as the topic count, for owned circles, also readable only.
     */
    public static class UserOwnedGroupQuantityBean {
        private int ownedGroupQuantity;

        public int getOwnedGroupQuantity() {
            return ownedGroupQuantity;
        }
    }
}
