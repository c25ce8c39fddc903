/*
 * Request carrying a user id and the nickname to check.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class PerfectUserInforCheckNicknameRequst implements Serializable {
    public long userId;
    public String nickname;
}
