/*
 * Read-only success flag for removing a product from the collection.
 */
package cn.com.cyroza.meixin.entity.response.shopping;

import java.io.Serializable;

public class RemoveProductCollectResponse implements Serializable {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
