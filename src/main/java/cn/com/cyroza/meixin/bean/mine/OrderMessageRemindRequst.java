/*
 * Request with a public int type and a free-form String params.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class OrderMessageRemindRequst implements Serializable {
    public int type;
    public String params;
}
