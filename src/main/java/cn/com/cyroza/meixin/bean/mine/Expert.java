/*
 * Holds one expert profile with identity text, three image strings, a category id beside a
 * category object, and an audit status with a failure reason; ExperInfo wraps one profile as its
 * data part.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class Expert implements Serializable {
    public long userId;
    public String realName;
    public String idCardNo;
    public String introduction;
    public String idcardBackImageUrl;
    public String idcardFrontImageUrl;
    public String idcardPersonImageUrl;
    public int categoryId;
    public cn.com.cyroza.meixin.bean.mine.Expert.CategoryBean category;
    public String auditFailReason;
    /**
     * Audit status is an int here but a String in ExperInfo.DataBean.
     */
    public int auditStatus;
    public boolean isExpert;

    public static class CategoryBean implements Serializable {
        public int id;
        public String name;
    }

    public static class ExperInfo implements Serializable {
        public cn.com.cyroza.meixin.bean.mine.Expert data;

        public static class DataBean implements Serializable {
            public String auditStatus;
        }
    }
}
