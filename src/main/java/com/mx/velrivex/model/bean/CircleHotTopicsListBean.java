/*
 * Titled list of topics. The recommend data uses this one type for both its hot topics and quality
 * life blocks, so a change here affects both.
 */
package com.mx.velrivex.model.bean;

import com.mx.elnedex.legacy.model.bean2.TopicEntity;
import java.util.List;

/**
 * 热门话题或品质生活
 */
public class CircleHotTopicsListBean {
    private String mainTitle;
    private String subTitle;
    private List<TopicEntity> peas;

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public List<TopicEntity> getPeas() {
        return peas;
    }

    public void setPeas(List<TopicEntity> peas) {
        this.peas = peas;
    }
}
