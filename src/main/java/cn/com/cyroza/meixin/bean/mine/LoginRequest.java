/*
 * Login body with login name, password and verification code.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class LoginRequest implements Serializable {
    public String loginName;
    public String password;
    public String verificationCode;
}
