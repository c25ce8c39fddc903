/*
 * Binds the header row of the recommended products list. Its only content is a fixed title string
 * set on titleText. With no variable and no observer, the constructor's invalidateAll is the one
 * call that schedules a bind, and the bind always writes the same text.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Header of the recommended products in the cart.
 */
public final class ListitemShoppingCartRecommandHeaderBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final android.widget.TextView titleText;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.title_text, 1);
    }

    private ListitemShoppingCartRecommandHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observer slots: onFieldChange has nothing to watch and always returns false.
        super(bindingComponent, root, 0);
        // 2 slots: the view in slot 0 and titleText in slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.titleText = (android.widget.TextView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the title is set on the first frame; nothing else ever
        // requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Looked up from resources at each bind; the text does not depend on any state.
        titleText.setText(R.string.shopping_cart_recommand_title);
    }

    public static ListitemShoppingCartRecommandHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/listitem_shopping_cart_recommand_header_0".equals(view.getTag())) {
            return new ListitemShoppingCartRecommandHeaderBinding(bindingComponent, view);
        }
        // Any other tag, including null, throws instead of binding the wrong layout.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
