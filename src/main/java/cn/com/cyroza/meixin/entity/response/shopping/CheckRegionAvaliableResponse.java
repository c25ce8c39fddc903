/*
 * Read-only region check result held in one boolean, false when absent.
 */
package cn.com.cyroza.meixin.entity.response.shopping;

import java.io.Serializable;

public class CheckRegionAvaliableResponse implements Serializable {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
