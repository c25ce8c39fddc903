/*
 * Read-only flag telling whether a pay password exists.
 */
package cn.com.cyroza.meixin.entity.response.shopping;

import java.io.Serializable;

public class GomePayPasswordExistResponse implements Serializable {
    private boolean exist;

    public boolean isExist() {
        return exist;
    }
}
