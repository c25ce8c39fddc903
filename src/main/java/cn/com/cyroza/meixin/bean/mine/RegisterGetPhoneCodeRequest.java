/*
 * Request carrying one public token string, null until assigned.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class RegisterGetPhoneCodeRequest implements Serializable {
    public String token;
}
