/*
 * JSON response of the recommended-users request; UserUseCase passes the whole bean on, and
 * callers reach the list through data.users.
 */
package com.mx.pelrivio.model.bean;

import com.mx.brivotra.model.bean.ComboPersonInfoBean;
import com.mx.network.MBean;

import java.util.List;

/**
 * 加好友页推荐的用户
 */
public class AddFriendsRecommendBean extends MBean {
    public RecommendData data;

    public static class RecommendData {
        public List<RecommendUserBean> users;
    }

    public static class RecommendUserBean {
        public ComboPersonInfoBean.User user;
        public ComboPersonInfoBean.ExpertInfo expertInfo;
        public String recommendedReason;
    }
}
