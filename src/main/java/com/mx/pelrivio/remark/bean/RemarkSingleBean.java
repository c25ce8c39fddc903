/*
 * Response model for one remark, reusing the list entry type as its data.
 */
package com.mx.pelrivio.remark.bean;

import com.mx.network.MBean;

public class RemarkSingleBean extends MBean {
    public RemarkListBean.RemarkBean data;
}
