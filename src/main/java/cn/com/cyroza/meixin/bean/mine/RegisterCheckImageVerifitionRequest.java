/*
 * Request that pairs a mobile number with the image verification text entered.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class RegisterCheckImageVerifitionRequest implements Serializable {
    public String mobile;
    public String imageVerifition;
}
