package cn.com.cyroza.meixin.entity.response.mine.response;

import java.io.Serializable;

public class MineCollectTopicResponse implements Serializable {
    public cn.com.cyroza.meixin.entity.response.mine.response.MineCollectTopicResponse.DataBean data;

    public static class CollectionTopicEntity implements Serializable {
        public boolean isShow;
        public boolean isIdSelect;
        public cn.com.cyroza.meixin.entity.response.mine.response.MineCollectTopicResponse.CollectionTopicEntity.TopicBean topic;
        public long collectedTime;
        public int id;
        public boolean isCheck;

        public static class TopicBean implements Serializable {
            private String name;
            private int auditState;
            private boolean essence;
            private int style;
            private com.mx.velrivex.legacy.model.bean.GroupEntity group;
            private java.util.List<com.cyroza.fxbim.domain.entity.im_entity.Components> components;
            private boolean updated;
            private int replyQuantity;
            private int subReplyQuantity;
            private int totalQuantity;
            private com.cyroza.fxbim.domain.entity.im_entity.FavourEntity like;
            private String id;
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

            public int getReplyQuantity() {
                return replyQuantity;
            }

            public int getSubReplyQuantity() {
                return subReplyQuantity;
            }

            public int getTotalQuantity() {
                return totalQuantity;
            }

            public void setTotalQuantity(int totalQuantity) {
                this.totalQuantity = totalQuantity;
            }

            public com.cyroza.fxbim.domain.entity.im_entity.FavourEntity getLike() {
                return like;
            }

            public String getId() {
                return id;
            }

            public cn.com.cyroza.meixin.entity.response.mine.response.MineCollectTopicResponse.CollectionTopicEntity.TopicBean.UserBean getUser() {
                return user;
            }

            public static class UserBean implements Serializable {
                private long id;

                public long getId() {
                    return id;
                }
            }
        }
    }

    public static class DataBean implements Serializable {
        public java.util.List<cn.com.cyroza.meixin.entity.response.mine.response.MineCollectTopicResponse.CollectionTopicEntity> collections;
    }
}
