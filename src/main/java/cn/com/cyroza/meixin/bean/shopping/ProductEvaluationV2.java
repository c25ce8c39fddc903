/*
 * A product evaluation: text content, a raw list of images, and a creator with face picture URL
 * and nickname. All fields are read-only.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class ProductEvaluationV2 implements Serializable {
    private cn.com.cyroza.meixin.bean.shopping.ProductEvaluationV2.Creater creater;
    /**
     * A raw List, so element type is unchecked and readers cast each entry themselves.
     */
    private java.util.List images;
    private String content;

    public cn.com.cyroza.meixin.bean.shopping.ProductEvaluationV2.Creater getCreater() {
        return creater;
    }

    public java.util.List getImages() {
        return images;
    }

    public String getContent() {
        return content;
    }

    public static class Creater implements Serializable {
        private String facePicUrl;
        private String nickname;

        public String getFacePicUrl() {
            return facePicUrl;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
