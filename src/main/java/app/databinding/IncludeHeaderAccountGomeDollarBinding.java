/*
 * Looks up five views of the account header by id and exposes them as public fields, so callers
 * set the text and listeners themselves. It holds no variables or observers. executeBindings only
 * clears mDirtyFlags, which invalidateAll sets at the end of the constructor.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import cn.com.cyroza.meixin.R;

/**
 * Binding for layout include_header_account_gome_dollar; it gives typed access to the views found by id.
 */
public final class IncludeHeaderAccountGomeDollarBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled by the static block below, which runs after this initializer; the slot numbers there
     * decide which field receives which view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView accountEarnView;
    public final TextView balanceText;
    public final View dealDividerView;
    public final TextView dealTitleView;
    public final TextView withdrawView;
    /**
     * Starts as all ones, so a pass is reported pending from the outset.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.tv_account_earn, 1);
        sViewsWithIds.put(R.id.balance_text, 2);
        sViewsWithIds.put(R.id.deal_divider_view, 3);
        sViewsWithIds.put(R.id.deal_title_view, 4);
        sViewsWithIds.put(R.id.tv_withdraw, 5);
    }

    private IncludeHeaderAccountGomeDollarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 plus the five ids.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.accountEarnView = (TextView) bindings[1];
        this.balanceText = (TextView) bindings[2];
        this.dealDividerView = (View) bindings[3];
        this.dealTitleView = (TextView) bindings[4];
        this.withdrawView = (TextView) bindings[5];
        ((View) bindings[0]).setTag(null);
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
            // Any nonzero flag means a pass is pending; there is no child binding to ask.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static IncludeHeaderAccountGomeDollarBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or different tag throws straight away, naming the tag seen; only the exact
        // layout tag reaches the constructor.
        if (!"layout/include_header_account_gome_dollar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IncludeHeaderAccountGomeDollarBinding(bindingComponent, view);
    }
}
