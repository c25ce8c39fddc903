/*
 * Holds typed references to the views of a layout made of a RelativeLayout root, an XListView and
 * a GCommonDefaultView. It has no variables, observers or expressions. invalidateAll raises bit 1
 * and executeBindings simply lowers it, so the only work done is locating the views once in the
 * constructor. bind checks the root view's tag before constructing.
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

public final class MineFavoritesTopicFragmentBinding extends ViewDataBinding {
    private static final IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags = -1L;
    public final XListView listView;
    private final RelativeLayout rootLayout;
    public final GCommonDefaultView emptyView;

    static {
        // Ids for the list and the empty view point to slots 1 and 2, so those views are found by
        // id and their tags stay. Only the root in slot 0 is located by tag and has it cleared.
        viewIdMap.put(R.id.lsv_collect_topic, 1);
        viewIdMap.put(R.id.view_no_topics, 2);
    }

    private MineFavoritesTopicFragmentBinding(DataBindingComponent bindingComponent, View root) {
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
        // Every variable id is rejected with false, because this layout declares none.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Resetting to 0 is all a pass does. Example: after construction the flags are 1, and
            // after this call hasPendingBindings reports false.
            this.dirtyFlags = 0;
        }
    }

    public static MineFavoritesTopicFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched or missing tag throws a RuntimeException that includes the tag actually
        // found.
        if ("layout/fragment_mine_favorites_topic_0".equals(view.getTag())) {
            return new MineFavoritesTopicFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
