/*
 * Empty Serializable container whose only member is an empty nested BoughtItems class.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class MineShareProductInforBean implements Serializable {

    public static class BoughtItems implements Serializable {
    }
}
