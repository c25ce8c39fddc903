package cn.com.cyroza.meixin.ui.seller.orderandother.entity;

import java.io.Serializable;

public class CommentsDetalisListEntity implements Serializable {
    private boolean success;
    private cn.com.cyroza.meixin.ui.seller.orderandother.entity.CommentsDetalisListEntity.DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public cn.com.cyroza.meixin.ui.seller.orderandother.entity.CommentsDetalisListEntity.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public java.util.List<cn.com.cyroza.meixin.ui.seller.orderandother.entity.CommentsDetalisListEntity.CommentsDetalisList.commentList> commentList;
    }
}
