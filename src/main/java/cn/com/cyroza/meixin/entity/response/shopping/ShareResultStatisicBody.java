/*
 * Write-only body: share and share_id are set through setters, and the class offers no getters to
 * read them back.
 */
package cn.com.cyroza.meixin.entity.response.shopping;

import java.io.Serializable;

public class ShareResultStatisicBody implements Serializable {
    private String share;
    private String share_id;

    public void setShare(String share) {
        this.share = share;
    }

    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }
}
