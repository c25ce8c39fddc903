/*
 * Pairs two topic cards into one list row, one on the left and one on the right. Nothing here
 * requires both sides to be filled, and each field stays null until its setter runs.
 */
package com.mx.velrivex.viewmodel.viewbean;

/**
 * 话题流的一行两列
 */
public class CircleHotTopicThreeDoubleViewBean extends CircleTabHomeBaseItemViewBean {
    private CircleHotTopicThreeViewBean topicLeft;
    private CircleHotTopicThreeViewBean topicRight;

    public CircleHotTopicThreeViewBean getTopicLeft() {
        return topicLeft;
    }

    public void setTopicLeft(CircleHotTopicThreeViewBean topicLeft) {
        this.topicLeft = topicLeft;
    }

    public CircleHotTopicThreeViewBean getTopicRight() {
        return topicRight;
    }

    public void setTopicRight(CircleHotTopicThreeViewBean topicRight) {
        this.topicRight = topicRight;
    }
}
