/*
 * Holds the data of the row under a topic's body: its author and expert info, creation time, like
 * state and count, the liking users, the reply count, a flag for unreviewed data and an optional
 * ad. Every field starts at null, 0 or false and is only changed through its setter, with no
 * checks.
 */
package com.mx.elnedex.legacy.viewmodel.viewbean;

import com.cyroza.fxbim.domain.entity.im_entity.ExpertInfoEntity;
import com.cyroza.fxbim.domain.entity.im_entity.UserEntity;
import java.util.List;

/**
 * 话题正文下方的点赞栏（作者、时间、点赞用户、回复数、广告）
 */
public class TopicFavoritesItemViewBean extends TopicBaseItemViewBean {
    private UserEntity user;
    private ExpertInfoEntity expertInfo;
    private long creatTime;
    /**
     * liked and quantity are set separately; nothing here keeps the count in step with the flag.
     */
    private boolean liked;
    private int quantity;
    /**
     * Stored as given, so later changes to the caller's list show through; null until set.
     */
    private List<UserViewBean> userViewBeanList;
    private int replyCount;
    private boolean hasUnreviewedData;
    /**
     * Null unless set, so readers must allow a row without an ad.
     */
    private TopicDetailADViewBean adViewBean;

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

    public long getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public List<UserViewBean> getUserViewBeanList() {
        return userViewBeanList;
    }

    public void setUserViewBeanList(List<UserViewBean> userViewBeanList) {
        this.userViewBeanList = userViewBeanList;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public boolean isHasUnreviewedData() {
        return hasUnreviewedData;
    }

    public void setHasUnreviewedData(boolean hasUnreviewedData) {
        this.hasUnreviewedData = hasUnreviewedData;
    }

    public TopicDetailADViewBean getAdViewBean() {
        return adViewBean;
    }

    public void setAdViewBean(TopicDetailADViewBean adViewBean) {
        this.adViewBean = adViewBean;
    }
}
