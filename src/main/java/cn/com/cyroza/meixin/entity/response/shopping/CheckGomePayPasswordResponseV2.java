/*
 * Read-only check result: match tells whether the given pay password matched.
 */
package cn.com.cyroza.meixin.entity.response.shopping;

import java.io.Serializable;

public class CheckGomePayPasswordResponseV2 implements Serializable {
    private boolean match;

    public boolean isMatch() {
        return match;
    }
}
