/*
 * Holds recommended groups in two levels: data.list is a list of Block, and each Block's itemData
 * lists GroupInfoEntity items. To reach every group, a caller walks each block and reads its
 * itemData, checking each level for null.
 */
package com.mx.velrivex.legacy.model.bean;

import java.util.List;

/**
 * 推荐的热门圈子：按块返回，每块的 itemData 为其中的圈子
 */
public class GroupSplendidHotListResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<Block> list;

        public List<Block> getList() {
            return list;
        }

        public void setList(List<Block> list) {
            this.list = list;
        }
    }

    public static class Block {
        private List<GroupInfoEntity> itemData;

        public List<GroupInfoEntity> getItemData() {
            return itemData;
        }

        public void setItemData(List<GroupInfoEntity> itemData) {
            this.itemData = itemData;
        }
    }
}
