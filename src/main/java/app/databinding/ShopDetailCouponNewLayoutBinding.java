/*
 * Binds one coupon cell of layout shop_detail_coupon_new_layout to a
 * ShopDetailHomeTicketItemViewModel. setViewModel stores the model, marks bit 0x1 dirty and
 * schedules a rebind. executeBindings then writes the coupon amount and the minimum spend as text
 * and connects root clicks to the model's command, dividing both amounts by 100 before formatting.
 * Nothing inside the model is observed, so a changed model only shows after setViewModel or
 * invalidateAll runs again.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * One coupon cell of the shop home page.
 */
public final class ShopDetailCouponNewLayoutBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final android.widget.TextView couponPriceText;
    public final android.widget.TextView couponLimitText;
    /**
     * Set only by setViewModel, and read once into a local on each executeBindings pass.
     */
    private com.mx.draterix.xpop.viewmodel.ShopDetailHomeTicketItemViewModel viewModel;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.coupon_price_text, 1);
        sViewsWithIds.put(R.id.coupon_limit_text, 2);
    }

    private ShopDetailCouponNewLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.couponPriceText = (android.widget.TextView) bindings[1];
        this.couponLimitText = (android.widget.TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full rebind and 0x1 is set by setViewModel. executeBindings treats both
            // alike and rewrites every view.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void setViewModel(com.mx.draterix.xpop.viewmodel.ShopDetailHomeTicketItemViewModel viewModel) {
        // Stored outside the lock, which guards only dirtyFlags.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // The views update when the scheduled rebind runs, not during this call.
        requestRebind();
    }

    public com.mx.draterix.xpop.viewmodel.ShopDetailHomeTicketItemViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The layout binds no expressions, so no variable is taken by id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The view model can be set only through setViewModel, because no variable id is accepted
        // here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before the views are written, so a setViewModel call during this pass
        // sets a bit again and requests another rebind.
        synchronized (this) {
            dirtyFlags = 0;
        }
        com.mx.draterix.xpop.viewmodel.ShopDetailHomeTicketItemViewModel viewModel = this.viewModel;
        // With no model, the texts and the old click listener stay as they were last bound.
        if (viewModel == null) {
            return;
        }
        // Amounts are divided by 100 first, so a getMoney of 1500 reaches format as 15.0 with
        // pattern #.
        couponPriceText.setText(cn.com.cyroza.meixin.utils.NumberFormatUtil.format(viewModel.getMoney() / 100d, "#"));
        couponLimitText.setText(cn.com.cyroza.meixin.utils.NumberFormatUtil.format(viewModel.getMinAmount() / 100d, "#"));
        // The framework adapter wraps the click command, and the result replaces any earlier root
        // listener.
        getRoot().setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModel.getClickCommand()));
    }

    public static ShopDetailCouponNewLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/shop_detail_coupon_new_layout_0".equals(view.getTag())) {
            return new ShopDetailCouponNewLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
