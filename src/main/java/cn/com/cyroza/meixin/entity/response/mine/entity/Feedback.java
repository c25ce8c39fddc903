package cn.com.cyroza.meixin.entity.response.mine.entity;

import java.io.Serializable;

public class Feedback implements Serializable {
    private String name;
    private String content;
    private String phoneType;
    private java.util.List<String> imageList;
    private long submitTime;
    private long auditTime;
    public boolean isShowAll;
    public String reply;
    private int status;
    private String remark;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public java.util.List<String> getImageList() {
        return imageList;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public long getAuditTime() {
        return auditTime;
    }

    public int getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }
}
