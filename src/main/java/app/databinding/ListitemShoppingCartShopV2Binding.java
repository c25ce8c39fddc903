/*
 * Binds the shop heading row of a cart list from a CartShopViewModel: row background, top divider,
 * check mark, shop name, coupon link and three click commands. The model is observed through slot
 * 0, so setViewModel and any change the model reports both set bit 0x1 and request a rebind, while
 * invalidateAll sets 0x2. executeBindings ignores which bit is set and reapplies every value in
 * one pass.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Cart row of a shop.
 */
public final class ListitemShoppingCartShopV2Binding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The divider at the top of the row, shown or removed by isShowLine.
     */
    public final android.view.View topLine;
    public final android.widget.LinearLayout shopLayout;
    public final android.widget.ImageView checkView;
    public final android.widget.TextView shopNameText;
    public final android.widget.TextView couponPickText;
    private com.mx.pelvivan.viewmodel.CartShopViewModel viewModel;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.top_line, 1);
        sViewsWithIds.put(R.id.shop_layout, 2);
        sViewsWithIds.put(R.id.check_view, 3);
        sViewsWithIds.put(R.id.shop_name_text, 4);
        sViewsWithIds.put(R.id.coupon_pick_text, 5);
    }

    private ListitemShoppingCartShopV2Binding(DataBindingComponent bindingComponent, View root) {
        // One observer slot, which setViewModel fills with the view model.
        super(bindingComponent, root, 1);
        // 6 is the five mapped views plus slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.topLine = (android.view.View) bindings[1];
        this.shopLayout = (android.widget.LinearLayout) bindings[2];
        this.checkView = (android.widget.ImageView) bindings[3];
        this.shopNameText = (android.widget.TextView) bindings[4];
        this.couponPickText = (android.widget.TextView) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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

    public void setViewModel(com.mx.pelvivan.viewmodel.CartShopViewModel viewModel) {
        // Moves the slot 0 observer to the new model, so only that model's changes trigger
        // onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public com.mx.pelvivan.viewmodel.CartShopViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The layout binds no expressions, so no variable is taken by id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Any change of the observed view model rebinds the views.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the views are set, so a change during the bind leaves the binding
            // dirty for another pass.
            dirtyFlags = 0;
        }
        com.mx.pelvivan.viewmodel.CartShopViewModel viewModel = this.viewModel;
        // With a null model, the views keep their last bound state.
        if (viewModel == null) return;
        // Applied to the root, so it covers the whole row, divider included.
        getRoot().setBackground(viewModel.getBackground());
        // GONE, so a hidden divider takes no height.
        topLine.setVisibility(viewModel.isShowLine() ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the check mark's space in the layout even when it is hidden.
        checkView.setVisibility(viewModel.isShowCheckedCV() ? View.VISIBLE : View.INVISIBLE);
        // isChecked true picks shop_cart_checked and false picks shop_cart_unchecked. The image is
        // set even when the view is invisible.
        checkView.setImageResource(viewModel.isChecked() ? R.drawable.shop_cart_checked : R.drawable.shop_cart_unchecked);
        shopNameText.setText(viewModel.getShopName());
        couponPickText.setVisibility(viewModel.isShowCouponPick() ? View.VISIBLE : View.GONE);
        // The listeners are rebuilt from the model's commands on every bind, so a new model
        // replaces all three.
        checkView.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModel.onCheckClick()));
        shopLayout.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModel.onShopClick()));
        couponPickText.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModel.onPickCouponClick()));
    }

    public static ListitemShoppingCartShopV2Binding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/listitem_shopping_cart_shop_v2_0".equals(view.getTag())) {
            return new ListitemShoppingCartShopV2Binding(bindingComponent, view);
        }
        // Throws on a view whose tag is not listitem_shopping_cart_shop_v2_0.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
