/*
 * Topic feed payload holding the feed's topics and the categories of interest. Both are plain
 * lists set from outside with no checks, and each is null until set.
 */
package com.mx.velrivex.model.bean;

import com.cyroza.fxbim.domain.entity.im_entity.CategoryEntity;
import com.mx.elnedex.legacy.model.bean2.TopicEntity;
import java.util.List;

/**
 * 圈子首页的话题流，及用户感兴趣的分类
 */
public class CircleLookForHotTopicData {
    private List<TopicEntity> feedTopics;
    private List<CategoryEntity> interestCategories;

    public List<TopicEntity> getFeedTopics() {
        return feedTopics;
    }

    public void setFeedTopics(List<TopicEntity> feedTopics) {
        this.feedTopics = feedTopics;
    }

    public List<CategoryEntity> getInterestCategories() {
        return interestCategories;
    }

    public void setInterestCategories(List<CategoryEntity> interestCategories) {
        this.interestCategories = interestCategories;
    }
}
