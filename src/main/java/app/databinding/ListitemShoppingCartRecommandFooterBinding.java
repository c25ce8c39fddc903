/*
 * Binds the footer row of the recommended products list. Its only content is a fixed string
 * resource set on footerText. There is no variable and nothing is observed, so the constructor's
 * invalidateAll is the only call that schedules a bind, and each bind sets the same text.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.cyroza.meixin.R;

/**
 * Footer shown when no more recommended products load.
 */
public final class ListitemShoppingCartRecommandFooterBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final android.widget.TextView footerText;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.footer_text, 1);
    }

    private ListitemShoppingCartRecommandFooterBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observer slots, because there is nothing for onFieldChange to watch.
        super(bindingComponent, root, 0);
        // 2 slots: the view in slot 0 and footerText in slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.footerText = (android.widget.TextView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules the one bind that sets the text; nothing else here requests a rebind.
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
        // Resolved from resources at each bind, so the text is the same every time.
        footerText.setText(R.string.shopping_cart_recommand_no_more);
    }

    public static ListitemShoppingCartRecommandFooterBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/listitem_shopping_cart_recommand_footer_0".equals(view.getTag())) {
            return new ListitemShoppingCartRecommandFooterBinding(bindingComponent, view);
        }
        // Throws when the tag is not this layout's, for example a header row's tag.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
