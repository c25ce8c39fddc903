/*
 * Circle home banner block holding one list of ad beans under peas, null until set.
 */
package com.mx.velrivex.model.bean;

import com.mx.velrivex.legacy.model.bean.GroupTabHomeAdvBean;
import java.util.List;

/**
 * 圈子首页的轮播广告
 */
public class CircleBannerListBean {
    private List<GroupTabHomeAdvBean> peas;

    public List<GroupTabHomeAdvBean> getPeas() {
        return peas;
    }

    public void setPeas(List<GroupTabHomeAdvBean> peas) {
        this.peas = peas;
    }
}
