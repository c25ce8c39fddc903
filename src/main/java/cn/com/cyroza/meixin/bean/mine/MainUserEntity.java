/*
 * Exposes the user's shop through public data and shop fields, with the shop's type, status and id
 * read by getters.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class MainUserEntity implements Serializable {
    public cn.com.cyroza.meixin.bean.mine.MainUserEntity.DataBean data;

    public static class DataBean implements Serializable {
        public cn.com.cyroza.meixin.bean.mine.MainUserEntity.DataBean.ShopBean shop;

        public static class ShopBean implements Serializable {
            private String type;
            /**
             * Status is a raw int and type is text; neither is mapped here.
             */
            private int status;
            private long id;

            public String getType() {
                return type;
            }

            public int getStatus() {
                return status;
            }

            public long getId() {
                return id;
            }
        }
    }
}
