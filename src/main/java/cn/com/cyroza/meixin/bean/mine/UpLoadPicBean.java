/*
 * Holds an image URL under a public data field; both levels start null and have no accessors.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class UpLoadPicBean implements Serializable {
    public cn.com.cyroza.meixin.bean.mine.UpLoadPicBean.DataBean data;

    public static class DataBean implements Serializable {
        public String imageurl;
    }
}
