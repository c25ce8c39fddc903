/*
 * Read-only user profile strings: open id, nickname, union id and head image URL. Each has a
 * getter, and nothing in this class sets them.
 */
package cn.com.cyroza.meixin.api.response;

import java.io.Serializable;

public class WXUserInfo implements Serializable {
    private String openId;
    private String nickName;
    private String unionId;
    private String headimgurl;

    public String getOpenId() {
        return openId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
