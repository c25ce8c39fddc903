/*
 * Holds typed references to the views of a layout made of a RelativeLayout root, an XListView and
 * a GCommonDefaultView. It accepts no variables and has no expressions to evaluate. invalidateAll
 * marks the binding dirty and executeBindings only clears that mark, so callers use it for direct
 * access to the list and the empty view. bind creates it after checking the root view's tag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.cyroza.meixin.R;

import com.mx.widget.GCommonDefaultView;

import org.cyroza.widget.xlistview.XListView;

public final class MineFavoritesShopFragmentBinding extends ViewDataBinding {
    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags = -1L;
    public final XListView listView;
    private final RelativeLayout rootLayout;
    public final GCommonDefaultView emptyView;

    static {
        // The list and the empty view are found by id into slots 1 and 2 and keep their tags. The
        // root in slot 0 is found by its binding tag, which the constructor clears.
        viewIdMap.put(R.id.lsv_collect_shop, 1);
        viewIdMap.put(R.id.view_no_shop, 2);
    }

    private MineFavoritesShopFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
        this.listView = (XListView) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyView = (GCommonDefaultView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted, so every call returns false and nothing is stored.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Only resets the flags. hasPendingBindings returns false from here until
            // invalidateAll sets bit 1 again.
            this.dirtyFlags = 0;
        }
    }

    public static MineFavoritesShopFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose tag is anything else, including null, makes this throw a RuntimeException
        // naming that tag.
        if ("layout/fragment_mine_favorites_shop_0".equals(view.getTag())) {
            return new MineFavoritesShopFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
