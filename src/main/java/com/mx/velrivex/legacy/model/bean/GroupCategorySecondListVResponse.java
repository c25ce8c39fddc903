/*
 * Holds a category's group listing under data.resultList, and each entry wraps one group. Callers
 * read data, then resultList, then getGroup, and any of these is null if it was never set.
 */
package com.mx.velrivex.legacy.model.bean;

import java.util.List;

/**
 * 分类下的圈子列表
 */
public class GroupCategorySecondListVResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<GroupCategorySecondListBeanResponse> resultList;

        public List<GroupCategorySecondListBeanResponse> getResultList() {
            return resultList;
        }

        public void setResultList(List<GroupCategorySecondListBeanResponse> resultList) {
            this.resultList = resultList;
        }
    }
}
