/*
 * Response listing nearby users: data.users holds one PeopleNearby per user, pairing the user's
 * profile and expert info with the distance.
 */
package com.mx.pelrivio.model.bean;

import cn.com.cyroza.meixin.logic.mine.model.bean.ComboPersonInfoResponse;

import com.cyroza.fxbim.domain.entity.im_entity.ExpertInfoEntity;
import com.mx.network.MBean;

import java.io.Serializable;
import java.util.List;

/**
 * 附近的人 / 摇一摇的结果
 */
public class PeopleNearbyResponse extends MBean {
    /**
     * No default is assigned, so data stays null when the response carries none.
     */
    public Data data;

    public static class Data implements Serializable {
        public List<PeopleNearby> users;
    }

    public static class PeopleNearby implements Serializable {
        public ComboPersonInfoResponse.User user;
        public ExpertInfoEntity expertInfo;
        /** 距离，单位 km */
        public double distance;
    }
}
