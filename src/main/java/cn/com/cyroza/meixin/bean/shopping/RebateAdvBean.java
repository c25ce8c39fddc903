/*
 * Holds one public showPic string, read and written directly.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class RebateAdvBean implements Serializable {
    public String showPic;
}
