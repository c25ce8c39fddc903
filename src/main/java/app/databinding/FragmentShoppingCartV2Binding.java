/*
 * Drives the shopping cart screen from a ShoppingCartViewModel. It covers the cart list with
 * pull-to-refresh, an edit toggle, a loading indicator, and a bottom bar with select-all, total
 * price, delivery fee hint, order submit, collect and delete. setViewModel registers the model as
 * observed field 0 and marks bit 0x1. Any change the model reports comes back through
 * onFieldChange, marks the same bit and leads to a rebind. Each executeBindings pass clears the
 * flags and then rewrites every bound view's visibility, text, image and click listener from the
 * model's current getters, or does nothing when no model is set.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * The shopping cart: its rows, and the bar with select-all, the total and submit (or delete in edit mode).
 */
public final class FragmentShoppingCartV2Binding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final org.cyroza.widget.GCommonTitleBar titleBar;
    public final android.widget.TextView editText;
    public final com.mx.framework2.view.PullToRefreshRecyclerView recyclerView;
    public final android.widget.ProgressBar loadingView;
    public final android.widget.LinearLayout bottomLayout;
    public final android.widget.ImageView allCheckView;
    public final android.widget.TextView totalPriceLabel;
    public final android.widget.TextView totalPriceText;
    public final android.widget.TextView deliveryFeeHint;
    public final android.widget.TextView orderSubmitButton;
    public final android.widget.TextView editCollectButton;
    public final android.widget.TextView editDeleteButton;
    private com.mx.pelvivan.viewmodel.ShoppingCartViewModel viewModel;
    /**
     * Bit 0x1 means the view model changed and bit 0x2 a full invalidation; -1 starts with all
     * bits set.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.edit_text, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.loading_view, 4);
        sViewsWithIds.put(R.id.bottom_layout, 5);
        sViewsWithIds.put(R.id.all_check_view, 6);
        sViewsWithIds.put(R.id.total_price_label, 7);
        sViewsWithIds.put(R.id.total_price_text, 8);
        sViewsWithIds.put(R.id.delivery_fee_hint, 9);
        sViewsWithIds.put(R.id.order_submit_button, 10);
        sViewsWithIds.put(R.id.edit_collect_button, 11);
        sViewsWithIds.put(R.id.edit_delete_button, 12);
    }

    private FragmentShoppingCartV2Binding(DataBindingComponent bindingComponent, View root) {
        // One observed-field slot, filled by setViewModel at index 0.
        super(bindingComponent, root, 1);
        // 13 slots: the root at 0 and the twelve id-mapped views at 1 to 12.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.titleBar = (org.cyroza.widget.GCommonTitleBar) bindings[1];
        this.editText = (android.widget.TextView) bindings[2];
        this.recyclerView = (com.mx.framework2.view.PullToRefreshRecyclerView) bindings[3];
        this.loadingView = (android.widget.ProgressBar) bindings[4];
        this.bottomLayout = (android.widget.LinearLayout) bindings[5];
        this.allCheckView = (android.widget.ImageView) bindings[6];
        this.totalPriceLabel = (android.widget.TextView) bindings[7];
        this.totalPriceText = (android.widget.TextView) bindings[8];
        this.deliveryFeeHint = (android.widget.TextView) bindings[9];
        this.orderSubmitButton = (android.widget.TextView) bindings[10];
        this.editCollectButton = (android.widget.TextView) bindings[11];
        this.editDeleteButton = (android.widget.TextView) bindings[12];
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

    public void setViewModel(com.mx.pelvivan.viewmodel.ShoppingCartViewModel viewModel) {
        // Moves the change listener from any earlier model to this one; passing null leaves
        // nothing observed.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public com.mx.pelvivan.viewmodel.ShoppingCartViewModel getViewModel() {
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
        // Clearing the flags before the reads lets a model change during this pass mark the
        // binding dirty again, so another pass follows.
        synchronized (this) {
            dirtyFlags = 0;
        }
        com.mx.pelvivan.viewmodel.ShoppingCartViewModel viewModel = this.viewModel;
        // With no model the views keep whatever state they had; nothing is reset to defaults.
        if (viewModel == null) return;
        // Visibility switches between VISIBLE and GONE, so a hidden view also gives up its space
        // in the layout.
        editText.setVisibility(viewModel.isShowEditText() ? View.VISIBLE : View.GONE);
        // Shows shopping_cart_edit_done while the model is in edit mode and shopping_cart_edit
        // otherwise.
        editText.setText(viewModel.isEditMode() ? R.string.shopping_cart_edit_done : R.string.shopping_cart_edit);
        editText.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModel.onEditModeClick()));
        // The layout manager and the pull-to-refresh wiring are applied again on every pass. The
        // header, footer and item view factories are passed by class name, together with the
        // model's row list and its proxy.
        com.mx.framework2.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters.setLayoutManager(recyclerView, com.mx.framework2.view.LayoutManagers.linear());
        com.mx.framework2.view.adapter.PullToRefreshRecyclerViewDataBindingAdapters.bindingPullToRefresh(recyclerView, viewModel.getCartViewBeanList(), com.mx.widget.PullToRefreshFooterView.getClassName(), com.mx.widget.PullToRefreshHeaderView.getClassName(), com.mx.pelvivan.view.factory.CartItemViewFactory.getClassName(), viewModel.getProxy());
        loadingView.setVisibility(viewModel.isShowLoading() ? View.VISIBLE : View.GONE);
        bottomLayout.setVisibility(viewModel.isShowBottomView() ? View.VISIBLE : View.GONE);
        // Whether the select-all image is enabled comes from isAllSelectEnable, separately from
        // which image it shows.
        allCheckView.setEnabled(viewModel.isAllSelectEnable());
        // Selection is shown by the image alone: shop_cart_checked when isAllSelect is true,
        // shop_cart_unchecked otherwise.
        allCheckView.setImageResource(viewModel.isAllSelect() ? R.drawable.shop_cart_checked : R.drawable.shop_cart_unchecked);
        allCheckView.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModel.onAllCheckClick()));
        totalPriceLabel.setVisibility(viewModel.isShowTotalPriceLabel() ? View.VISIBLE : View.GONE);
        totalPriceText.setVisibility(viewModel.isShowTotalPrice() ? View.VISIBLE : View.GONE);
        // The total is shown as the model prepares it; no formatting happens here.
        totalPriceText.setText(viewModel.getTotalPriceText());
        deliveryFeeHint.setVisibility(viewModel.isShowDeliveryFeeHint() ? View.VISIBLE : View.GONE);
        orderSubmitButton.setVisibility(viewModel.isShowOrderSubmit() ? View.VISIBLE : View.GONE);
        orderSubmitButton.setText(viewModel.getOrderSubmitText());
        orderSubmitButton.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModel.onOrderSubmitClick()));
        // Collect and delete both read isShowEditDelete, so they always appear and hide together.
        editCollectButton.setVisibility(viewModel.isShowEditDelete() ? View.VISIBLE : View.GONE);
        editCollectButton.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModel.onEditCollectClick()));
        editDeleteButton.setVisibility(viewModel.isShowEditDelete() ? View.VISIBLE : View.GONE);
        editDeleteButton.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModel.onEditDeleteClick()));
    }

    public static FragmentShoppingCartV2Binding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying the cart layout's tag is bound; any other tag throws with that tag
        // in the message.
        if ("layout/fragment_shopping_cart_v2_0".equals(view.getTag())) {
            return new FragmentShoppingCartV2Binding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
