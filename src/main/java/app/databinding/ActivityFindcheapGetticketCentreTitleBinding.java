/*
 * Binds the coupon-centre header layout, activity_bradeno_getticket_centre_title, to fifteen typed
 * fields. These are a platform coupon block with its count, a shops container and three parallel
 * shop blocks, each with a container, logo, name and count. There are no variables or expressions.
 * bind checks the root's tag, then the constructor has mapBindings fill a sixteen-slot array,
 * casts slots 1 to 15 into the fields and schedules one rebind that only clears mDirtyFlags.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Binding for layout activity_bradeno_getticket_centre_title: platform coupons and the top three shops.
 */
public final class ActivityFindcheapGetticketCentreTitleBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final android.widget.LinearLayout llTicketsCenterGome;
    public final android.widget.TextView tvGomeCount;
    public final android.widget.LinearLayout layoutShops;
    public final android.widget.LinearLayout llTicketsCenterShopOne;
    public final com.facebook.drawee.view.SimpleDraweeView ivShopOne;
    public final android.widget.TextView tvShopOneName;
    public final android.widget.TextView tvShopOneCount;
    public final android.widget.LinearLayout llTicketsCenterShopTwo;
    public final com.facebook.drawee.view.SimpleDraweeView ivShopTwo;
    public final android.widget.TextView tvShopTwoName;
    public final android.widget.TextView tvShopTwoCount;
    public final android.widget.LinearLayout llTicketsCenterShopThree;
    public final com.facebook.drawee.view.SimpleDraweeView ivShopThree;
    public final android.widget.TextView tvShopThreeName;
    public final android.widget.TextView tvShopThreeCount;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 belongs to the root, so the registered ids run from 1 to 15; the shop groups take
        // slots 4–7, 8–11 and 12–15, each in container, logo, name, count order.
        sViewsWithIds.put(R.id.ll_tickets_center_gome, 1);
        sViewsWithIds.put(R.id.tv_gome_count, 2);
        sViewsWithIds.put(R.id.layout_shops, 3);
        sViewsWithIds.put(R.id.ll_tickets_center_shop_one, 4);
        sViewsWithIds.put(R.id.iv_shop_one, 5);
        sViewsWithIds.put(R.id.tv_shop_one_name, 6);
        sViewsWithIds.put(R.id.tv_shop_one_count, 7);
        sViewsWithIds.put(R.id.ll_tickets_center_shop_two, 8);
        sViewsWithIds.put(R.id.iv_shop_two, 9);
        sViewsWithIds.put(R.id.tv_shop_two_name, 10);
        sViewsWithIds.put(R.id.tv_shop_two_count, 11);
        sViewsWithIds.put(R.id.ll_tickets_center_shop_three, 12);
        sViewsWithIds.put(R.id.iv_shop_three, 13);
        sViewsWithIds.put(R.id.tv_shop_three_name, 14);
        sViewsWithIds.put(R.id.tv_shop_three_count, 15);
    }

    private ActivityFindcheapGetticketCentreTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 16 is the root plus fifteen ids; it must exceed 15, the largest slot number registered
        // above.
        Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        ((View) bindings[0]).setTag(null);
        this.llTicketsCenterGome = (android.widget.LinearLayout) bindings[1];
        this.tvGomeCount = (android.widget.TextView) bindings[2];
        this.layoutShops = (android.widget.LinearLayout) bindings[3];
        this.llTicketsCenterShopOne = (android.widget.LinearLayout) bindings[4];
        // Logo slots 5, 9 and 13 are cast to SimpleDraweeView, so the layout must use that view
        // class at those ids or construction throws ClassCastException.
        this.ivShopOne = (com.facebook.drawee.view.SimpleDraweeView) bindings[5];
        this.tvShopOneName = (android.widget.TextView) bindings[6];
        this.tvShopOneCount = (android.widget.TextView) bindings[7];
        this.llTicketsCenterShopTwo = (android.widget.LinearLayout) bindings[8];
        this.ivShopTwo = (com.facebook.drawee.view.SimpleDraweeView) bindings[9];
        this.tvShopTwoName = (android.widget.TextView) bindings[10];
        this.tvShopTwoCount = (android.widget.TextView) bindings[11];
        this.llTicketsCenterShopThree = (android.widget.LinearLayout) bindings[12];
        this.ivShopThree = (com.facebook.drawee.view.SimpleDraweeView) bindings[13];
        this.tvShopThreeName = (android.widget.TextView) bindings[14];
        this.tvShopThreeCount = (android.widget.TextView) bindings[15];
        // Stores this binding on the root so the framework can later find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with 0 observable fields passed to the superclass, no field change can
        // belong to this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static ActivityFindcheapGetticketCentreTitleBinding bind(View view, DataBindingComponent bindingComponent) {
        // The expected tag is the layout name with the _0 slot suffix; a null tag also fails
        // cleanly because equals is called on the constant.
        if ("layout/activity_bradeno_getticket_centre_title_0".equals(view.getTag())) {
            return new ActivityFindcheapGetticketCentreTitleBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
