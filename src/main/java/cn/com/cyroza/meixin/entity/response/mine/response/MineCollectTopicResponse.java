package cn.com.cyroza.meixin.entity.response.mine.response;

import java.io.Serializable;

public class MineCollectTopicResponse implements Serializable {
    public cn.com.cyroza.meixin.entity.response.mine.response.MineCollectTopicResponse.DataBean data;

    public static class CollectionTopicEntity implements Serializable {
        public String isShow;
        public String isIdSelect;
        public cn.com.cyroza.meixin.entity.response.mine.response.MineCollectTopicResponse.CollectionTopicEntity.TopicBean topic;
        public String collectedTime;
        public int id;
        public String isCheck;

        public static class TopicBean implements Serializable {
            private String name;
            private int auditState;
            private boolean essence;
            private int style;
            private com.mx.velrivex.legacy.model.bean.GroupEntity group;
            private java.util.List<com.cyroza.fxbim.domain.entity.im_entity.Components> components;
            private boolean updated;
            private String replyQuantity;
            private String subReplyQuantity;
            private String totalQuantity;
            private com.cyroza.fxbim.domain.entity.im_entity.FavourEntity like;
            private boolean id;
            private cn.com.cyroza.meixin.entity.response.mine.response.MineCollectTopicResponse.CollectionTopicEntity.TopicBean.UserBean user;

            public String getName() {
                return name;
            }

            public int getAuditState() {
                return auditState;
            }

            public boolean isEssence() {
                return essence;
            }

            public int getStyle() {
                return style;
            }

            public com.mx.velrivex.legacy.model.bean.GroupEntity getGroup() {
                return group;
            }

            public java.util.List<com.cyroza.fxbim.domain.entity.im_entity.Components> getComponents() {
                return components;
            }

            public boolean isUpdated() {
                return updated;
            }

            public void setUpdated(boolean updated) {
                this.updated = updated;
            }

            public String getReplyQuantity() {
                return replyQuantity;
            }

            public String getSubReplyQuantity() {
                return subReplyQuantity;
            }

            public String getTotalQuantity() {
                return totalQuantity;
            }

            public void setTotalQuantity(String totalQuantity) {
                this.totalQuantity = totalQuantity;
            }

            public com.cyroza.fxbim.domain.entity.im_entity.FavourEntity getLike() {
                return like;
            }

            public boolean getId() {
                return id;
            }

            public cn.com.cyroza.meixin.entity.response.mine.response.MineCollectTopicResponse.CollectionTopicEntity.TopicBean.UserBean getUser() {
                return user;
            }

            public static class UserBean implements Serializable {
                private String id;

                public String getId() {
                    return id;
                }
            }
        }
    }

    public static class DataBean implements Serializable {
        public java.util.List collections;
    }
}
