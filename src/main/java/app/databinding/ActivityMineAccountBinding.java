/*
 * Exposes the views of the activity_mine_account layout: five image views, four linear layouts,
 * the title bar and four text views. The private constructor, called only by bind after it checks
 * the root tag, casts each slot of the mapBindings result into a final field and then asks for a
 * first rebind. No data is bound, so the dirty flag is the only state. invalidateAll sets it,
 * executeBindings clears it, and both do so under the instance lock, which hasPendingBindings also
 * takes.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.com.cyroza.meixin.R;
import org.cyroza.widget.GCommonTitleBar;

/**
 * Binding for layout activity_mine_account; it gives typed access to the views found by id.
 */
public final class ActivityMineAccountBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The fourteen ids take slots 1 to 14 in the order of the puts below. The constructor relies
     * on that order: iv_get_coupon_center is slot 1, title_bar is slot 10 and
     * tv_history_gome_dollar is slot 14.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivGetCouponCenter;
    public final ImageView ivInviteFriendRegister;
    public final ImageView ivInviteFriendToOpenShop;
    public final ImageView ivOpenShopForCommission;
    public final ImageView ivShareForRebate;
    public final LinearLayout layoutCardManager;
    public final LinearLayout layoutDiscountCoupon;
    public final LinearLayout layoutLookGomeDollar;
    public final LinearLayout layoutMyRebate;
    public final GCommonTitleBar titleBar;
    public final TextView tvBankCardCount;
    public final TextView tvCouponCount;
    public final TextView tvGomeDollarBalance;
    public final TextView tvHistoryGomeDollar;
    /**
     * Starts at -1, becomes 1 when invalidateAll runs in the constructor, and drops to 0 after
     * executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.iv_get_coupon_center, 1);
        sViewsWithIds.put(R.id.iv_invite_friend_register, 2);
        sViewsWithIds.put(R.id.iv_invite_friend_to_open_shop, 3);
        sViewsWithIds.put(R.id.iv_open_shop_for_commission, 4);
        sViewsWithIds.put(R.id.iv_share_for_rebate, 5);
        sViewsWithIds.put(R.id.layout_card_manager, 6);
        sViewsWithIds.put(R.id.layout_discount_coupon, 7);
        sViewsWithIds.put(R.id.layout_look_gome_dollar, 8);
        sViewsWithIds.put(R.id.layout_my_rebate, 9);
        sViewsWithIds.put(R.id.title_bar, 10);
        sViewsWithIds.put(R.id.tv_bank_card_count, 11);
        sViewsWithIds.put(R.id.tv_coupon_count, 12);
        sViewsWithIds.put(R.id.tv_gome_dollar_balance, 13);
        sViewsWithIds.put(R.id.tv_history_gome_dollar, 14);
    }

    private ActivityMineAccountBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 15 is the root plus fourteen ids and must exceed the highest slot, which is 14.
        // Each cast throws ClassCastException if the layout uses a different view type under that
        // id.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.ivGetCouponCenter = (ImageView) bindings[1];
        this.ivInviteFriendRegister = (ImageView) bindings[2];
        this.ivInviteFriendToOpenShop = (ImageView) bindings[3];
        this.ivOpenShopForCommission = (ImageView) bindings[4];
        this.ivShareForRebate = (ImageView) bindings[5];
        this.layoutCardManager = (LinearLayout) bindings[6];
        this.layoutDiscountCoupon = (LinearLayout) bindings[7];
        this.layoutLookGomeDollar = (LinearLayout) bindings[8];
        this.layoutMyRebate = (LinearLayout) bindings[9];
        this.titleBar = (GCommonTitleBar) bindings[10];
        this.tvBankCardCount = (TextView) bindings[11];
        this.tvCouponCount = (TextView) bindings[12];
        this.tvGomeDollarBalance = (TextView) bindings[13];
        this.tvHistoryGomeDollar = (TextView) bindings[14];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // One bit is enough to mark the whole binding dirty, since there are no variables.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Defers executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value means a rebind is pending. Just after construction the value is 1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is declined.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so clearing the flag is all a rebind does.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityMineAccountBinding bind(View view, DataBindingComponent bindingComponent) {
        // The check rejects a null tag as well as a wrong one, because equals is called on the
        // string literal.
        if (!"layout/activity_mine_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineAccountBinding(bindingComponent, view);
    }
}
