/*
 * Public String fields for registration: mobile, password, verification code, token, activity
 * number and referee code.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class RegisterCompleteRequest implements Serializable {
    public String mobile;
    public String password;
    public String verificationCode;
    public String token;
    public String activityNo;
    public String membershipRefereeCode;
}
