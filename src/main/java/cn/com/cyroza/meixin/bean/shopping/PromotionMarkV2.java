/*
 * Promotion data for a product: two int rebate amounts and a GroupBuyItem list. All are read-only,
 * and the list getter returns the stored reference, which is null unless filled.
 */
package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class PromotionMarkV2 implements Serializable {
    private int purchaseDirectlyProspectiveRebateAmount;
    private int shareProspectiveRebateAmount;
    private java.util.List<cn.com.cyroza.meixin.bean.shopping.GroupBuyItem> groupBuyItems;

    public int getPurchaseDirectlyProspectiveRebateAmount() {
        return purchaseDirectlyProspectiveRebateAmount;
    }

    public int getShareProspectiveRebateAmount() {
        return shareProspectiveRebateAmount;
    }

    public java.util.List<cn.com.cyroza.meixin.bean.shopping.GroupBuyItem> getGroupBuyItems() {
        return groupBuyItems;
    }
}
