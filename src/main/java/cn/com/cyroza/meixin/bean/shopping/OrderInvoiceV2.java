/*
 * Invoice settings for an order: a title string, a title type and two boolean flags, each with a
 * getter and a setter.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class OrderInvoiceV2 implements Serializable {
    private String title;
    /**
     * A boolean here, while OrderSubmitBodyV2 keeps its own hasInvoice as an int. Setting one does
     * not update the other.
     */
    private boolean hasInvoice;
    private int titleType;
    private boolean mustHasInvocie;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isHasInvoice() {
        return hasInvoice;
    }

    public void setHasInvoice(boolean hasInvoice) {
        this.hasInvoice = hasInvoice;
    }

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public boolean isMustHasInvocie() {
        return mustHasInvocie;
    }

    public void setMustHasInvocie(boolean mustHasInvocie) {
        this.mustHasInvocie = mustHasInvocie;
    }
}
