/*
 * Single-field request body; an unset name stays null.
 */
package com.mx.pelrivio.remark.bean;

/**
 * 修改备注的请求体：name 为备注
 */
public class RemarkInfoBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
