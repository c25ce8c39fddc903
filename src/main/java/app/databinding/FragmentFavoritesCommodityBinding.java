/*
 * Holds the two views of the favorites-commodity fragment layout, a GCommonDefaultView and an
 * XListView, found by id. bind checks the view's tag. The constructor then maps the views, stores
 * this binding on the root and requests one pass, which has nothing to apply. Only the
 * two-argument bind exists here, so callers must pass a DataBindingComponent, which may be null.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import cn.com.cyroza.meixin.R;
import com.mx.widget.GCommonDefaultView;
import org.cyroza.widget.xlistview.XListView;

/**
 * Binding for layout fragment_favorites_commodity; it gives typed access to the views found by id.
 */
public final class FragmentFavoritesCommodityBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root, so the two ids take slots 1 and 2 of a three-slot array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final GCommonDefaultView defaultView;
    public final XListView favoritesList;
    /**
     * Starts with every bit set. invalidateAll narrows it to 0x1, and executeBindings sets it to
     * 0.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.default_view, 1);
        sViewsWithIds.put(R.id.favorites_list, 2);
    }

    private FragmentFavoritesCommodityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The casts below need the views with these ids to have these classes in the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.defaultView = (GCommonDefaultView) bindings[1];
        this.favoritesList = (XListView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules a pass instead of running it, so hasPendingBindings stays true until the pass
        // clears the flags.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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

    public static FragmentFavoritesCommodityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Anything but this exact tag is rejected, including a null tag on a view that was already
        // bound.
        if (!"layout/fragment_favorites_commodity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentFavoritesCommodityBinding(bindingComponent, view);
    }
}
