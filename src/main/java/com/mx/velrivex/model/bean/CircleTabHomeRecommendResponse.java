/*
 * Response of the circle home recommend request, with its payload under data.
 */
package com.mx.velrivex.model.bean;

/**
 * 圈子首页推荐内容的响应
 */
public class CircleTabHomeRecommendResponse {
    private CircleTabHomeRecommendData data;

    public CircleTabHomeRecommendData getData() {
        return data;
    }

    public void setData(CircleTabHomeRecommendData data) {
        this.data = data;
    }
}
