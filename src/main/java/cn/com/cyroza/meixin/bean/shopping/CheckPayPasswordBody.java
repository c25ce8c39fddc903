/*
 * Carries one password string, fixed at construction because there is neither a setter nor a
 * no-argument constructor.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class CheckPayPasswordBody implements Serializable {
    private String password;

    public CheckPayPasswordBody(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
