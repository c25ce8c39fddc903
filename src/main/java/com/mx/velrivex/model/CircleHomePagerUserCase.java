/*
 * Keeps per-tab topic counts in a map that onOpen creates and onClose clears. getTopicCount
 * returns -1 for an unknown tab, and both get and set need onOpen to run first.
 */
package com.mx.velrivex.model;

import com.mx.framework2.model.UseCase;

import java.util.HashMap;
import java.util.Map;

public class CircleHomePagerUserCase extends UseCase {
    Map<String,Integer> topicCountMap;

    @Override
    protected void onOpen() {
        topicCountMap = new HashMap<>();
    }

    @Override
    protected void onClose() {
        topicCountMap.clear();
    }

    public int getTopicCount(String tabKey) {
        Integer count = topicCountMap.get(tabKey);
        return count == null ? -1 : count;
    }

    public void setTopicCount(String tabKey, int count) {
        topicCountMap.put(tabKey, count);
    }
}
