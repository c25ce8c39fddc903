/*
 * Hot experts block: a list of user entities under peas, null until set.
 */
package com.mx.velrivex.model.bean;

import com.cyroza.fxbim.domain.entity.im_entity.UserEntity;
import java.util.List;

/**
 * 热门达人
 */
public class CircleHotExpertsListBean {
    private List<UserEntity> peas;

    public List<UserEntity> getPeas() {
        return peas;
    }

    public void setPeas(List<UserEntity> peas) {
        this.peas = peas;
    }
}
