/*
 * Request body with the entered verification code plus online user id, token and mobile.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class FindPasswordCheckPhoneCodeRequst implements Serializable {
    public String verificationCode;
    public String onlineUserId;
    public String token;
    public String mobile;
}
