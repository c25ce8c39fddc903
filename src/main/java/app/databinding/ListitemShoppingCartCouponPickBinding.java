/*
 * Binds one coupon row in the shop coupon list to a CartCouponItemViewModel. The row shows the
 * coupon's price, spend limit and time limit, and its pick button runs the model's pick command.
 * setViewModel registers the model as observed field 0 and requests a rebind, and onFieldChange
 * marks the same bit on any notice. Each pass copies the three texts from the model and wires the
 * button.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * One coupon in the cart's shop coupon dialog.
 */
public final class ListitemShoppingCartCouponPickBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final android.widget.TextView priceText;
    public final android.widget.TextView priceLimitText;
    public final android.widget.TextView timeLimitText;
    /**
     * A plain text view that serves as the pick button.
     */
    public final android.widget.TextView pickButton;
    /**
     * Null until setViewModel, and while it is null executeBindings returns before touching any
     * view.
     */
    private com.mx.pelvivan.viewmodel.CartCouponItemViewModel viewModel;
    /**
     * 0x1 tracks the model and 0x2 the full invalidate, and -1 covers both before the constructor
     * runs.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.price_text, 1);
        sViewsWithIds.put(R.id.price_limit_text, 2);
        sViewsWithIds.put(R.id.time_limit_text, 3);
        sViewsWithIds.put(R.id.pick_button, 4);
    }

    private ListitemShoppingCartCouponPickBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the single observed-field slot that setViewModel uses as index 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.priceText = (android.widget.TextView) bindings[1];
        this.priceLimitText = (android.widget.TextView) bindings[2];
        this.timeLimitText = (android.widget.TextView) bindings[3];
        this.pickButton = (android.widget.TextView) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set apart from 0x1 so hasPendingBindings is true before any model exists.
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

    public void setViewModel(com.mx.pelvivan.viewmodel.CartCouponItemViewModel viewModel) {
        // Stops observing any previous model and starts on this one, and null only unregisters.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public com.mx.pelvivan.viewmodel.CartCouponItemViewModel getViewModel() {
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
        com.mx.pelvivan.viewmodel.CartCouponItemViewModel viewModel = this.viewModel;
        // With no model, all four views keep their previous text and listener.
        if (viewModel == null) return;
        // The three texts are taken from the model again on every pass.
        priceText.setText(viewModel.getPrice());
        priceLimitText.setText(viewModel.getPriceLimit());
        timeLimitText.setText(viewModel.getTimeLimit());
        // The button label is a fixed string resource rather than a model value.
        pickButton.setText(R.string.shopping_cart_coupon_pick);
        // Only the button takes the tap, not the whole row.
        pickButton.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModel.getPickCommand()));
    }

    public static ListitemShoppingCartCouponPickBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root with a null or different tag is rejected with the tag in the message.
        if ("layout/listitem_shopping_cart_coupon_pick_0".equals(view.getTag())) {
            return new ListitemShoppingCartCouponPickBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
