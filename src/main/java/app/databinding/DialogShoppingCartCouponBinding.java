/*
 * Drives the cart coupon dialog from a CartCouponViewModel. setViewModel registers the model in
 * observation slot 0 and schedules a rebind, and any change the model reports through
 * onFieldChange schedules another. Each executeBindings pass wires the close command, sets up the
 * pull-to-refresh coupon list and switches between the list and the empty-state view. Only the
 * three id-mapped views are held as fields.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * The cart's shop coupon dialog.
 */
public final class DialogShoppingCartCouponBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final android.widget.ImageView closeButton;
    public final com.mx.framework2.view.PullToRefreshRecyclerView couponList;
    public final com.mx.widget.GCommonDefaultView defaultView;
    private com.mx.pelvivan.viewmodel.CartCouponViewModel viewModel;
    /**
     * Bit 0x1 marks a view model change and 0x2 a full rebind. executeBindings clears both without
     * testing either, so any pending bit leads to a full pass.
     */
    private long dirtyFlags = -1L;

    static {
        // Each id maps to its index in the array from mapBindings. Slot 0 is the root, so the
        // highest index 3 needs 4 slots.
        sViewsWithIds.put(R.id.close_button, 1);
        sViewsWithIds.put(R.id.coupon_list, 2);
        sViewsWithIds.put(R.id.default_view, 3);
    }

    private DialogShoppingCartCouponBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot is reserved; setViewModel uses it at index 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.closeButton = (android.widget.ImageView) bindings[1];
        this.couponList = (com.mx.framework2.view.PullToRefreshRecyclerView) bindings[2];
        this.defaultView = (com.mx.widget.GCommonDefaultView) bindings[3];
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

    public void setViewModel(com.mx.pelvivan.viewmodel.CartCouponViewModel viewModel) {
        // Registers the new model for change callbacks. These arrive in onFieldChange and mark the
        // dialog dirty again.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public com.mx.pelvivan.viewmodel.CartCouponViewModel getViewModel() {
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
            dirtyFlags = 0;
        }
        com.mx.pelvivan.viewmodel.CartCouponViewModel viewModel = this.viewModel;
        // With no view model the pass stops here, and the views keep whatever an earlier pass gave
        // them.
        if (viewModel == null) return;
        closeButton.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModel.getCloseCommond()));
        // The linear layout manager and the list binding are applied again on every pass, not only
        // the first.
        com.mx.framework2.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters.setLayoutManager(couponList, com.mx.framework2.view.LayoutManagers.linear());
        com.mx.framework2.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters.bindingPullToRefresh(couponList, viewModel.getCouponViewBeanList(), com.mx.widget.PullToRefreshFooterView.getClassName(), com.mx.widget.PullToRefreshHeaderView.getClassName(), com.mx.pelvivan.view.factory.CartCouponItemViewFactory.getClassName(), viewModel.getProxy());
        // isShowDefaultView picks one of the two views. True hides the list and shows the default
        // view; false does the reverse.
        couponList.setVisibility(viewModel.isShowDefaultView() ? View.GONE : View.VISIBLE);
        defaultView.setVisibility(viewModel.isShowDefaultView() ? View.VISIBLE : View.GONE);
        // The default view's proxy and retry listener are refreshed on each pass, even while it is
        // hidden.
        defaultView.setDefaultViewProxy(viewModel.getDefaultViewProxy());
        defaultView.setRetryListener(viewModel.getRetryListener());
    }

    public static DialogShoppingCartCouponBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/dialog_shopping_cart_coupon_0".equals(view.getTag())) {
            return new DialogShoppingCartCouponBinding(bindingComponent, view);
        }
        // A view without the _0 layout tag, for example one bound before, whose tag the
        // constructor nulled, throws here.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
