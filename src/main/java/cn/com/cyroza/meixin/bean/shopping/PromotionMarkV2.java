package cn.com.cyroza.meixin.bean.shopping;

import java.io.Serializable;

public class PromotionMarkV2 implements Serializable {
    private int purchaseDirectlyProspectiveRebateAmount;
    private int shareProspectiveRebateAmount;

    public int getPurchaseDirectlyProspectiveRebateAmount() {
        return purchaseDirectlyProspectiveRebateAmount;
    }

    public int getShareProspectiveRebateAmount() {
        return shareProspectiveRebateAmount;
    }
}
