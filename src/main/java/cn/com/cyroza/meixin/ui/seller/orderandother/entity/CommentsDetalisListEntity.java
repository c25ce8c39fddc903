/*
 * Serializable shape of a comments reply: a success flag and a DataBean whose public commentList
 * holds comment records, each with images, nickname, text, time, reply and score. The fields have
 * no setters, so values arrive only through deserialization. CommentsDetalisList serves only as
 * the outer class of commentList.
 */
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

    public static class CommentsDetalisList implements Serializable {

        public static class commentList implements Serializable {
            private java.util.List<String> images;
            private String userNickName;
            private String content;
            private String commentTime;
            private String replyContent;
            /**
             * The score is a float, unlike the String score in ManagerCommentsEntity; a score that
             * is never set reads 0.
             */
            private float score;
            private String commentId;

            public java.util.List<String> getImages() {
                return images;
            }

            public String getUserNickName() {
                return userNickName;
            }

            public String getContent() {
                return content;
            }

            public String getCommentTime() {
                return commentTime;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public float getScore() {
                return score;
            }

            public String getCommentId() {
                return commentId;
            }
        }
    }

    public static class DataBean implements Serializable {
        /**
         * The only public field in the file, so callers read it directly; it is null when never
         * set.
         */
        public java.util.List<cn.com.cyroza.meixin.ui.seller.orderandother.entity.CommentsDetalisListEntity.CommentsDetalisList.commentList> commentList;
    }
}
