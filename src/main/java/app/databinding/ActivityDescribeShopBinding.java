/*
 * Binds the shop-description layout to typed fields for its title bar, text field and counter,
 * with no variables or expressions to evaluate. bind checks the root's layout tag first. The
 * constructor then has mapBindings fill a four-slot array, with the root at 0 and one slot for
 * each id registered in the static block. It casts each slot into its field and schedules a first
 * rebind, which only clears the dirty flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.cyroza.meixin.R;

import org.cyroza.widget.GCommonTitleBar;

/**
 * Shop description editor: the text, its length counter and the title bar.
 */
public final class ActivityDescribeShopBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final GCommonTitleBar titleBar;
    public final EditText etDescribe;
    public final TextView tvCount;
    private long dirtyFlags = -1L;

    static {
        // Keys are resource ids and values are slot numbers in the array that mapBindings fills;
        // slot 0 is kept for the root, so numbering starts at 1.
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.et_describe, 2);
        sViewsWithIds.put(R.id.tv_count, 3);
    }

    private ActivityDescribeShopBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.titleBar = (GCommonTitleBar) bindings[1];
        this.etDescribe = (EditText) bindings[2];
        this.tvCount = (TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
    }

    public static ActivityDescribeShopBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_describe_shop_0".equals(view.getTag())) {
            return new ActivityDescribeShopBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
