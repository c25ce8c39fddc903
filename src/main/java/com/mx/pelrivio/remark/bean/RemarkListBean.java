/*
 * Response model for a remark list; each entry pairs a userId with a name, which the cache readers
 * fill with the remark text.
 */
package com.mx.pelrivio.remark.bean;

import com.mx.network.MBean;

import java.util.List;

public class RemarkListBean extends MBean{
    public RemarkListDataBean data;
    public static class RemarkListDataBean{
        public List<RemarkBean> remarks;
    }
    public static class RemarkBean {
        public long userId;
        public String name;
    }
}
