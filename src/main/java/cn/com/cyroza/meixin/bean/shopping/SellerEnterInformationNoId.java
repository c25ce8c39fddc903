/*
 * Seller application details written through setters: company and contact strings, an invite code
 * and two long category ids. There is no id field and no getter. VSellerEnterInformation.DataBean
 * offers the same fields for reading, plus an id and a secondary category object.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class SellerEnterInformationNoId implements Serializable {
    private String componyName;
    private String contactsName;
    private String contactsMobile;
    private String contactsEmail;
    private String inviteCode;
    private long topCategoryId;
    private long secondaryCategoryId;

    public void setComponyName(String componyName) {
        this.componyName = componyName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public void setContactsMobile(String contactsMobile) {
        this.contactsMobile = contactsMobile;
    }

    public void setContactsEmail(String contactsEmail) {
        this.contactsEmail = contactsEmail;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setTopCategoryId(long topCategoryId) {
        this.topCategoryId = topCategoryId;
    }

    public void setSecondaryCategoryId(long secondaryCategoryId) {
        this.secondaryCategoryId = secondaryCategoryId;
    }
}
