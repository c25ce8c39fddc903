/*
 * Response of the topic feed request, with its payload under data.
 */
package com.mx.velrivex.model.bean;

/**
 * 话题流的响应
 */
public class CircleLookForHotTopicResponse {
    private CircleLookForHotTopicData data;

    public CircleLookForHotTopicData getData() {
        return data;
    }

    public void setData(CircleLookForHotTopicData data) {
        this.data = data;
    }
}
