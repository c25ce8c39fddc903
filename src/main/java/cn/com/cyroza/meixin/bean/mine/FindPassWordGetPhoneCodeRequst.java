/*
 * Request body carrying only a token string.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class FindPassWordGetPhoneCodeRequst implements Serializable {
    public String token;
}
