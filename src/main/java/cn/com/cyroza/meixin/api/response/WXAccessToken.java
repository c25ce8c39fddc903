/*
 * Read-only pair of access token and openId strings; access_token keeps its underscore in both the
 * field and the getter.
 */
package cn.com.cyroza.meixin.api.response;

import java.io.Serializable;

public class WXAccessToken implements Serializable {
    private String access_token;
    private String openId;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenId() {
        return openId;
    }
}
