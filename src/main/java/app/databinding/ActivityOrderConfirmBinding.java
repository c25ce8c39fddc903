/*
 * Maps the 37 id-bearing views of the order confirmation layout onto public fields, so screen code
 * can fill the address, identity card, invoice, coupon, coin, message and price rows directly. The
 * static table gives each view id a slot, the constructor asks mapBindings for those slots and
 * casts each one, and bind is the only factory, since the constructor is private. Because the
 * layout carries no expressions, the binding cycle afterwards only toggles a dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Order confirmation (older screen).
 */
public final class ActivityOrderConfirmBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final android.widget.LinearLayout llAddressNone;
    public final android.widget.LinearLayout llAddressInfo;
    public final android.widget.TextView tvUserName;
    public final android.widget.TextView tvMobile;
    public final android.widget.TextView tvAddress;
    public final android.widget.LinearLayout llIdentityCardInput;
    public final android.widget.EditText etIdentityCard;
    public final android.widget.ImageView ivDelete;
    public final android.widget.Button btnConfirmIndentityCard;
    public final android.widget.LinearLayout llIdentityCardVerified;
    public final android.widget.TextView tvIdentityCard;
    public final android.widget.LinearLayout llOrderList;
    public final android.widget.LinearLayout llDeliveryInfo;
    public final android.widget.TextView tvDeliveryTime;
    public final android.widget.LinearLayout llInvoiceInfo;
    public final android.widget.TextView tvInvoiceNone;
    public final android.widget.LinearLayout llInvoiceTitle;
    public final android.widget.TextView tvInvoiceTitle;
    public final android.widget.RelativeLayout rlCoupon;
    public final android.widget.TextView tvCouponCount;
    public final android.widget.TextView tvCouponInfo;
    public final android.view.View couponDivider;
    public final android.widget.RelativeLayout rlGomeCoin;
    public final android.widget.TextView tvGomeCoin;
    public final android.widget.TextView tvGomeCoinNone;
    public final android.widget.ImageView ivGomeCoinCheck;
    public final android.widget.EditText etLeaveMessage;
    public final android.widget.ImageView ivLeaveMessageDelete;
    public final android.widget.TextView tvProductCount;
    public final android.widget.TextView tvProductPrice;
    public final android.widget.TextView tvShippingCost;
    public final android.widget.TextView tvCouponDiscount;
    public final android.widget.TextView tvPlatformCouponDiscount;
    public final android.widget.TextView tvGomeCoinDiscount;
    public final android.widget.TextView tvPayPrice;
    public final android.widget.Button btnOrderSubmit;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x1 and executeBindings clears it to 0.
     */
    private long dirtyFlags = -1L;

    static {
        // Slot numbers run from 1 to 37 without gaps and must stay below the 38 passed to
        // mapBindings, because slot 0 is kept for the root view. Adding a view means adding its id
        // here, raising that count and casting the new slot in the constructor.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.ll_address_none, 2);
        sViewsWithIds.put(R.id.ll_address_info, 3);
        sViewsWithIds.put(R.id.tv_user_name, 4);
        sViewsWithIds.put(R.id.tv_mobile, 5);
        sViewsWithIds.put(R.id.tv_address, 6);
        sViewsWithIds.put(R.id.ll_identity_card_input, 7);
        sViewsWithIds.put(R.id.et_identity_card, 8);
        sViewsWithIds.put(R.id.iv_delete, 9);
        sViewsWithIds.put(R.id.btn_confirm_indentity_card, 10);
        sViewsWithIds.put(R.id.ll_identity_card_verified, 11);
        sViewsWithIds.put(R.id.tv_identity_card, 12);
        sViewsWithIds.put(R.id.ll_order_list, 13);
        sViewsWithIds.put(R.id.ll_delivery_info, 14);
        sViewsWithIds.put(R.id.tv_delivery_time, 15);
        sViewsWithIds.put(R.id.ll_invoice_info, 16);
        sViewsWithIds.put(R.id.tv_invoice_none, 17);
        sViewsWithIds.put(R.id.ll_invoice_title, 18);
        sViewsWithIds.put(R.id.tv_invoice_title, 19);
        sViewsWithIds.put(R.id.rl_coupon, 20);
        sViewsWithIds.put(R.id.tv_coupon_count, 21);
        sViewsWithIds.put(R.id.tv_coupon_info, 22);
        sViewsWithIds.put(R.id.coupon_divider, 23);
        sViewsWithIds.put(R.id.rl_gome_coin, 24);
        sViewsWithIds.put(R.id.tv_gome_coin, 25);
        sViewsWithIds.put(R.id.tv_gome_coin_none, 26);
        sViewsWithIds.put(R.id.iv_gome_coin_check, 27);
        sViewsWithIds.put(R.id.et_leave_message, 28);
        sViewsWithIds.put(R.id.iv_leave_message_delete, 29);
        sViewsWithIds.put(R.id.tv_product_count, 30);
        sViewsWithIds.put(R.id.tv_product_price, 31);
        sViewsWithIds.put(R.id.tv_shipping_cost, 32);
        sViewsWithIds.put(R.id.tv_coupon_discount, 33);
        sViewsWithIds.put(R.id.tv_platform_coupon_discount, 34);
        sViewsWithIds.put(R.id.tv_gome_coin_discount, 35);
        sViewsWithIds.put(R.id.tv_pay_price, 36);
        sViewsWithIds.put(R.id.btn_order_submit, 37);
    }

    private ActivityOrderConfirmBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class there are no observable fields to watch, which is why
        // onFieldChange never has work.
        super(bindingComponent, root, 0);
        // Returns an array of 38 entries in which each view found under the root sits at the slot
        // its id maps to above. A slot whose id is absent from the inflated layout stays null, and
        // so does its field.
        final Object[] bindings = mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds);
        // Each cast must match the widget class the layout uses for that id. A mismatch throws
        // ClassCastException here, while the binding is being built.
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.llAddressNone = (android.widget.LinearLayout) bindings[2];
        this.llAddressInfo = (android.widget.LinearLayout) bindings[3];
        this.tvUserName = (android.widget.TextView) bindings[4];
        this.tvMobile = (android.widget.TextView) bindings[5];
        this.tvAddress = (android.widget.TextView) bindings[6];
        this.llIdentityCardInput = (android.widget.LinearLayout) bindings[7];
        this.etIdentityCard = (android.widget.EditText) bindings[8];
        this.ivDelete = (android.widget.ImageView) bindings[9];
        this.btnConfirmIndentityCard = (android.widget.Button) bindings[10];
        this.llIdentityCardVerified = (android.widget.LinearLayout) bindings[11];
        this.tvIdentityCard = (android.widget.TextView) bindings[12];
        this.llOrderList = (android.widget.LinearLayout) bindings[13];
        this.llDeliveryInfo = (android.widget.LinearLayout) bindings[14];
        this.tvDeliveryTime = (android.widget.TextView) bindings[15];
        this.llInvoiceInfo = (android.widget.LinearLayout) bindings[16];
        this.tvInvoiceNone = (android.widget.TextView) bindings[17];
        this.llInvoiceTitle = (android.widget.LinearLayout) bindings[18];
        this.tvInvoiceTitle = (android.widget.TextView) bindings[19];
        this.rlCoupon = (android.widget.RelativeLayout) bindings[20];
        this.tvCouponCount = (android.widget.TextView) bindings[21];
        this.tvCouponInfo = (android.widget.TextView) bindings[22];
        this.couponDivider = (android.view.View) bindings[23];
        this.rlGomeCoin = (android.widget.RelativeLayout) bindings[24];
        this.tvGomeCoin = (android.widget.TextView) bindings[25];
        this.tvGomeCoinNone = (android.widget.TextView) bindings[26];
        this.ivGomeCoinCheck = (android.widget.ImageView) bindings[27];
        this.etLeaveMessage = (android.widget.EditText) bindings[28];
        this.ivLeaveMessageDelete = (android.widget.ImageView) bindings[29];
        this.tvProductCount = (android.widget.TextView) bindings[30];
        this.tvProductPrice = (android.widget.TextView) bindings[31];
        this.tvShippingCost = (android.widget.TextView) bindings[32];
        this.tvCouponDiscount = (android.widget.TextView) bindings[33];
        this.tvPlatformCouponDiscount = (android.widget.TextView) bindings[34];
        this.tvGomeCoinDiscount = (android.widget.TextView) bindings[35];
        this.tvPayPrice = (android.widget.TextView) bindings[36];
        this.btnOrderSubmit = (android.widget.Button) bindings[37];
        ((View) bindings[0]).setTag(null);
        // Slot 0, the root, has had the marker tag that bind checked cleared. This attaches the
        // binding to the root as a keyed tag so it can be found from the view later.
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, which here only resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag bit this binding uses.
            dirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings pass, and again after each
            // invalidateAll.
            return dirtyFlags != 0;
        }
    }

    /**
     * The layout binds no expressions, so no variable is taken by id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor declared zero observable slots, so nothing is registered whose change
        // could need a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to write into views, so a pass only clears the pending state.
            dirtyFlags = 0;
        }
    }

    public static ActivityOrderConfirmBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag equals this layout's marker. Any other tag, including
        // null, falls through to the exception, whose message carries the tag it found.
        if ("layout/activity_order_confirm_0".equals(view.getTag())) {
            return new ActivityOrderConfirmBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
