/*
 * Wraps a Boolean result that can be null; unboxing a null result in a condition throws
 * NullPointerException.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class ProductCollectResponseV2 implements Serializable {
    private Boolean result;

    public Boolean isResult() {
        return result;
    }
}
