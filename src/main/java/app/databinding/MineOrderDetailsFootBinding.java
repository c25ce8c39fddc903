/*
 * Gives typed access to the footer views of an order-details screen: delivery and memo text,
 * invoice details, payment type, freight, coupon and reduction rows, the total, the order number,
 * five time lines and a countdown. Every child is found by id through viewIdMap at construction.
 * None has a binding expression, so the data-binding state is one dirty bit that is set on
 * construction and cleared by an executeBindings that updates no view. Any text or visibility
 * these views show has to be set through the public fields, because no code here writes to them.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

public final class MineOrderDetailsFootBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    // Thirty-six ids map to slots 1 to 36; slot 0 is left for the root, which together makes up
    // the 37-slot array passed to mapBindings.
    viewIdMap.put(R.id.tv_mine_order_detail_distribute_time, 1);
    viewIdMap.put(R.id.tv_mine_order_detail_distributeCheck, 2);
    viewIdMap.put(R.id.tv_mine_order_detail_distributeMemo_flag, 3);
    viewIdMap.put(R.id.tv_mine_order_detail_distributeMemo, 4);
    viewIdMap.put(R.id.tv_mine_order_detail_invoice_infor, 5);
    viewIdMap.put(R.id.tv_mine_order_detail_invoice_type, 6);
    viewIdMap.put(R.id.tv_mine_order_detail_invoice_title_flag, 7);
    viewIdMap.put(R.id.tv_mine_order_detail_invoice_title, 8);
    viewIdMap.put(R.id.tv_mine_order_detail_invoice_content, 9);
    // Slot 10 is a LinearLayout, stored as orderDetailLayout.
    viewIdMap.put(R.id.orderdetaila_ll, 10);
    viewIdMap.put(R.id.tv_order_detail_pay_type_flag, 11);
    viewIdMap.put(R.id.tv_order_detail_pay_type, 12);
    viewIdMap.put(R.id.ship, 13);
    viewIdMap.put(R.id.tv_mine_order_detail_freight, 14);
    // The red_packet_rl id is cast to LinearLayout, not RelativeLayout, when it fills
    // redPacketLayout.
    viewIdMap.put(R.id.red_packet_rl, 15);
    viewIdMap.put(R.id.rl_order_detail_platform_coupon, 16);
    viewIdMap.put(R.id.tv_order_detail_platform_coupon_flag, 17);
    viewIdMap.put(R.id.tv_order_detail_platform_coupon, 18);
    viewIdMap.put(R.id.rl_order_detail_shop_coupon, 19);
    viewIdMap.put(R.id.tv_order_detail_shop_coupon_flag, 20);
    viewIdMap.put(R.id.tv_order_detail_shop_coupon, 21);
    viewIdMap.put(R.id.rl_order_detail_gome_coin, 22);
    viewIdMap.put(R.id.tv_order_detail_gome_coin_flag, 23);
    viewIdMap.put(R.id.tv_order_detail_gome_coin, 24);
    viewIdMap.put(R.id.rl_order_detail_reduction, 25);
    viewIdMap.put(R.id.tv_order_detail_reduction_flag, 26);
    viewIdMap.put(R.id.tv_order_detail_reduction, 27);
    viewIdMap.put(R.id.tv_order_detail_totalMoney, 28);
    viewIdMap.put(R.id.tv_mine_order_detail_number_flag, 29);
    viewIdMap.put(R.id.tv_mine_order_detail_number, 30);
    viewIdMap.put(R.id.tv_mine_order_detail_time_one, 31);
    viewIdMap.put(R.id.tv_mine_order_detail_time_two, 32);
    viewIdMap.put(R.id.tv_mine_order_detail_time_three, 33);
    viewIdMap.put(R.id.tv_mine_order_detail_time_four, 34);
    viewIdMap.put(R.id.tv_mine_order_detail_time_five, 35);
    viewIdMap.put(R.id.tv_mine_order_detail_count_down_time, 36);
  }
  // views
  private final android.widget.LinearLayout rootLayout;
  public final android.widget.LinearLayout orderDetailLayout;
  public final android.widget.LinearLayout redPacketLayout;
  public final android.widget.RelativeLayout gomeCoinLayout;
  public final android.widget.RelativeLayout platformCouponLayout;
  public final android.widget.RelativeLayout reductionLayout;
  public final android.widget.RelativeLayout shopCouponLayout;
  public final android.widget.TextView shipText;
  public final android.widget.TextView countDownTimeText;
  public final android.widget.TextView distributeCheckText;
  public final android.widget.TextView distributeMemoText;
  public final android.widget.TextView distributeMemoFlagText;
  public final android.widget.TextView deliveryTimeTypeText;
  public final android.widget.TextView freightText;
  public final android.widget.TextView invoiceContentText;
  /**
   * A LinearLayout, even though it is declared among the text fields; it is filled from slot 5.
   */
  public final android.widget.LinearLayout invoiceInfoLayout;
  public final android.widget.TextView invoiceTitleText;
  public final android.widget.TextView invoiceTitleFlagText;
  public final android.widget.TextView invoiceTypeText;
  public final android.widget.TextView numberText;
  public final android.widget.TextView numberFlagText;
  public final android.widget.TextView timeFiveText;
  public final android.widget.TextView timeFourText;
  public final android.widget.TextView timeOneText;
  public final android.widget.TextView timeThreeText;
  public final android.widget.TextView timeTwoText;
  public final android.widget.TextView gomeCoinText;
  public final android.widget.TextView gomeCoinFlagText;
  public final android.widget.TextView payTypeText;
  public final android.widget.TextView payTypeFlagText;
  public final android.widget.TextView platformCouponText;
  public final android.widget.TextView platformCouponFlagText;
  public final android.widget.TextView reductionText;
  public final android.widget.TextView reductionFlagText;
  public final android.widget.TextView shopCouponText;
  public final android.widget.TextView shopCouponFlagText;
  public final android.widget.TextView totalMoneyText;

  private long dirtyFlags = -1L;
  private MineOrderDetailsFootBinding(DataBindingComponent bindingComponent, View root) {
    // Zero observed fields: onFieldChange has no local id to handle.
    super(bindingComponent, root, 0);
    // Size 37 covers slot 0 for the root and slots 1 to 36 from viewIdMap.
    final Object[] bindings = mapBindings(bindingComponent, root, 37, includedLayouts, viewIdMap);
    // Private, because the root is exposed only through getRoot(), not as a named field.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Only the root has its tag cleared; the 36 id-mapped views keep theirs.
    this.rootLayout.setTag(null);
    // Each cast must match the view type declared in the layout for that id, otherwise
    // construction fails with a ClassCastException.
    this.orderDetailLayout = (android.widget.LinearLayout) bindings[10];
    this.redPacketLayout = (android.widget.LinearLayout) bindings[15];
    this.gomeCoinLayout = (android.widget.RelativeLayout) bindings[22];
    this.platformCouponLayout = (android.widget.RelativeLayout) bindings[16];
    this.reductionLayout = (android.widget.RelativeLayout) bindings[25];
    this.shopCouponLayout = (android.widget.RelativeLayout) bindings[19];
    this.shipText = (android.widget.TextView) bindings[13];
    this.countDownTimeText = (android.widget.TextView) bindings[36];
    this.distributeCheckText = (android.widget.TextView) bindings[2];
    this.distributeMemoText = (android.widget.TextView) bindings[4];
    this.distributeMemoFlagText = (android.widget.TextView) bindings[3];
    // Slot 1 comes from the tv_mine_order_detail_distribute_time id, so this field's name and its
    // id differ.
    this.deliveryTimeTypeText = (android.widget.TextView) bindings[1];
    this.freightText = (android.widget.TextView) bindings[14];
    this.invoiceContentText = (android.widget.TextView) bindings[9];
    // Slot 5 comes from the tv_mine_order_detail_invoice_infor id and holds the invoice group's
    // LinearLayout.
    this.invoiceInfoLayout = (android.widget.LinearLayout) bindings[5];
    this.invoiceTitleText = (android.widget.TextView) bindings[8];
    this.invoiceTitleFlagText = (android.widget.TextView) bindings[7];
    this.invoiceTypeText = (android.widget.TextView) bindings[6];
    this.numberText = (android.widget.TextView) bindings[30];
    this.numberFlagText = (android.widget.TextView) bindings[29];
    this.timeFiveText = (android.widget.TextView) bindings[35];
    this.timeFourText = (android.widget.TextView) bindings[34];
    this.timeOneText = (android.widget.TextView) bindings[31];
    this.timeThreeText = (android.widget.TextView) bindings[33];
    this.timeTwoText = (android.widget.TextView) bindings[32];
    this.gomeCoinText = (android.widget.TextView) bindings[24];
    this.gomeCoinFlagText = (android.widget.TextView) bindings[23];
    this.payTypeText = (android.widget.TextView) bindings[12];
    this.payTypeFlagText = (android.widget.TextView) bindings[11];
    this.platformCouponText = (android.widget.TextView) bindings[18];
    this.platformCouponFlagText = (android.widget.TextView) bindings[17];
    this.reductionText = (android.widget.TextView) bindings[27];
    this.reductionFlagText = (android.widget.TextView) bindings[26];
    this.shopCouponText = (android.widget.TextView) bindings[21];
    this.shopCouponFlagText = (android.widget.TextView) bindings[20];
    this.totalMoneyText = (android.widget.TextView) bindings[28];
    // Ties this binding to the root view so it can be looked up from that view later.
    setRootTag(root);
    // Sets the single dirty bit and schedules one pass, which only clears it.
    invalidateAll();
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit this class ever uses.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }
  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        // True from construction until the first executeBindings runs.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // No variables are declared, so every id is refused and nothing is stored.
    return false;
  }


  @Override
  protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change can require a rebind.
    return false;
  }


  @Override
  protected final void executeBindings() {
    // Clears the pending bit; no view is written, so later calls change nothing further.
    synchronized(this) {
        dirtyFlags = 0;
    }
  }
  public static MineOrderDetailsFootBinding bind(View view, DataBindingComponent bindingComponent) {
    // The tag must equal this layout's name string; otherwise a RuntimeException reports the
    // actual tag, which may be null.
    if (!"layout/mine_order_details_foot_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new MineOrderDetailsFootBinding(bindingComponent, view);
  }

}
