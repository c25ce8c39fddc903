/*
 * Request body for the reset: mobile, new password, online user id and token.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class FindPasswordResetRequset implements Serializable {
    public String mobile;
    public String newPassword;
    public String onlineUserId;
    public String token;
}
