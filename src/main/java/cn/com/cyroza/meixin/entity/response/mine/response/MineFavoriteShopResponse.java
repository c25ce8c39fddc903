/*
 * Read-only response that lists the favorite shops directly under data, with no wrapper object;
 * each entry carries a count, name, logo and id, and only getters let them out.
 */
package cn.com.cyroza.meixin.entity.response.mine.response;

import java.io.Serializable;

public class MineFavoriteShopResponse implements Serializable {
    private java.util.List<cn.com.cyroza.meixin.entity.response.mine.response.MineFavoriteShopResponse.MineFavoriteShops> data;

    public java.util.List<cn.com.cyroza.meixin.entity.response.mine.response.MineFavoriteShopResponse.MineFavoriteShops> getData() {
        return data;
    }

    public static class MineFavoriteShops implements Serializable {
        private String count;
        private String shopName;
        private String shopLogo;
        /**
         * A String here, unlike the long shop ids of the collection responses, so comparing the
         * two needs a conversion.
         */
        private String shopId;

        public String getCount() {
            return count;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public String getShopId() {
            return shopId;
        }
    }
}
