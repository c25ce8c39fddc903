/*
 * Collects what the user enters while creating a group: a name, a category id and two avatar
 * paths. Being Serializable, one instance can be passed from step to step, and each step fills its
 * own field. Strings that have not been filled stay null, and the category id stays 0.
 */
package com.mx.velrivex.legacy.model.bean;

import java.io.Serializable;

/**
 * 创建圈子流程中逐步填写的信息
 */
public class GroupCreateInfo implements Serializable {
    private String mGroupName;
    private int mGroupClassificationId;
    private String mAvatorPath;
    private String mAbsolutePath;

    public String getmGroupName() {
        return mGroupName;
    }

    public void setmGroupName(String mGroupName) {
        this.mGroupName = mGroupName;
    }

    public int getmGroupClassificationId() {
        return mGroupClassificationId;
    }

    public void setmGroupClassificationId(int mGroupClassificationId) {
        this.mGroupClassificationId = mGroupClassificationId;
    }

    public String getmAvatorPath() {
        return mAvatorPath;
    }

    public void setmAvatorPath(String mAvatorPath) {
        this.mAvatorPath = mAvatorPath;
    }

    public String getmAbsolutePath() {
        return mAbsolutePath;
    }

    public void setmAbsolutePath(String mAbsolutePath) {
        this.mAbsolutePath = mAbsolutePath;
    }
}
