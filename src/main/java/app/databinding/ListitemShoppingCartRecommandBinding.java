/*
 * Binds one cart list row that shows two recommended products side by side, each with an image,
 * name, price and add-to-cart button, all from a single CartRecommandViewModel. The constructor
 * maps the layout's views into the public fields and schedules a first bind. setViewModel
 * registers the model in observer slot 0, so the model's later changes come back through
 * onFieldChange. Every path only sets dirty bits and requests a rebind; executeBindings later
 * clears the bits and pushes every value and click command from the model into the views in one
 * pass.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * A row of two recommended products in the cart.
 */
public final class ListitemShoppingCartRecommandBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id in the layout to its slot in the array that mapBindings returns. Slot 0 is
     * not in the table, and the constructor reads it as a plain View.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final android.widget.LinearLayout leftLayout;
    public final com.facebook.drawee.view.SimpleDraweeView leftImage;
    public final android.widget.TextView leftNameText;
    public final android.widget.TextView leftPriceText;
    public final android.widget.ImageView leftAddCartButton;
    public final android.widget.LinearLayout rightLayout;
    public final com.facebook.drawee.view.SimpleDraweeView rightImage;
    public final android.widget.TextView rightNameText;
    public final android.widget.TextView rightPriceText;
    public final android.widget.ImageView rightAddCartButton;
    /**
     * Stored here and also registered in observer slot 0; setViewModel changes both together.
     */
    private com.mx.pelvivan.viewmodel.CartRecommandViewModel viewModel;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it before any bind.
     * Any non-zero value means a bind is pending.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.left_layout, 1);
        sViewsWithIds.put(R.id.left_image, 2);
        sViewsWithIds.put(R.id.left_name_text, 3);
        sViewsWithIds.put(R.id.left_price_text, 4);
        sViewsWithIds.put(R.id.left_add_cart_button, 5);
        sViewsWithIds.put(R.id.right_layout, 6);
        sViewsWithIds.put(R.id.right_image, 7);
        sViewsWithIds.put(R.id.right_name_text, 8);
        sViewsWithIds.put(R.id.right_price_text, 9);
        sViewsWithIds.put(R.id.right_add_cart_button, 10);
    }

    private ListitemShoppingCartRecommandBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observer slot, which setViewModel fills with updateRegistration(0,
        // ...).
        super(bindingComponent, root, 1);
        // 11 is the table's 10 views plus slot 0. For example, R.id.left_price_text is read from
        // bindings[4].
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.leftLayout = (android.widget.LinearLayout) bindings[1];
        this.leftImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.leftNameText = (android.widget.TextView) bindings[3];
        this.leftPriceText = (android.widget.TextView) bindings[4];
        this.leftAddCartButton = (android.widget.ImageView) bindings[5];
        this.rightLayout = (android.widget.LinearLayout) bindings[6];
        this.rightImage = (com.facebook.drawee.view.SimpleDraweeView) bindings[7];
        this.rightNameText = (android.widget.TextView) bindings[8];
        this.rightPriceText = (android.widget.TextView) bindings[9];
        this.rightAddCartButton = (android.widget.ImageView) bindings[10];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks everything dirty so executeBindings runs on the first frame even before a view
        // model is set. With no model, that pass returns early.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any bit set earlier is replaced. executeBindings ignores
            // which bit is set and rebinds all views anyway.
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

    public void setViewModel(com.mx.pelvivan.viewmodel.CartRecommandViewModel viewModel) {
        // Swaps the observed object in slot 0 before storing it, so changes of the previous model
        // stop reaching onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // The rebind is only scheduled; the views change when executeBindings runs, not when this
        // method returns.
        requestRebind();
    }

    public com.mx.pelvivan.viewmodel.CartRecommandViewModel getViewModel() {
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
        // Returning true tells the base class that a rebind is needed.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared first and under the lock, so a change that arrives while the views are being
            // set marks the binding dirty again instead of being lost.
            dirtyFlags = 0;
        }
        com.mx.pelvivan.viewmodel.CartRecommandViewModel viewModel = this.viewModel;
        // A null model leaves the views as they were last bound.
        if (viewModel == null) return;
        com.cyroza.common.image.Drawee.adaptSrcToDrawee(leftImage, viewModel.getLeftDrawee());
        leftNameText.setText(viewModel.getLeftProductName());
        leftPriceText.setText(viewModel.getLeftSalePrice());
        leftLayout.setClickable(viewModel.getLeftLayoutClickable());
        leftLayout.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModel.getLeftItemClickCommand()));
        leftAddCartButton.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModel.getLeftAddCartClickCommand()));
        // INVISIBLE rather than GONE keeps the right half's space in the row when
        // showRightRecommandView is false.
        rightLayout.setVisibility(viewModel.showRightRecommandView() ? View.VISIBLE : View.INVISIBLE);
        com.cyroza.common.image.Drawee.adaptSrcToDrawee(rightImage, viewModel.getRightDrawee());
        rightNameText.setText(viewModel.getRightProductName());
        rightPriceText.setText(viewModel.getRightSalePrice());
        rightLayout.setClickable(viewModel.getRightLayoutClickable());
        rightLayout.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModel.getRightItemClickCommand()));
        rightAddCartButton.setOnClickListener(com.mx.framework2.view.adapter.ViewDataBindingAdapters.click(viewModel.getRightAddCartClickCommand()));
    }

    public static ListitemShoppingCartRecommandBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag written by the layout identifies it. A view from any other layout, or a view
        // with no tag, fails this check and throws.
        if ("layout/listitem_shopping_cart_recommand_0".equals(view.getTag())) {
            return new ListitemShoppingCartRecommandBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
