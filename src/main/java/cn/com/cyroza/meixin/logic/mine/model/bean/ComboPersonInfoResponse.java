/*
 * An MBean subclass whose public data field holds MainInfo, which groups the user, expert, seller
 * settle-in status and shop. User fields are public and writable, while SellerEnterStatus and Shop
 * expose their values only through getters. A User nests another User as its referee, so the data
 * can form a chain.
 */
package cn.com.cyroza.meixin.logic.mine.model.bean;

import cn.com.cyroza.meixin.bean.mine.Expert;

import com.mx.network.MBean;

import java.io.Serializable;

/**
 * The "mine" page's combined user information: the profile, the expert state and the user's shop
 * with its settle-in state.
 */
public class ComboPersonInfoResponse extends MBean {
    public MainInfo data;

    public static class MainInfo implements Serializable {
        public User user;
        public Expert expert;
        public SellerEnterStatus sellerEnterStatus;
        public Shop shop;
    }

    public static class User implements Serializable {
        public long id;
        public String nickname;
        public String facePicUrl;
        /** 0 unknown, 1 female, 2 male. */
        public int gender;
        public String birthday;
        public String referralCode;
        public long membershipRefereeId;
        /**
         * The same type nested, so a referee can carry its own referee; any level may be null.
         */
        public User membershipReferee;
    }

    public static class SellerEnterStatus implements Serializable {
        private int status;

        public int getStatus() {
            return status;
        }
    }

    public static class Shop implements Serializable {
        /**
         * Primitive fields, so a missing shop id or status reads as 0.
         */
        private long id;
        /** "mShop" or "xpop". */
        private String type;
        private int status;

        public long getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }
    }
}
