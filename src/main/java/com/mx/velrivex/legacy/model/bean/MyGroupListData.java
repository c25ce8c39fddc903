package com.mx.velrivex.legacy.model.bean;

import java.util.List;

/**
 * 我的圈子：我创建的、我加入的，及推荐的圈子
 */
public class MyGroupListData {
    private RelatedGroups myRelatedGroups;
    private RecommendGroups recommendGroups;

    public RelatedGroups getMyRelatedGroups() {
        return myRelatedGroups;
    }

    public void setMyRelatedGroups(RelatedGroups myRelatedGroups) {
        this.myRelatedGroups = myRelatedGroups;
    }

    public RecommendGroups getRecommendGroups() {
        return recommendGroups;
    }

    public void setRecommendGroups(RecommendGroups recommendGroups) {
        this.recommendGroups = recommendGroups;
    }

    public static class RelatedGroups {
        private List<GroupListDataEntity> imaster;
        private List<GroupListDataEntity> imember;

        public List<GroupListDataEntity> getImaster() {
            return imaster;
        }

        public void setImaster(List<GroupListDataEntity> imaster) {
            this.imaster = imaster;
        }

        public List<GroupListDataEntity> getImember() {
            return imember;
        }

        public void setImember(List<GroupListDataEntity> imember) {
            this.imember = imember;
        }
    }

    public static class RecommendGroups {
        /**
         * The suggested groups, in a list of their own.
         */
        private List<GroupListDataEntity> peas;

        public List<GroupListDataEntity> getPeas() {
            return peas;
        }

        public void setPeas(List<GroupListDataEntity> peas) {
            this.peas = peas;
        }
    }
}
