/*
 * Request carrying an authorization code and a type string.
 */
package cn.com.cyroza.meixin.bean.mine;

import java.io.Serializable;

public class UntiteLoginGetInforRequest implements Serializable {
    public String authorizationCode;
    public String type;
}
