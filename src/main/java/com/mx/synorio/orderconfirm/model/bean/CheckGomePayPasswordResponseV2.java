/*
 * Carries one boolean match result, matching the isMatch JSON field shown in its comment.
 */
package com.mx.synorio.orderconfirm.model.bean;

public class CheckGomePayPasswordResponseV2 {

    /**
     * "isMatch": true
     */


    private boolean isMatch;

    public boolean isMatch() {
        return isMatch;
    }

    public void setMatch(boolean match) {
        isMatch = match;
    }
}
